package app.jsonparse

/** What the secure-window dump says about the shown windows: a secure flag and the secure names. */
class RejectInfo {
    var windowSecure: Int = 0
    var secureName: String? = null

    override fun toString(): String = "RejectInfo(windowSecure=$windowSecure, secureName=$secureName)"
}
