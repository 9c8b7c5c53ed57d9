/*
 * Shows and tracks one questionnaire snack bar at a time. showQuestionnaireSnackBar returns early
 * while a bar is visible. Otherwise it builds a SnackBarActionListener that acts as both click and
 * state listener, and passes it with the zh-CN texts to showSnackBar, which keeps the bar in
 * snackBar. The listener reports show, click and timeout events, increments the stored show count,
 * records the click and opens the link through openLink. dismissSnackBar or the listener's
 * onDismissed clears snackBar.
 */
package com.oplus.screenshot.questionnaire.ui

import analytics2.QuestionnaireEvent
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.View
import com.oplus.screenshot.questionnaire.data.entity.QuestionnaireUiData
import com.oplus.screenshot.ui.snackbar.QuickSnackBar
import log.LogHub
import openid.AppVersion
import openid.OpenIdUtils
import questionnaire2.BuildInfo
import questionnaire2.QuestionnaireDataManager
import questionnaire2.QuestionnaireUtils

object SnackBarUtils {

    /**
     * Holds a QuickSnackBar built from a Context in a static object, hence the lint suppression.
     * Only code in this object reassigns it.
     */
    @SuppressLint("StaticFieldLeak")
    var snackBar: QuickSnackBar? = null
        private set

    @JvmStatic
    fun openLink(url: String, context: Context) {
        // Ensures the link opens at most once even if asyncLaunchId runs the lambda more than
        // once.
        var isJumped = false
        val appVersionName = AppVersion.getVersionName(context)
        val packageName = context.packageName
        OpenIdUtils.asyncLaunchId(context, 1) {
            val uriBuilder = StringBuilder(url)
                .append("?ouid=${it}")
                .append("&os=${BuildInfo.getValbeRenVersion()}")
                .append("&client=$packageName@$appVersionName")
            val uri = uriBuilder.toString()
            if (!isJumped) {
                QuestionnaireUtils.openUri(context, Uri.parse(uri))
                LogHub.debugLazyWithSubTag("SnackBarUtils") { "uri:$uri" }
                isJumped = true
            }
        }
    }

    @JvmStatic
    fun showQuestionnaireSnackBar(
        context: Context,
        onClickCallback: () -> Unit,
        onDismissCallback: () -> Unit,
        content: QuestionnaireUiData
    ) {
        // 如果SnackBar已经显示了，就不再显示了
        if (isSnackBarShown) return
        // 设置SnackBarActionListener构建构造器
        val builder: SnackBarActionListener.Builder = SnackBarActionListener.Builder(context)
        // 设置SnackBarActionListener构造器的参数
        builder.apply {
            this.contents = content
            this.onClickCallback = onClickCallback
            this.onDismissCallback = onDismissCallback
        }
        // 构建SnackBarActionListener
        val listener: SnackBarActionListener = builder.build()
        // 获取提示文本和消息动作文本
        val desc = content.desc["zh-CN"] ?: ""
        // As with desc, only the zh-CN jump text is read, and a missing entry gives an empty
        // action label.
        val action =
            content.attributes.jumpText["zh-CN"]
                ?: ""
        // 显示SnackBar
        showSnackBar(context, desc, action, listener, listener)
    }

    /**
     * The listener is passed twice because SnackBarActionListener implements both interfaces. Any
     * bar already held in snackBar is replaced without being hidden.
     */
    @JvmStatic
    fun showSnackBar(
        context: Context,
        message: String,
        action: String,
        onActionListener: View.OnClickListener,
        stateChangeListener: QuickSnackBar.StateChangeListener
    ) {
        // 构建提示消息
        snackBar = QuickSnackBar.make(context, message, 4000)
            // 设置动作文本
            .setOnAction(action, onActionListener)
            // 设置状态改变监听者
            .setStateChangeListener(stateChangeListener).apply {
                show()
            }
    }

    /**
     * False when no bar is held; otherwise the held bar's isShown is returned.
     */
    @JvmStatic
    val isSnackBarShown: Boolean
        get() = snackBar?.isShown ?: false

    @JvmStatic
    fun dismissSnackBar() {
        LogHub.debugLazyWithSubTag("SnackBarUtils", "dismissSnackBar") { "couiSnackBar=$snackBar" }
        // Clearing the reference right after hide makes isSnackBarShown report false at once. If
        // onDismissed runs later, its identity check finds no match.
        snackBar?.apply {
            hide()
            this@SnackBarUtils.snackBar = null
        }
    }

    /**
     * 内部类
     * 1、封装SnackBar的点击监听和关闭监听
     * 2、统计提示的显示、点击和超时信息
     * 3、打开链接
     */
    private class SnackBarActionListener private constructor(
        private val context: Context,
        private val contents: QuestionnaireUiData,
        private val onClickCallback: () -> Unit,
        private val onDismissCallback: () -> Unit,
    ) : View.OnClickListener, QuickSnackBar.StateChangeListener {

        /**
         * Set by onClick so that onDismissed can tell a click apart from a timeout.
         */
        private var clicked = false

        /**
         * Looked up on first use in onClick or onShown, not when the listener is built.
         */
        private val dataManager: QuestionnaireDataManager by lazy {
            QuestionnaireDataManager.getInstance(context)
        }

        /**
         * Steps run in this order: open the link, report the click, set the flag, run the caller's
         * callback, then persist the clicked state.
         */
        override fun onClick(v: View?) {
            openLink(contents.attributes.linkUrl, context)
            QuestionnaireEvent.report(action = "click")
            clicked = true
            onClickCallback()
            dataManager.setQuestionnaireClicked(true)
        }

        override fun onDismissed(quickSnackBar: QuickSnackBar) {
            // Identity check: the field is cleared only if it still holds this bar, so a newer bar
            // shown in the meantime is kept.
            if (SnackBarUtils.snackBar === quickSnackBar) {
                SnackBarUtils.snackBar = null
            }
            onDismissCallback()
            LogHub.debugLazyWithSubTag("SnackBarUtils", "onSnackBarDismissed") { "clicked=$clicked" }
            if (clicked) {
                return
            }
            // Reached only when the bar closes without having been clicked.
            QuestionnaireEvent.report(action = "timeout")
        }

        override fun onShown(quickSnackBar: QuickSnackBar) {
            LogHub.info("SnackBarUtils", "onSnackBarShown")
            QuestionnaireEvent.report(action = "show")
            // Read-then-write of the stored count; for example, 2 becomes 3 each time a bar is
            // shown.
            dataManager.setShowCount(dataManager.getShowCount() + 1)
        }

        /**
         * All three lateinit properties must be set before build, or reading them throws
         * UninitializedPropertyAccessException.
         */
        class Builder(private val context: Context) {

            lateinit var contents: QuestionnaireUiData
            lateinit var onClickCallback: () -> Unit
            lateinit var onDismissCallback: () -> Unit

            fun build(): SnackBarActionListener {
                return SnackBarActionListener(
                    context, contents, onClickCallback, onDismissCallback
                )
            }
        }

    }
}
