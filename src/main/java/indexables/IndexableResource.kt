/*
 * Lets code in package indexables use the platform's SearchIndexableResource under the name
 * IndexableResource.
 */
package indexables

typealias IndexableResource = android.provider.SearchIndexableResource
