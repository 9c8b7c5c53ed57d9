/*
 * Builds and fires the area-edit editor launch around one Intent that each instance owns. The
 * with* methods add type, clip, path and quick-step extras to that intent. startEditorFromCapture
 * then adds the captured image and request data and starts the activity. launchEditor runs that
 * start first, then notifies screenshot listeners, and only when showSnackBar is true registers a
 * callback that stops the request once the editor has started.
 */
package com.oplus.screenshot.editor.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import app.buildinfo.BuildInfo
import app.feedback.threading.ThreadUtils
import app.lens.GoogleLensFunction
import app.screenshot.editor.EditorMode
import request.ScreenshotRequest
import app.screenshot.request.ScreenshotStopper
import com.oplus.screenshot.editor.dispatcher.CaptureWindowDispatcher
import log.LogHub
import screenshot.extend.copyImmutable
import screenshot2.ScreenCaptureController

/**
 * 编辑器启动器
 * 负责启动编辑器 Activity
 */
class EditorLauncher {

    /**
     * One intent per launcher. Every with* call and each start mutate it, so reusing an instance
     * carries earlier extras into the next launch.
     */
    private val intent: Intent = EditorIntents.newAreaEditIntent()

    /**
     * 分发到 CaptureWindow
     */
    fun dispatchToCaptureWindow(request: ScreenshotRequest) {
        // When the editor reports that it has started, the pending task under this token is
        // cancelled and the request is stopped with 0.
        CaptureWindowDispatcher.addEditorStartedCallback { _: Int ->
            ThreadUtils.cancel("TOKEN_CAPTURE_FOOL")
            ScreenshotStopper.stop(request, 0)
        }
    }

    /**
     * 设置编辑器类型和矩形
     */
    fun withTypeAndRect(type: EditorMode, shotRect: RectF?): EditorLauncher {
        intent.putCaptureType(type)
        // Only the two screenshot modes carry the shot rect. Any other mode, or a null shotRect,
        // gets an empty RectF of (0,0,0,0).
        val areaRect = (if (type == EditorMode.EDITOR_SCREENSHOT || type == EditorMode.EDITOR_AREA_EDIT_SCREENSHOT) {
            shotRect ?: RectF()
        } else {
            RectF()
        })
        intent.putClipRect(areaRect)
        return this
    }

    /**
     * 设置剪切类型
     */
    fun withClipType(type: Int): EditorLauncher {
        intent.putClipType(type)
        return this
    }

    /**
     * 设置路径列表
     */
    fun withPathList(paths: List<Float>?): EditorLauncher {
        intent.putPathList(paths)
        return this
    }

    /**
     * 设置是否来自快速步骤
     */
    fun withFromQuickStep(fromQuickStep: Boolean): EditorLauncher {
        intent.putFromQuickStep(fromQuickStep)
        return this
    }

    /**
     * 从截屏启动编辑器
     */
    fun startEditorFromCapture(request: ScreenshotRequest) {
        // With no bitmap, or if the immutable copy fails, nothing is started. launchEditor still
        // goes on to notify listeners.
        val originBitmap = request.capturedBitmap ?: return
        val imageBitmap = originBitmap.copyImmutable() ?: return

        val screenRect = request.clipRects

        intent.apply {
            setPackage(BuildInfo.APPLICATION_ID.asString())
            putCaptureImage(imageBitmap)
            putTopActivity(request.component)
            putLensReady(GoogleLensFunction.isLensReady)
            putScreenRects(screenRect)
            putSaveOwner(request)
            // Android requires NEW_TASK when the context passed to startActivity is not an
            // Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        startEditorActivity(request.service, intent)
    }

    /**
     * 启动编辑器 Activity
     */
    fun startEditorActivity(context: Context, intent: Intent) {
        // Animation resources of 0 mean no custom enter or exit animation.
        val options = ActivityOptions.makeCustomAnimation(context, 0, 0).toBundle()

        // Launch failures are logged and not rethrown.
        runCatching {
            LogHub.infoWithSubTagAndThrowable(
                "AreaEditorStartHelper",
                "startEditorActivity ",
                intent.toString()
            )
            context.startActivity(intent, options)
        }.onFailure {
            LogHub.errorWithThrowable(
                "AreaEditorStartHelper",
                "startEditorActivity ERROR",
                it
            )
        }
    }

    /**
     * 启动编辑器并分发到 CaptureWindow
     */
    fun launchEditor(request: ScreenshotRequest, showSnackBar: Boolean) {
        startEditorFromCapture(request)

        val displayId = request.display
        ScreenCaptureController.getInstance(request.context).apply {
            val error = notifyScreenshotListeners(displayId)
            // A non-empty error result from notifying listeners triggers the snackbar.
            if (error.isNotEmpty()) {
                showSnackBar()
            }
        }

        if (showSnackBar) {
            dispatchToCaptureWindow(request)
        }
    }

    companion object
}
