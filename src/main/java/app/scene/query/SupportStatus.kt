/*
 * Reports whether something is supported, with reject reason text and numeric type.
 */
package app.scene.query

interface SupportStatus {
    fun rejectReasonType(): Int
    val rejectReason: String
    val supported: Boolean
}
