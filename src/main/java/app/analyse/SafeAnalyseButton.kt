/*
 * Wraps another AnalyseButton and forwards each call to it inside runCatching, so any Throwable
 * thrown by the wrapped button is logged here instead of reaching the caller. Failures go to
 * reportError with a sub-tag naming the method. Methods that return a value give a fixed fallback,
 * and the others just return.
 */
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

    /**
     * Logs under the tag "SafeContentAnalyseButton" with the given sub-tag and an "error " prefix.
     * A throwable with no message logs "error null", because callers pass message.toString().
     */
    private fun reportError(tag: String, error: String) {
        LogHub.errorLazyWithSubTag("SafeContentAnalyseButton", tag) { "error $error" }
    }

    /**
     * If the wrapped isEnabled throws, the button is reported as disabled (false).
     */
    override fun isEnabled(context: CaptureContext?): Boolean {
        return runCatching {
            btn.isEnabled(context)
        }.onFailure {
            reportError("isEnable", it.message.toString())
        }.getOrDefault(false)
    }

    override fun waitForResultBeforeDisplay(context: Context) {
        runCatching {
            btn.waitForResultBeforeDisplay(context)
        }.onFailure {
            reportError("waitForResultBeforeDisplay", it.message.toString())
        }
    }

    override fun onCaptureBitmapError(context: Context?) {
        runCatching {
            btn.onCaptureBitmapError(context)
        }.onFailure {
            reportError("onCaptureBitmapIsError", it.message.toString())
        }
    }

    override fun onCreate(context: Context?) {
        runCatching {
            btn.onCreate(context)
        }.onFailure {
            reportError("onCrate", it.message.toString())
        }
    }

    /**
     * On failure the name falls back to ScreenshotStringIds.btn_info_collection instead of
     * propagating.
     */
    override fun getNameRes(context: Context?): Int {
        return runCatching {
            btn.getNameRes(context)
        }.onFailure {
            reportError("getName", it.message.toString())
        }.getOrDefault(ScreenshotStringIds.btn_info_collection)
    }

    /**
     * A failing execute is logged and swallowed, so the caller gets no signal that the action did
     * not complete.
     */
    override fun execute(context: CaptureContext?) {
        runCatching {
            btn.execute(context)
        }.onFailure {
            reportError("execute", it.message.toString())
        }
    }

    override fun onClear() {
        runCatching {
            btn.onClear()
        }.onFailure {
            reportError("onClear", it.message.toString())
        }
    }

    override fun onStartTakeScreenshot(context: Context) {
        runCatching {
            btn.onStartTakeScreenshot(context)
        }.onFailure {
            reportError("onStartTackScreenshot", it.message.toString())
        }
    }

    override fun onCreateWithTopActivityInfo(context: Context?, serviceLocator: ServiceLocator?, packageName: String?, activityName: String?) {
        runCatching {
            btn.onCreateWithTopActivityInfo(context, serviceLocator, packageName, activityName)
        }.onFailure {
            reportError("onCreateWithTopActivityInfo", it.message.toString())
        }
    }
}
