/*
 * Declares an empty internal open class, visible only within its module and open to subclassing.
 */
package lh

internal open class d0_2
