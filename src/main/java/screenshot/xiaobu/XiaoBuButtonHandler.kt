/*
 * Screenshot analysis button that hands the current capture to a collection flow through
 * CollectionStartUtils. It is offered only in NORMAL capture mode and only when collection is
 * enabled for the context. An async support query is requested in onCreate with true and in
 * onStartTakeScreenshot with false, awaited before the result is displayed, and cleared if bitmap
 * capture fails. Executing starts collection and, when the delete-after-collect setting is on,
 * deletes the saved result in a coroutine on the main dispatcher.
 */
package screenshot.xiaobu

import android.content.Context
import app.screenshot.request.ServiceLocator
import app.screenshot.save.FileDeleter
import app.screenshot.util.CollectionStartUtils
import com.oplus.screenshot.setting.SettingDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.TimeSpendLogger
import screenshot.pipeline.CaptureContext
import screenshot.pipeline.CaptureMode
import screenshot.pipeline.AnalyseButton

class XiaoBuButtonHandler : AnalyseButton {
    override fun isEnabled(param: CaptureContext): Boolean {
        // Any mode other than NORMAL turns the button off without consulting the collection check.
        if (param.mode != CaptureMode.NORMAL) return false
        val context = param.context
        return CollectionStartUtils.isCollectionEnabled(context)
    }

    override fun waitForResultBeforeDisplay(context: Context) {
        // Pairs with the requests made in onCreate and onStartTakeScreenshot; running inside
        // TimeSpendLogger.measure records how long the wait took.
        TimeSpendLogger.measure ("waitAsyncQuerySupport") {
            CollectionStartUtils.waitAsyncQuerySupport(context)
        }
    }

    override fun onCaptureBitmapError(context: Context) {
        // Clears the query state requested earlier, since no bitmap will reach display.
        CollectionStartUtils.clearAsyncQuerySupport(context)
    }

    override fun onCreate(context: Context) {
        CollectionStartUtils.requestAsyncQuerySupport(context, true)
    }

    override fun getNameRes(context: Context): Int {
        return CollectionStartUtils.getCollectionButtonTextRes(context)
    }
    override fun execute(param: CaptureContext) {
        val context = param.context
        CollectionStartUtils.startCollection(context)
        // Collection always starts first; the saved file is deleted only when this setting is on.
        if (SettingDataManager.getInstance().isDeleteAfterCollect()) {
            // A fresh scope is created for each call and not kept, so execute returns without
            // waiting and the deletion cannot be cancelled from here.
            CoroutineScope(Dispatchers.Main).launch {
                FileDeleter().delete(param.saveResult)
            }
        }
    }

    override fun onClear() {}

    override fun onStartTakeScreenshot(context: Context) {
        CollectionStartUtils.requestAsyncQuerySupport(context, false)
    }

    /**
     * Top-activity details are ignored; all setup for this button happens in onCreate.
     */
    override fun onCreateWithTopActivityInfo(
        context: Context?,
        serviceLocator: ServiceLocator?,
        packageName: String?,
        activityName: String?
    ) {}
}
