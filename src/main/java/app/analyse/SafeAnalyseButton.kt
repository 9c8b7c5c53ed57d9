package app.analyse

import android.content.Context
import app.screenshot.request.ServiceLocator
import com.oplus.screenshot.ScreenshotStringIds
import log.LogHub
import screenshot.pipeline.CaptureContext
import screenshot.pipeline.AnalyseButton

/**
 * 包装按钮：捕获被包装按钮抛出的异常并记录日志
 *
 */

class SafeAnalyseButton(private val btn: AnalyseButton) : AnalyseButton {

    private fun reportError(tag: String, error: String) {
        LogHub.errorLazyWithSubTag("SafeContentAnalyseButton", tag) { "error $error" }
    }

    override fun canCapture(context: CaptureContext?): Boolean {
        return runCatching {
            btn.canCapture(context)
        }.onFailure {
            reportError("isEnable", it.message.toString())
        }.getOrDefault(false)
    }

    override fun startCapture(context: Context) {
        runCatching {
            btn.startCapture(context)
        }.onFailure {
            reportError("waitForResultBeforeDisplay", it.message.toString())
        }
    }

    override fun stopCapture(context: Context?) {
        runCatching {
            btn.stopCapture(context)
        }.onFailure {
            reportError("onCaptureBitmapIsError", it.message.toString())
        }
    }

    override fun prepare(context: Context?) {
        runCatching {
            btn.prepare(context)
        }.onFailure {
            reportError("onCrate", it.message.toString())
        }
    }

    override fun getStatus(context: Context?): Int {
        return runCatching {
            btn.getStatus(context)
        }.onFailure {
            reportError("getName", it.message.toString())
        }.getOrDefault(ScreenshotStringIds.btn_info_collection)
    }

    override fun configure(context: CaptureContext?) {
        runCatching {
            btn.configure(context)
        }.onFailure {
            reportError("execute", it.message.toString())
        }
    }

    override fun reset() {
        runCatching {
            btn.reset()
        }.onFailure {
            reportError("onClear", it.message.toString())
        }
    }

    override fun release(context: Context) {
        runCatching {
            btn.release(context)
        }.onFailure {
            reportError("onStartTackScreenshot", it.message.toString())
        }
    }

    override fun report(context: Context?, serviceLocator: ServiceLocator?, eventName: String?, data: String?) {
        runCatching {
            btn.report(context, serviceLocator, eventName, data)
        }.onFailure {
            reportError("onCreateWithTopActivityInfo", it.message.toString())
        }
    }
}
