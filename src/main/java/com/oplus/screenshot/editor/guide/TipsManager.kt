/*
 * Shows at most one tooltip at a time, anchored to a view, and tracks it in the tips field.
 * addLayoutListener waits for the next global layout so the anchor has been laid out before
 * showTips runs. showTips builds the tooltip, stores it and routes its dismissal to
 * onTipsDismissed. That method clears the stored tooltip and then runs the caller's block.
 * clearTips can also dismiss the tooltip and forget it directly.
 */
package com.oplus.screenshot.editor.guide

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.garberex.appcompat.tooltips.COUIToolTips
import log.logDebugLazyWithTag
import log.logDebugWithTag
import log.logWarnLazyWithTag

class TipsManager(private val group: ViewGroup) {
    companion object {
        private const val TAG = "TipsManager"
        /**
         * State is cleared before block runs, so inside the block isTipsShowing() is false and a
         * new tip can be shown.
         */
        private fun onTipsDismissed(
            tip: TipsManager,
            block: (() -> Unit)?,
            tips: COUIToolTips
        ) {
            logDebugLazyWithTag(TAG, "tryToShowClipTips") {
                "onDismiss: $tips"
            }
            tip.clearTips()
            block?.invoke()
        }
    }

    private var tips: COUIToolTips? = null

    //当前的tipView
    fun getTips(): COUIToolTips? {
        return tips
    }

    fun isTipsShowing(): Boolean {
        return getTips()?.isShowing ?: false
    }

    fun clearTips() {
        val tips = getTips() ?: return
        val isCurrShowing = tips.isShowing
        logDebugLazyWithTag(TAG,"clearTips") {
            "isCurrShowing=$isCurrShowing"
        }
        if (isCurrShowing) {
            tips.dismiss()
        }

        this.tips = null
        logDebugLazyWithTag(TAG,"clearTips") {
            "set tooltips=${getTips()}"
        }
    }

    fun createTips(context: Context): COUIToolTips {
        return COUIToolTips(context)
    }

    fun showTips(view: View, str: String, block: (() -> Unit)?) {
        // A tip already on screen takes priority: the new text is not shown and its block is never
        // attached.
        if (isTipsShowing()) {
            logDebugWithTag(TAG, "tryToShowClipTips", "is already show")
            return
        }
        logDebugLazyWithTag(TAG, "tryToShowClipTips") {
            "show: ${view.left} ==>${view.top}"
        }
        val tips = createTips(view.context)
        tips.setDismissOnTouchOutside(false)
        tips.setContent(str)
        // A failed show is only logged; the tooltip is still stored and still gets its dismiss
        // listener below.
        runCatching {
            tips.showWithDirection(view, 4)
        }.onFailure { e ->
            logWarnLazyWithTag(TAG,"tryToShowClipTips") { "with error $e" }
        }

        tips.setOnDismissListener {
            onTipsDismissed(this, block, tips)
        }
        this.tips = tips
        logDebugLazyWithTag(TAG, "tryToShowClipTips") {
            "set tooltips=${getTips()}"
        }
    }

    fun showTipsAndRemoveListener(
        view: View,
        str: String,
        victim: ViewTreeObserver.OnGlobalLayoutListener,
        block: (() -> Unit)?
    ) {
        showTips(view, str, block)
        // Removing the listener inside its first callback means each addLayoutListener call shows
        // the tip at most once.
        view.viewTreeObserver?.removeOnGlobalLayoutListener(victim)
    }

    fun addLayoutListener(view: View?, str: String, block: (() -> Unit)? = null) {
        view ?: return
        view.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                showTipsAndRemoveListener(view, str, this, block)
            }
        })
    }
}
