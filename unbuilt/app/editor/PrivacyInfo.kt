package app.editor

import app.privacy.ui.EditView
import app.privacy.ui.PrivacyState
import app.privacy.ui.ViewController
import app.res3.MosaicController
import log.LogHub

class PrivacyInfo {

    val state = PrivacyState()

    var timestamp = 0L

    val traceRecorder = TraceRecorder()
    var editState: ViewController? = null
    var tool: MosaicController? = null
    var mode: EditView? = null

    var pending: Boolean = false
        private set

    fun updatePending(tag: String, pending: Boolean) {
        LogHub.logLazy("PrivacyInfo") { "updatePending: $tag to $pending" }
        this.pending = pending
    }

    var guideComputing = false

    var strongPrivacyContained = true

    var hideSensitiveOnDrag = false

    var count = 0

    var partialScreenshot = false

    var stateLocked = false

    var firstGuideMode = false

    var newGuideMode: Boolean = false

    var showEdgeTipStart = false

    var callback: (() -> Unit)? = null

    fun isStateType10() = state.parseState == 10

    fun isStateType12() = state.parseState == 12

    fun isStateType13() = state.parseState == 13

    fun isStateValid(): Boolean {
        return state.entranceState == 11 && state.parseState == 11
    }

    fun isStateNotInit(): Boolean {
        return state.parseState == 11 || state.parseState == -2
    }

    fun isStateError(): Boolean {
        return state.entranceState < 0 || state.parseState == -2
    }

    companion object

}
