/*
 * Decides whether the text recognition item can be offered and builds it. createRecognizeItem runs
 * the support check with a 60 ms timeout and returns null when the check fails, throws or does not
 * finish in time. checkOcrSupport applies a feature check, a device check and then one of two
 * engine checks, returning at the first that decides. The built item is enabled and given a
 * RecognizeMenuAction only when an editor is passed.
 */
package com.oplus.screenshot.editor.menu

import android.os.Bundle
import app.context.AppContext
import app.editor.ScreenshotEditor
import app.editor.action.RecognizeMenuAction
import app.mosaic3.MosaicFeature
import app.menu.MenuItemData
import app.menu.MenuStateData
import app.ocr4.VersionUtils
import app.res.strings.DrawableIds
import app.res.strings.StringIds
import app.result.runBlockCaching
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import log.LogHub
import log.TimeSpendLogger

object OcrMenu{

    /**
     * 创建识别菜单项
     */
    @JvmStatic
    fun createRecognizeItem(editor: ScreenshotEditor?): MenuItemData? {
        if(checkOcrSupportWithTimeOut()) { // 检查设备是否支持OCR
            // The item starts unselected with repeat on; with a null editor it is still created,
            // but disabled and without an action.
            val state = MenuStateData(isSelect = false, isEnabled = editor != null, repeat = true)
            return createRecognizeMenuItem(state, editor)
        } else {
            LogHub.info("OcrMenu", "addRecognize: unSupport ocr")
        }
        return null
    }

    /**
     * 检查设备是否支持OCR
     */
    private fun checkOcrSupport(): Boolean {
        if (!MosaicFeature.RECOGNIZE.isEnabled) {
            LogHub.info("OcrMenu", "feature unsupport")
            return false
        }
        if (!com.oplus.aiunit.core.c_2.a.h(AppContext.getContext())) {
            LogHub.info("OcrMenu", "device unsupport")
            return false
        }
        // When this branch is taken, its query alone decides the result: support needs a non-null
        // result whose c() equals 1. The VersionUtils check below runs only when the branch is not
        // taken.
        if (
            com.oplus.aiunit.toolkits.b_2.i(AppContext.getContext())
        ) {
            LogHub.info("OcrMenu", "checkOcrSupport: support global dep")
            val bundle: Bundle =
                com.oplus.aiunit.core.protocol.a_2.c(AppContext.getContext())
            bundle.putInt(
                "ai::key::ocr::ocr_type",
                1
            )
            val resultData: com.oplus.aiunit.core.data.d_2? =
                com.oplus.aiunit.toolkits.b_2.f(
                    AppContext.getContext(),
                    "ocr",
                    bundle
                )
            return resultData != null && resultData.c() == 1
        }
        if (VersionUtils.isOcrSupported(AppContext.getContext(), true)) {
            LogHub.info("OcrMenu", "support superText")
            return true
        }
        LogHub.info("OcrMenu", "unsupport superText")
        return false
    }

    private fun checkOcrSupportWithTimeOut(): Boolean {
        var isRecognizeSupported: Boolean? = null
        try {
            runBlockCaching {
                val timeSpendLogger = TimeSpendLogger("OcrMenu", "check ocr")
                timeSpendLogger.start()
                // The check runs on the IO dispatcher and is joined. If 60 ms pass first, the
                // timeout returns null and isRecognizeSupported is left null.
                withTimeoutOrNull(60) {
                    CoroutineScope(Dispatchers.IO).launch {
                        isRecognizeSupported = checkOcrSupport()
                    }.join()
                }
                timeSpendLogger.endWithMessage(isRecognizeSupported.toString())
            }
        } catch (e: Throwable) {
            //ignore
        }
        // Null here covers both a timeout and an exception swallowed above, and both end as false,
        // so the item is hidden.
        if (null == isRecognizeSupported) {
            LogHub.warn("OcrMenu", "checkOcrSupportWithTimeOut:  time out ")
        }
        return isRecognizeSupported ?: false
    }

    private fun createRecognizeMenuItem(state: MenuStateData, editor: ScreenshotEditor?): MenuItemData {
        val item = MenuItemData(
            name = "recognize",
            type = 9,
            strRes = StringIds.btn_recognize_text,
            imgRes = DrawableIds.editor_icon_recognize,
            isSelectable = true,
            selectDesc = StringIds.talkback_btn_recognize_text_selected,
            unselectDesc = StringIds.talkback_btn_recognize_text_unselected,
            stateData = state
        )
        editor?.let { item.menuView = RecognizeMenuAction(editor, item) }
        return item
    }

}
