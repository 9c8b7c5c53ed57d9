/*
 * Starts the editor activity for a screenshot request, either right away or once the capture has
 * saved. The with* methods put extras on the intent, and withType also switches on quick mode. In
 * quick mode, start opens the editor at once from the in-memory bitmap with a null uri. Otherwise
 * it opens the editor with the capture's uri if it is already saved, or hangs onSetUri on the
 * capture callback so the launch happens when a uri arrives. If the request has no capture,
 * nothing starts.
 */
package com.oplus.screenshot.editor.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.net.Uri
import app.lens.GoogleLensFunction
import app.screenshot.editor.EditorMode
import request.ScreenshotRequest
import com.oplus.screenshot.AnimationResources
import log.LogHub
import screenshot.extend.copyImmutable

/**
 * 编辑器启动器
 * 
 * 负责启动编辑器 Activity
 * 
 */
class EditorStarter(
    /**
     * 截屏请求
     */
    private val request: ScreenshotRequest
) {
    /**
     * Intent
     */
    private val intent: Intent = EditorIntent.create()
 
    /**
     * 是否快速模式
     */
    private var quickMode: Boolean = false
 
    
    fun isQuick(): Boolean {
        return quickMode
    }

    /**
     * URI 设置回调方法
     */
    fun onSetUri(uri: Uri?) {
        LogHub.debugLazyWithThrowable("EditorStartHelper", "onSetUri") { "uri=$uri" }
        
        // Without a uri the non-quick launch is abandoned; only an error is logged.
        if (uri == null) {
            LogHub.errorWithThrowable("EditorStartHelper", "onSetUri: no uri")
            return
        }
        
        // 启动编辑器
        startEditor(uri = uri)
    }

    /**
     * 设置编辑器启动类型
     * 
     */
    fun withType(type: EditorMode): EditorStarter {
        // quickMode is only ever set to true. A later withType with another mode overwrites the
        // capture type but leaves quick mode on.
        if (type == EditorMode.EDITOR_QUICK) {
            quickMode = true
        }
        intent.putCaptureType(type)
        return this
    }

    /**
     * 设置快速进入动画
     */
    fun withFastEnterAnim(enable: Boolean): EditorStarter {
        intent.putFastEnterAnim(enable)
        return this
    }

    /**
     * 设置浮层快速小窗默认大小
     */
    fun withFloatRect(rect: RectF?): EditorStarter {
        intent.putFloatRect(rect)
        return this
    }

    /**
     * 设置锁屏页启动动画
     */
    fun withKeyGuardAnim(enable: Boolean): EditorStarter {
        intent.putKeyGuardAnim(enable)
        return this
    }

    /**
     * 设置分屏状态
     */
    fun withSplit(isSplit: Boolean): EditorStarter {
        intent.putIsSplit(isSplit)
        return this
    }

    /**
     * 启动编辑器入口方法
     * 根据 isQuick() 返回值决定立即启动或添加回调
     */
    fun start() {
        LogHub.debugWithSubTagAndThrowable("EditorStartHelper", "start", "add callback to ${request}")
        
        if (isQuick()) {
            startEditor(null)
        } else {
            // A null capture means no launch and no log.
            request.capture?.let { capture ->
                if (capture.canSave() && capture.saveBitmap != null) {
                     startEditor(uri = capture.uri)
                } else {
                    // This replaces any callback already on the capture.
                    capture.callback = { uri ->
                        onSetUri(uri)
                    }
                }
            }
        }
    }

    /**
     * 启动编辑器 Activity
     * 
     * @param context 上下文
     * @param intent Intent
     */
    fun startActivity(context: Context, intent: Intent) {
        // Fade-in enter animation with no exit animation.
        val options = ActivityOptions.makeCustomAnimation(
            context,
            AnimationResources.editor_activity_fade_in,
            0
        ).toBundle()
        runCatching {
            context.startActivity(intent, options)
        }.onFailure {
            // Failures are logged at fatal level and not rethrown.
            LogHub.fatalWithThrowable(
                "EditorStartHelper",
                "startEditorActivity ERROR",
                it
            )
        }
    }
    /**
     * 启动编辑器 Activity
     */
    fun startEditor(uri: Uri?) {
        // The uri picks the bitmap source. Null, the quick path, uses the request's captured
        // bitmap, and a non-null uri uses the saved bitmap of the capture.
        val originBitmap = if (uri == null) {
            request.capturedBitmap
        } else {
            request.capture?.saveBitmap
        }
        originBitmap?.copyImmutable()?.let {
            val screenRect = request.clipRects

            // In quick mode a null uri is written explicitly as the captureUri extra.
            intent.putCaptureUri(uri)
                .putCaptureImage(it)
                .putLensReady(GoogleLensFunction.isLensReady)
                .putScreenRects(screenRect)
                .putTopActivity(request.component)
                .putSaveOwner(request)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // On a secondary display, NEW_TASK is also set through the Registry flags writer, in
            // addition to addFlags above.
            if (request.isSecondaryDisplay) {
                intent.withNewTask()
            }
            startActivity(request.service, intent)
        }?:let{
            LogHub.errorWithThrowable(
                "EditorStartHelper",
                "startEditorActivity: no capture"
            )
        }
    }

    companion object
}
