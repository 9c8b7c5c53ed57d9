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

    /** Whether the scan animation of the auto mosaic runs. */
    private var scanning = false

    fun setScanning(scanning: Boolean) {
        this.scanning = scanning
    }

    fun isDetecting() = isStateType10()

    fun isScanEnabled() = scanning

    /** Whether the auto mosaic result is the answer to the user's first tap on it. */
    var isAutoClickStateFirst = false

    /** Whether the user cancelled the running auto mosaic. */
    var isCancelAutoMosaicJob = false

    /** Whether the sensitive regions are shown (long press on the privacy canvas). */
    var isPrivacyRegionShown = false

    /** 隐私面板是否正在显示 */
    var isPrivacyPanelShowing = false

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

    fun isStateType10() = state.getParseState() == 10

    fun isStateType12() = state.getParseState() == 12

    fun isStateType13() = state.getParseState() == 13

    fun isStateValid(): Boolean {
        return state.getEntranceState() == 11 && state.getParseState() == 11
    }

    fun isStateNotInit(): Boolean {
        return state.getParseState() == 11 || state.getParseState() == -2
    }

    fun isStateError(): Boolean {
        return state.getEntranceState() < 0 || state.getParseState() == -2
    }

    private var downloading = false

    /** Whether the privacy model still has to be downloaded before a check. */
    private var checking = false

    private var optionsChecked = true

    private var aiUnitChecked = false

    /** Whether the check runs for any app, not only the chat apps of privacy_applications. */
    private var entranceRequired = false

    fun setDownloading(downloading: Boolean) {
        this.downloading = downloading
    }

    fun setChecking(checking: Boolean) {
        this.checking = checking
    }

    fun isDownloaded() = downloading || !checking

    fun setOptionsChecked(checked: Boolean) {
        optionsChecked = checked
    }

    fun setAiUnitChecked(checked: Boolean) {
        aiUnitChecked = checked
    }

    fun isEntranceRequired() = entranceRequired

    fun isAiUnitChecked() = aiUnitChecked

    fun needDownload() = checking

    /** Why the auto privacy button was last locked or unlocked. */
    private var lockReason: String? = null

    fun isLocked() = stateLocked

    fun setLocked(locked: Boolean) {
        stateLocked = locked
    }

    fun lockTouch(reason: String, locked: Boolean) {
        lockReason = reason
        stateLocked = locked
    }

    fun getLockReason() = lockReason

    companion object

}
