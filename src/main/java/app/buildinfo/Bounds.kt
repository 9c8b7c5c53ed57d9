/*
 * Describes a float range by its start and end, with UNIT spanning 0 to 1.
 */
package app.buildinfo

interface Bounds {

    val start: Float
    val end: Float

    companion object {
        @JvmField
        val UNIT = SimpleBounds(0f, 1f)
    }
}
