package app.scene.query

interface SupportStatus {
    fun rejectReasonType(): Int
    fun getRejectReason(): String
    fun getSupported(): Boolean
}
