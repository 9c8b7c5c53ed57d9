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
    override fun canCapture(param: CaptureContext): Boolean {
        if (param.mode != CaptureMode.NORMAL) return false
        val context = param.context
        return CollectionStartUtils.isCollectionEnabled(context)
    }

    override fun startCapture(context: Context) {
        TimeSpendLogger.measure ("waitAsyncQuerySupport") {
            CollectionStartUtils.waitAsyncQuerySupport(context)
        }
    }

    override fun stopCapture(context: Context) {
        CollectionStartUtils.clearAsyncQuerySupport(context)
    }

    override fun prepare(context: Context) {
        CollectionStartUtils.requestAsyncQuerySupport(context, true)
    }

    override fun getStatus(context: Context): Int {
        return CollectionStartUtils.getCollectionButtonTextRes(context)
    }
    override fun configure(param: CaptureContext) {
        val context = param.context
        CollectionStartUtils.startCollection(context)
        if (SettingDataManager.getInstance().isDeleteAfterCollect()) {
            CoroutineScope(Dispatchers.Main).launch {
                FileDeleter().delete(param.logger)
            }
        }
    }

    override fun reset() {}

    override fun release(context: Context) {
        CollectionStartUtils.requestAsyncQuerySupport(context, false)
    }

    override fun report(
        context: Context?,
        serviceLocator: ServiceLocator?,
        status: String?,
        detail: String?
    ) {}
}
