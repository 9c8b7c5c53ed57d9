/*
 * Runs the privacy second-level panel on top of BasePanelManager for one ScreenshotEditor.
 * bindActionInfo tears down any open panel and, for a new editor, registers this manager as its
 * privacy mode and as a step listener. canShow builds the panel and starts its show animation.
 * createPanelView also tries to show a guide overlay, and shouldSkipShow can defer that guide to
 * the next step change through skipNextCheck, which onStepMove then honours. Hiding dismisses the
 * guide, calls the dismiss callback and cancels the privacy tool.
 */
package com.oplus.screenshot.editor.menu

import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import com.oplus.screenshot.editor.widget.EditorPrivacyLayout
import com.oplus.screenshot.editor.widget.PrivacyGuideLayout
import app.editor.EditorDataManager
import app.editor.ScreenshotEditor
import screenshot.extend.isWideAspect
import log.LogHub
import app.menu.MenuItemData
import app.mosaic3.MosaicFeature
import app.operation.Operation
import app.operation.StepMoveListener
import app.overlay.ActionInfo
import app.menu.MenuItemData as ItemInfo
import app.drawable.DimenResources
import app.result.doNothing
import app.privacy.ui.EditView

/**
 * # 隐私二级面板管理 #
 */
class PrivacyPanelManager : BasePanelManager<EditorPrivacyLayout>(), EditView, StepMoveListener {

    companion object {
        private const val LOG_TAG = "PrivacyPanelManager"
    }

    private var editorItem: MenuItemData? = null
    private var itemClickBlock: ((Int) -> Unit)? = null
    private var guideLayout: PrivacyGuideLayout? = null
    /**
     * Set when the guide is deferred. The next showTips call then skips every check once, and
     * onStepMove makes that call.
     */
    private var skipNextCheck = false
    /**
     * Becomes true when the guide is posted or when the stored flag says not to show it. After
     * that, only the debug feature can bring the guide back.
     */
    private var guideShown = false

    override fun getShowTag() = "showPrivacyPanel"
    override fun getHideTag() = "hidePrivacyPanel"

    override fun createPanelView(context: Context): EditorPrivacyLayout? {
        // Without both an item from setItemInfo and an editor from bindActionInfo, no panel is
        // built.
        val item = editorItem ?: return null
        val editor = editor ?: return null
        showTips(parentView, editor)
        return EditorPrivacyLayout(context, item, editor, panelRect)
    }

    private fun showTips(group: ViewGroup?, editor: ScreenshotEditor?) {
        if (group == null) {
            LogHub.info(LOG_TAG, "showTips: should with view group")
            return
        }
        if (editor == null) {
            LogHub.info(LOG_TAG, "showTips: should with editor info")
            return
        }
        if (shouldSkipShow()) return
        // Resets the stored long-press flag that shouldSkipShow reads, so the guide does not come
        // back on later checks unless debugging is on.
        EditorDataManager.getInstance()?.setSecondPrivacyMosaicLongPress(false)
        val context = group.context
        guideLayout = PrivacyGuideLayout(context)
        // Posting runs the guide after the current layout pass. guideShown only flips when the
        // post actually runs.
        group.post {
            guideShown = true
            guideLayout?.showInGroup(group, editor)
        }
    }

    override fun bindPanelView(layout: EditorPrivacyLayout, isLandscape: Boolean) {
        if (isLandscape) {
            val layoutMargin = layout.context.resources
                .getDimensionPixelSize(DimenResources.editor_panel_layout_top_margin)
            // 根布局的右上方
            layout.layoutParams = RelativeLayout.LayoutParams(
                WRAP_CONTENT, MATCH_PARENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                topMargin = layoutMargin
            }
        } else {
            // 根布局的底部
            layout.layoutParams = RelativeLayout.LayoutParams(
                MATCH_PARENT, WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        }
        layout.alpha = 0f
        layout.addCloseBlock(::hidePanel)
        // Null item types are dropped. Other types go to the block given in setOnProgressListener.
        layout.addItemBlock { type -> type?.let { itemClickBlock?.invoke(it) } }
    }

    override fun bindActionInfo(action: ActionInfo?) {
        // The current panel is hidden and reset before the identity check. Rebinding the same
        // editor therefore still closes the panel but does not add the step listener twice.
        onPanelHiding()
        resetPanel()
        if (action == editor) return
        editor = action as? ScreenshotEditor
        editor?.privacyInfo?.mode = this
        editor?.privacyInfo?.isPrivacyPanelShowing = false
        editor?.stepManager?.addListener(this)
    }

    override fun setItemInfo(item: ItemInfo?) {
        editorItem = item as? MenuItemData
    }

    override fun acceptEmptyMsg() = true

    override fun canShow(context: Context?): Boolean {
        if (context == null) {
            LogHub.warn(LOG_TAG, "showToolKit without context")
            return false
        }
        if (panelShowing) {
            LogHub.info(LOG_TAG, "showToolKit: is show already")
            return false
        }

        // The wide-aspect result is the landscape flag for both panel creation and its show
        // animation.
        context.isWideAspect()
            .also { createPanel(context, it) }
            .also { showAddAnim(it) }
        return true
    }

    /**
     * Returns true to skip the guide. Example with debug off: if the stored flag is false,
     * guideShown is set and it returns true. If the flag is true and the step manager is busy, it
     * returns false and the guide shows. If the flag is true but the manager is not busy,
     * skipNextCheck is set and it returns true; the next step change then shows the guide.
     */
    fun shouldSkipShow(): Boolean {
        if (skipNextCheck) {
            // 上次被推迟的展示，本次直接展示
            skipNextCheck = false
            return false
        }
        var showFlag = MosaicFeature.DEBUG_MOSAIC_LONG_PRESS.isEnabled
        // 引导已展示过且未开启调试开关时不再展示
        if (!showFlag && guideShown) return true
        if (!showFlag) {
            showFlag = EditorDataManager.getInstance()?.getSecondPrivacyMosaicLongPress(true) == true
        }
        if (!showFlag) guideShown = true
        if (showFlag) {
            val editor = editor
            if (editor == null) {
                // 未知情况出现则直接在下次步骤变化时展示
                skipNextCheck = true
                return true
            }
            val busy = editor.stepManager.isBusy()
            // A null busy result is treated the same as false.
            if (busy != true) {
                // 推迟到下次步骤变化时展示
                skipNextCheck = true
                return true
            }
        }
        return !showFlag
    }

    override fun setOnProgressListener(block: (Int) -> Unit) {
        itemClickBlock = block
    }

    override fun onEnd() {
        panelView?.updateLayout()
    }

    override fun onPanelHidden() {
        editor?.privacyInfo?.isPrivacyPanelShowing = false
    }

    override fun removeViews() {
        doNothing()
    }

    // 监听不同的步骤来处理对应的逻辑
    override fun onStepMove(previous: Operation<*>?, step: Operation<*>, stepType: Int) {
        val panel = panelView ?: return
        // Every step type except 1000 refreshes the panel.
        if (stepType != 1000) panel.onStepMove()
        // Retries a deferred guide, but only while a panel exists because of the early return
        // above.
        if (skipNextCheck) showTips(parentView, editor)
    }

    override fun onPanelHiding() {
        LogHub.info(LOG_TAG, "beforeHide: ")
        // Removes the guide overlay before the panel goes away.
        onStart()
        dismissCallback?.invoke()
        editor?.privacyInfo?.apply {
            updatePending("beforeHide", false)
            // Cancels the active privacy tool, if any.
            tool?.cancel(LOG_TAG, false, false)
        }
    }

    override fun onStart() {
        // If there is no parent view, the reference is still dropped, but no dismiss call is made.
        guideLayout?.let { layout ->
            parentView?.let { layout.dismissInGroup(it) }
            guideLayout = null
        }
    }

}
