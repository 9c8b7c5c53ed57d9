/*
 * Keeps per-process counters in memory keyed by event name; each report method builds its key and
 * passes it to record, which increments that counter under the object's lock and logs the new
 * total. Counts begin at zero and last only as long as the process.
 */
package app.stats

import android.content.Context
import app.screenshot.ocr.LinkType
import log.LogHub

/**
 * Counts how the links of recognised text are used.
 */
object LinkStats {
    private const val TAG = "LinkStats"
    private val counts = HashMap<String, Int>()

    @Synchronized
    private fun record(event: String) {
        // An event not yet seen starts from 0, so its first report stores and logs 1.
        val count = (counts[event] ?: 0) + 1
        counts[event] = count
        LogHub.info(TAG, "$event: $count")
    }

    @Volatile
    private var appContext: Context? = null

    @JvmStatic
    fun initialize(context: Context) {
        appContext = context
    }

    /**
     * Returns 0 for an event never recorded.
     */
    @Synchronized
    @JvmStatic
    fun count(event: String): Int = counts[event] ?: 0

    /**
     * The key joins both values, e.g. action copy gives action:copy: followed by the toString of
     * linkType.
     */
    @JvmStatic
    fun onAction(action: String, linkType: LinkType) = record("action:$action:$linkType")

    @JvmStatic
    fun reportSelectAll() = record("selectAll")

    @JvmStatic
    fun reportCopy() = record("copy")

    @JvmStatic
    fun reportShare() = record("share")

    @JvmStatic
    fun reportSearch() = record("search")

    @JvmStatic
    fun reportOpenUrl() = record("openUrl")

    @JvmStatic
    fun reportSendEmail() = record("sendEmail")

    @JvmStatic
    fun reportDial() = record("dial")

    @JvmStatic
    fun reportSaveContactFromEmail() = record("saveContactFromEmail")

    @JvmStatic
    fun reportSendMessage() = record("sendMessage")

    @JvmStatic
    fun reportSaveContactFromPhone() = record("saveContactFromPhone")

    @JvmStatic
    fun reportTextSelect() = record("textSelect")

    @JvmStatic
    fun recordHit() = record("linkHit")

    @JvmStatic
    fun recordMiss() = record("linkMiss")

    @JvmStatic
    fun phonePopupShown() = record("phonePopupShown")

    @JvmStatic
    fun phoneCallClicked() = record("phoneCallClicked")

    @JvmStatic
    fun phoneSmsClicked() = record("phoneSmsClicked")

    @JvmStatic
    fun phoneSaveClicked() = record("phoneSaveClicked")

    @JvmStatic
    fun phoneCopyClicked() = record("phoneCopyClicked")

    @JvmStatic
    fun reportEmailPopupShown() = record("emailPopupShown")

    @JvmStatic
    fun reportEmailSent() = record("emailSent")

    @JvmStatic
    fun reportEmailSaved() = record("emailSaved")

    @JvmStatic
    fun reportEmailCopied() = record("emailCopied")

    @JvmStatic
    fun urlPopupShown() = record("urlPopupShown")

    @JvmStatic
    fun urlOpenClicked() = record("urlOpenClicked")

    @JvmStatic
    fun urlSaveClicked() = record("urlSaveClicked")

    @JvmStatic
    fun urlCopyClicked() = record("urlCopyClicked")

    @JvmStatic
    fun urlOpenInZoomClicked() = record("urlOpenInZoomClicked")

    @JvmStatic
    fun reportAddressPopupShown() = record("addressPopupShown")

    /**
     * The address is not part of the key, so every address adds to the same counter.
     */
    @JvmStatic
    fun reportSendAddressToCar(address: String) = record("sendAddressToCar")

    @JvmStatic
    fun reportNavigateTo() = record("navigateTo")

    @JvmStatic
    fun reportCopyAddress() = record("copyAddress")

    @JvmStatic
    fun reportMapNotInstalled(address: String) = record("mapNotInstalled")

    /**
     * Any false isGaode counts as baidu: reportMapAppSelected(a, false) increments
     * mapAppSelected:baidu.
     */
    @JvmStatic
    fun reportMapAppSelected(address: String, isGaode: Boolean) = record("mapAppSelected:${if (isGaode) "gaode" else "baidu"}")

    @JvmStatic
    fun reportMapAppClicked(isGaode: Boolean) = record("mapAppClicked:${if (isGaode) "gaode" else "baidu"}")

    @JvmStatic
    fun reportDownloadCancelled() = record("mapDownloadCancelled")
}
