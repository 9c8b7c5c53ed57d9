/*
 * Adapts BaseDialog to the screenshot dialog stack by forwarding preparation, show and hide,
 * dismiss, cancel, back and volume keys to a DialogDelegate, and serves as that delegate's
 * DialogOwner. Public dismiss() and cancel() go to the delegate. The owner callbacks onDismiss and
 * onCancel are the only path here to BaseDialog's own dismiss and cancel. Window attributes are
 * read from and written back to the dialog window, and the delegate is released once the dialog
 * stops.
 */
package com.oplus.screenshot.ui.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import app.result.doNothing
import request.ScreenshotRequest

abstract class CustomDialog(context: Context, manager: DialogManager, dimBehind: Boolean) : BaseDialog(
    context,
    dimBehind,
), DialogDelegate.DialogOwner {
    /**
     * Built from the manager and this dialog, passed twice. It holds the name, request and manager
     * that getName, getRequest and getDialogManager return.
     */
    private val mDelegate = DialogDelegate(manager, this, this);

    abstract override fun getClassName(): String
    override fun onPrepare(builder: DialogBuilder, attrs: WindowManager.LayoutParams, initialFlags: Int) {
        mDelegate.onPrepare(builder, attrs, initialFlags)
    }

    override fun cancel() {
        mDelegate.cancel()
    }

    override fun dismiss() {
        mDelegate.dismiss()
    }

    override fun onBackPressed() {
        // The delegate handles the back key first, and the default back handling runs only when it
        // returns false.
        if (!mDelegate.handleBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Both volume keys go to the delegate's onVolumeDownKey on key down, and its result is
            // returned. Other keys keep the default handling.
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                return mDelegate.onVolumeDownKey(keyCode, event)
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Both volume keys go to the delegate's onVolumeUpKey on key up.
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                return mDelegate.onVolumeUpKey(keyCode, event)
            }
            else -> return super.onKeyUp(keyCode, event)
        }
    }

    override fun doCancel() {
        doNothing()
    }

    override fun doDismiss() {
        doNothing()
    }

    override fun setAttributes(params: WindowManager.LayoutParams) {
        window.updateParams(params)
    }

    override fun getAttributes(): WindowManager.LayoutParams = window.params

    override fun onCreate() {
        super.onCreate()
        mDelegate.logCreate()
    }

    override fun onDismiss() {
        // Calls the base class directly, which skips the dismiss override above that routes back
        // to the delegate.
        super.dismiss()
    }

    override fun onCancel() {
        super.cancel()
    }

    override fun setWindowAnimations(windowAnimations: Int) {
        // Fetches the current params, changes only the animation style and writes the whole set
        // back.
        val params = window.params
        params.windowAnimations = windowAnimations
        window.updateParams(params)
    }

    override fun setName(name: String) {
        mDelegate.name = name
    }

    override fun getName() = mDelegate.name

    override fun startShow(request: ScreenshotRequest, builder: DialogBuilder) {
        mDelegate.startShow(request, builder)
    }

    override fun startHide() {
        mDelegate.startHide()
    }

    override fun onStop() {
        super.onStop()
        mDelegate.release()
    }

    override fun getDialogManager(): DialogManager = mDelegate.context

    override fun getRequest(): ScreenshotRequest {
        return mDelegate.request
    }

    override fun getDecorView(): View {
        return window.decorView
    }

    /**
     * Prints the class name, the dialog name and the hash padded to eight hex digits, so a hash of
     * 0xabc shows as 0x00000abc.
     */
    override fun toString(): String {
        return className +
                ":" +
                name +
                ":" +
                String.format(
                    "0x%08x",
                    hashCode(),
                )
    }
}
