/*
 * Shows and hides the lasso selection's floating menus over a PaintView: changeMenu maps each
 * PaintView.MenuType to showing or dismissing the copy, paste, scale or rotate menu, and hideMenus
 * closes any that are open. The scale and rotate menus are built lazily once and then kept. The
 * copy and paste menus live in nullable fields that their getters fill on first use and
 * setCustomButtons clears, so the next use rebuilds them with the current buttons. Their action
 * buttons only set paintView.lassoOperation.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.app.Activity
import android.content.Context
import app.log2.Loggers.paintLogger as Loggers
import com.valberen.vfxsdk.doodleengine.PaintView
import com.valberen.vfxsdk.doodleengine.R
import com.valberen.vfxsdk.doodleengine.toolkit.LassoMenuButton
import com.valberen.vfxsdk.doodleengine.toolkit.showToast

/**
 * Helper class to manage Lasso menus
 */
class DeToolkitLassoMenuHelper(
    private val context: Context,
    private val paintView: PaintView
) {
    companion object {
        private const val TAG = "LassoMenu_Helper"
    }

    /**
     * Null until menuCopy builds it, and reset by setCustomButtons; the Cancel branch and
     * hideMenus read it directly so they never build a menu just to dismiss it.
     */
    private var popCopy: DeToolkitLassoMenuCopy? = null
    private var popPaste: DeToolkitLassoMenuPaste? = null
    private var customButtons: List<LassoMenuButton>? = null

    // Created lazily on first use
    private val popScale: DeToolkitLassoMenuScale by lazy {
        DeToolkitLassoMenuScale.ScaleMenuBuilder.create(context, paintView).menu
    }

    private val popRotate: DeToolkitLassoMenuRotate by lazy {
        DeToolkitLassoMenuRotate.RotateMenuBuilder.create(context, paintView).menu
    }

    private val menuCopy: DeToolkitLassoMenuCopy
        get() {
            if (popCopy == null) {
                Loggers.debug(TAG, "DeToolkitLassoMenuHelper: creating new popCopy with ${customButtons?.size ?: 0} custom buttons")
                // Each action button only stores its LassoOperation on the PaintView; the actual
                // cut, copy, save or delete is left to whatever reacts to that property.
                popCopy = DeToolkitLassoMenuCopy.LassoMenuCopyBuilder.create(context, paintView)
                    .setCustomButtons(customButtons)
                    .setCutCallback { paintView.lassoOperation = PaintView.LassoOperation.Cut }
                    .setCutIcon(R.drawable.de_toolkit_ic_cut)
                    .setCopyCallback { paintView.lassoOperation = PaintView.LassoOperation.Copy }
                    .setCopyIcon(R.drawable.de_toolkit_ic_copy)
                    .setSaveCallback { paintView.lassoOperation = PaintView.LassoOperation.Save }
                    .setSaveIcon(R.drawable.de_toolkit_ic_save)
                    .setDeleteCallback { paintView.lassoOperation = PaintView.LassoOperation.Delete }
                    .setDeleteIcon(R.drawable.de_toolkit_ic_delete)
                    .build()
            } else {
                Loggers.debug(TAG, "DeToolkitLassoMenuHelper: reusing existing popCopy")
            }
            return popCopy!!
        }

    private val menuPaste: DeToolkitLassoMenuPaste
        get() {
            if (popPaste == null) {
                val builder = DeToolkitLassoMenuPaste.LassoMenuPasteBuilder.create(context, paintView)
                    .setPasteCallback { paintView.lassoOperation = PaintView.LassoOperation.Paste }

                // Check if we have custom buttons that need paste icon
                customButtons?.let { buttons ->
                    if (buttons.any { it.iconRes != null }) {
                        // The paste icon is set only when some custom button has an icon resource;
                        // otherwise the builder's default stays.
                        builder.setIcon(R.drawable.de_tookit_ic_paste)
                    }
                }

                popPaste = builder.build()
            }
            return popPaste!!
        }

    private val menuRotate: DeToolkitLassoMenuRotate get() = popRotate
    private val menuScale: DeToolkitLassoMenuScale get() = popScale

    fun changeMenu(type: PaintView.MenuType) {
        val context = paintView.context
        // With a finishing or destroyed Activity, no menu is shown or dismissed; the call logs and
        // returns.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            Loggers.error("PAINT", "changeMenu return")
            return
        }

        when (type) {
            // The paste menu is left as it is, and the copy menu is dismissed only if it was
            // already built, while the scale and rotate getters build their menus here if needed.
            PaintView.MenuType.Cancel -> {
                menuScale.dismiss()
                menuRotate.dismiss()
                popCopy?.dismiss()
            }

            PaintView.MenuType.Paste -> menuPaste.show()

            PaintView.MenuType.Delete_Copy_Cut -> {
                menuCopy.show()
                menuScale.dismiss()
                menuRotate.dismiss()
            }

            // Size and angle are read from the PaintView at call time, so they must be set before
            // changeMenu gets these types.
            PaintView.MenuType.Scale_Value -> menuScale.show(paintView.menuWidthValue, paintView.menuHeightValue)

            PaintView.MenuType.Rotate_Value -> menuRotate.show(paintView.menuRotateValue)

            else -> {}
        }
    }

    fun hideMenus() {
        popCopy?.let { if (it.isShowing()) it.dismiss() }
        popPaste?.let { if (it.isShowing()) it.dismiss() }
        if (menuScale.isShowing()) menuScale.dismiss()
        if (menuRotate.isShowing()) menuRotate.dismiss()
    }

    fun showCopyToast() {
        showToast(paintView.context, R.string.de_toolkit_copy_clipboard)
    }

    fun showCutToast() {
        showToast(paintView.context, R.string.de_toolkit_cut_clipboard)
    }

    /**
     * Dismisses and drops any built copy or paste menu so the next use rebuilds it from the new
     * list; the scale and rotate menus are not affected.
     */
    fun setCustomButtons(buttons: List<LassoMenuButton>?) {
        Loggers.debug(TAG, "DeToolkitLassoMenuHelper.setCustomButtons: buttons count = ${buttons?.size ?: 0}")
        this.customButtons = buttons
        // Reset the menu to apply new custom buttons
        if (popCopy != null) {
            Loggers.debug(TAG, "DeToolkitLassoMenuHelper: resetting popCopy for new configuration")
            popCopy?.let { if (it.isShowing()) it.dismiss() }
            popCopy = null
        }
        if (popPaste != null) {
            Loggers.debug(TAG, "DeToolkitLassoMenuHelper: resetting popPaste for new configuration")
            popPaste?.let { if (it.isShowing()) it.dismiss() }
            popPaste = null
        }
    }
}
