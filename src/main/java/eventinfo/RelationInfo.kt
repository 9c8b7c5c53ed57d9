/*
 * Lets code in package eventinfo use tracking.RelationEvent under the name RelationInfo.
 */
package eventinfo

typealias RelationInfo = tracking.RelationEvent
