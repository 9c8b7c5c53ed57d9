/*
 * Holds the screenshot editor's state for the UI as LiveData: the current source ScreenshotEditor,
 * the menu items, progress, tool data and scan animation status codes. Both updateSource methods
 * turn a capture holder's bitmap into an editor through updateBitmap and set store fields and
 * settings flags from the holder. They then publish the result, null included, to source
 * observers. changeState switches the integer mode, which starts at 1, writes it into the source's
 * frame zoom and rebuilds the menu items.
 */
package editor.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.dialog.GlobalDialogManager
import app.editor.AdsorptionInfo
import app.editor.PrivacyItemList
import app.editor.ScreenshotEditor
import app.privacy.ui.PrivacyState
import app.dimens2.DimenIds
import app.screenshot.editor.EditorMode
import com.oplus.screenshot.editor.common.AreaCaptureHolder
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import com.oplus.screenshot.editor.common.CanvasSizeCalculator
import com.oplus.screenshot.editor.common.CaptureHolder
import com.oplus.screenshot.editor.menu.ToolMenuFactory
import log.LogHub
import scan.ScanAnimCallback
import screenshot.extend.describe
import screenshot.extend.isAlive
import screenshot.extend.isEqualTo

/**
 * 图片编辑-视图模型
 */
class EditorViewModel : ViewModel() {
    //<editor-fold defaultstate="collapsed" desc="编辑器状态">

    private var state: Int = 1

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="菜单栏">

    /**
     * 菜单栏数据
     */
    val menuData: MutableLiveData<PrivacyItemList> = MutableLiveData()

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="工具栏">

    /**
     * 进度
     */
    val progress: MutableLiveData<Int> = MutableLiveData()

    /**
     * 对话框管理器
     */
    private val dialogs: GlobalDialogManager = GlobalDialogManager()

    /**
     * 工具栏数据
     */
    val toolData: MutableLiveData<PrivacyState> = MutableLiveData()

    /**
     * 扫描动画状态
     */
    val scanAnimState: MutableLiveData<Int> = MutableLiveData()

    /**
     * 源图
     */
    private val sourceData: MutableLiveData<ScreenshotEditor?> = MutableLiveData()

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Basic">

    /**
     * 更新[Bitmap]
     *
     * @param context 上下文
     * @param bitmap 位图
     * @param rect 区域
     * @param integer 类型
     */
    private fun updateBitmap(
        context: Context,
        bitmap: Bitmap?,
        rect: RectF? = null,
        integer: Int? = null
    ): ScreenshotEditor? {
        val sourceInfo = sourceData.value
        // An invalid bitmap clears the current editor's canvas but leaves sourceData unchanged
        // here; the callers then publish the null result.
        if (bitmap == null || !bitmap.isAlive()) {
            // 无效位图
            sourceInfo?.clearCanvas()
            LogHub.loge(TAG, "updateBitmap: bitmap is not available")
            return null
        }
        // Passing the bitmap already held keeps the existing editor. Any other bitmap clears the
        // old editor's canvas and builds a new one from the context, bitmap, rect and type.
        val screenComplete = if (sourceInfo?.sourceImage == bitmap) {
            LogHub.logw(TAG, "updateBitmap: same bitmap,not update")
            sourceInfo
        } else {
            sourceInfo?.clearCanvas()
            LogHub.logDLazy(TAG) { "updateBitmap: bitmap ${bitmap.describe()}" }
            CanvasSizeCalculator.createCanvasInfo(context, bitmap, rect, integer)
        }
        return screenComplete
            // 更新样式
            ?.also {
                // Frame style is carried over from the previous editor so that a new bitmap keeps
                // the frame look; nothing is copied when there was no previous editor.
                if (sourceInfo != null) {
                    it.frameState.apply {
                        copyStyleFrom(sourceInfo.frameState)
                    }
                }
            }
    }

    /**
     * 切换状态
     *
     * @param editMode 目标模式: 长/短图
     * @param force 忽略相同状态
     */
    fun changeState(editMode: Int?, force: Boolean) {
        editMode ?: return
        // force rebuilds the menu even when the mode is unchanged; without it, a repeated mode
        // returns before any menu work.
        if (state == editMode && !force) {
            LogHub.dwt(TAG, "changeState same")
            return
        }
        val info = sourceData.value
        if (info == null) LogHub.dwt(TAG, "changeState null info")
        LogHub.logDLazy(TAG) { "changeState $state => $editMode" }
        state = editMode
        // The mode is still stored when there is no source editor; only the zoom write and the
        // callback binding are skipped through the null-safe calls.
        info?.frameState?.zoom = state
        // The existing PrivacyItemList is reused: its items are cleared and refilled in place,
        // then the same object is posted. postValue lets this run off the main thread.
        val menus = this.menuData.value ?: PrivacyItemList()
        val models = menus.items
        models.clear()
        bindScanAnimCallback(info)
        // Mode 2 is passed as a true flag to the tool menu factory; any other mode passes false.
        ToolMenuFactory.addToolItems(models, info, editMode.isEqualTo(2))
        this.menuData.postValue(menus)
    }

    /**
     * 绑定扫描动画状态回调
     */
    fun bindScanAnimCallback(editor: ScreenshotEditor?) {
        editor?.scanAnimManager?.setCallback(object : ScanAnimCallback {
            override fun start(animateFast: Boolean) {
                LogHub.logDebugWithTag(TAG, "IScanAnimManager", "start")
                // Status codes posted to scanAnimState: a fast start posts 2, a normal start posts
                // 102.
                val status = if (animateFast) 2 else 102
                scanAnimState.postValue(status)
            }

            override fun cancel(
                tag: String,
                tracking: Boolean,
                animating: Boolean
            ) {
                LogHub.logDebugWithTag(TAG, "IScanAnimManager", "cancel with $tag")
                // Cancel posts 100 when no animation is running, 4 when animating while tracking,
                // and 36 when animating without tracking; not animating takes precedence over
                // tracking.
                val status = if (!animating) {
                    100
                } else if (tracking) {
                    4
                } else {
                    36
                }
                scanAnimState.postValue(status)
            }
        })
    }

    /**
     * 重置进度
     */
    fun resetProgress() {
        // Uses setValue, so it must run on the main thread, unlike the postValue calls elsewhere.
        progress.value = 0
    }


    /**
     * 获取状态
     */
    fun getState(): Int = state

    /**
     * 获取对话框管理器
     */
    val actionHistory: GlobalDialogManager
        get() = dialogs

    /**
     * 获取源信息
     */
    val sourceInfo: ScreenshotEditor?
        get() = sourceData.value


    /**
     * 监听源信息
     */
    fun observeSource(owner: LifecycleOwner, observer: Observer<in ScreenshotEditor?>) {
        // Observers are tied to the owner's lifecycle and also receive null when an update fails.
        sourceData.observe(owner, observer)
    }

    /**
     * 编辑完成
     */
    fun release() {
        LogHub.logw(TAG, "release")
        sourceData.value?.finishEditing()
    }

    /**
     * 切换状态
     *
     * @param editMode 目标模式: 长/短图
     */
    fun setState(editMode: Int) {
        // Unlike changeState, this only stores the mode, without touching the frame zoom or
        // rebuilding the menu.
        this.state = editMode
    }

    /**
     * 更新源
     *
     * @param context 上下文
     * @param holder 截屏辅助类
     */
    fun updateSourceByAreaHolder(
        context: Context,
        holder: AreaCaptureHolder,
        tracking: Boolean,
    ): ScreenshotEditor? {
        // The holder's clip rect and type reach CanvasSizeCalculator only when a new editor is
        // built; reusing the same bitmap ignores them.
        var result = updateBitmap(
            context,
            holder.captureImage,
            holder.clipRect,
            holder.type
        )
        if (result != null) {
            val imageStore = result.imageStore
            imageStore.isFirstEnter = holder.isFirstEnter
            if (holder.isQuickStart) {
                // Settings flags added from the holder: 1024 for quick start, 32 when tracking,
                // and exactly one of 16 or 8 depending on whether the lens is ready.
                result.settingsState.addFlags(1024)
            }
            if (tracking) {
                result.settingsState.addFlags(32)
            }
            if (holder.isLensReady) {
                result.settingsState.addFlags(16)
            } else {
                result.settingsState.addFlags(8)
            }
            imageStore.componentName = holder.topActivity
            CanvasInfoCalculator.updateClipDisplayRect(result, holder.type)
            // Only managed profiles mark the store as selected and set its user handle from
            // saveOwner; otherwise the user handle keeps its prior value.
            if (holder.manageProfile) {
                imageStore.selectedFlag = true
                imageStore.userHandle = holder.saveOwner
            }
        } else {
            // A failed update still falls through to publish null, so observers see the source
            // cleared.
            LogHub.loge(TAG, "updateSourceByHolder[AreaCaptureHolder] ERROR")
        }
        // 更新源(通知观察者)
        sourceData.value = result
        return result
    }

    /**
     * 更新源
     *
     * @param context 上下文
     * @param holder 截屏辅助类
     */
    fun updateSourceByCaptureHolder(
        context: Context,
        holder: CaptureHolder,
        tracking: Boolean,
    ): ScreenshotEditor? {
        // No clip rect is passed here; the capture mode serves as the type for both canvas
        // creation and the clip display rect.
        var result = updateBitmap(
            context,
            holder.captureImage,
            integer = holder.captureMode
        )

        if (result != null) {
            val imageStore = result.imageStore
            imageStore.isFirstEnter = holder.isFirstEnter
            imageStore.userHandle = holder.userHandle
            imageStore.originUri = holder.captureUri
            holder.captureUri?.userInfo?.let {
                result.applyWorkProfile(it, context)
            }
            imageStore.fastEnterAnim = holder.fastAnim
            result.adsorptionInfo = holder.screenRect?.let { AdsorptionInfo.fromRects(it) }

            // Quick mode is read from the editor's area type after creation by comparing it with
            // the ordinal of EDITOR_QUICK. It drives flag 128, the round-corner skip and the
            // keyguard branch.
            val quick = result.areaType == EditorMode.EDITOR_QUICK.ordinal
            if (quick) {
                result.settingsState.addFlags(128)
            }

            if (holder.isQuickStart) {
                result.settingsState.addFlags(1024)
            }

            if (holder.pinned) {
                result.settingsState.addFlags(1)
            }
            // Tracking adds flag 32. Otherwise, non-quick editors get the crop rect's round corner
            // from editor_float_round_corner, so a tracking editor keeps its existing corner.
            if (tracking) {
                result.settingsState.addFlags(32)
            } else if (!quick) {
                val res = context.resources
                val defaultRound = res.getDimension(DimenIds.editor_float_round_corner)
                result.cropRect.roundCorner = defaultRound
            }

            if (holder.secureSpace) {
                result.settingsState.addFlags(64)
            }

            if (quick) {
                // Only quick editors opened over the keyguard set sourceFlag and take the holder's
                // float rect.
                if (holder.isKeyGuard) {
                    imageStore.sourceFlag = true
                    imageStore.rectF = holder.floatRect
                }
            }

            imageStore.componentName = holder.componentName
            CanvasInfoCalculator.updateClipDisplayRect(result, holder.captureMode)
        } else {
            LogHub.loge(TAG, "updateSourceByHolder[CaptureHolder] ERROR")
        }
        // 更新源(通知观察者)
        sourceData.value = result
        return result
    }

    //</editor-fold>

    companion object {
        private const val TAG = "EditorViewModel"
    }
}
