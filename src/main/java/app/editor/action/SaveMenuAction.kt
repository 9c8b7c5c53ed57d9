/*
 * Saves the edited screenshot bitmap and reports the resulting Uri through callback. startAction
 * first sends privacy feedback, then startSave either reuses the last saved Uri when the current
 * edit step has not changed, or deletes that stale file and encodes the bitmap anew. onSavedUri
 * stores the Uri and step time that the next startSave compares against. Subclasses override
 * onNoSave, deleteOrigin, notifyPrivacy and onSavedUri to change these steps.
 */
package app.editor.action

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import screenshot.extend.isAlive
import app.editor.ScreenshotEditor
import screenshot.info2.ImageFormat
import editor.save.SaveEditionFactory as EditionFactory
import editor.save.EditionStatistics
import com.oplus.screenshot.editor.menu.PanelActions
import com.oplus.screenshot.setting.SettingDataManager
import log.LogHub

open class SaveMenuAction(
    val activity: Activity,
    val info: ScreenshotEditor?,
    private val bitmap: Bitmap?,
    private val saveTarget: EditionStatistics?,
    var callback: ((Uri?) -> Unit)?
) : PanelActions {

    /**
     * Set by startSave to the encoding chosen for the last save; stays null until a live bitmap is
     * saved.
     */
    protected var format: ImageFormat? = null
        private set
    open val isEnabled: Boolean
        get() = true

    override fun getType(): Int = 0

    override fun onEnter() {
    }

    override fun startAction(context: Context, anim: Boolean) {
        notifyPrivacy(context)
        startSave()
    }

    override fun onExit() {
    }

    fun startSave() {
        info?.imageStore?.imageUri?.also {
            when {
                // Only a non-null step time equal to the stored timestamp counts as unchanged; a
                // null time never matches, so the file is rewritten.
                info?.stepManager?.peekCurrentNode()?.time?.let { time ->
                    time == info?.imageStore?.timestamp
                } == true -> {
                    LogHub.info("SaveMenuAction", "startSave: same operation, no need to save")
                    onSavedToFile(it)
                    return
                }

                else -> {
                    EditionFactory.deleteTempUri(it)
                    info?.imageStore?.thumbnailUri = null
                }
            }
        }
        if (bitmap != null && bitmap.isAlive()) {
            when (isPrivacyEnabled) {
                // When the delete-after-edit setting is on, the origin image is removed before the
                // edited copy is written.
                true -> deleteOrigin()
                else -> {
                }
            }
            // A clipType of 1 or 2 is saved as PNG; every other value, and a missing frameState,
            // is saved as JPEG.
            format = when (info?.frameState?.clipType) {
                1, 2 -> ImageFormat.PNG
                else -> ImageFormat.JPEG
            }
            saveTarget?.reportStartSave(activity, true)
            EditionFactory.create(bitmap, format, info?.imageStore)
                .setCallback {
                    onSavedToFile(it)
                }.save(activity, isEnabled)
        } else {
            LogHub.info("SaveMenuAction", "noSaveToFile")
            // With no live bitmap, onNoSave runs before the start report, which records false.
            onNoSave()
            saveTarget?.reportStartSave(activity, false)
        }
    }

    open fun onNoSave() {
        callback?.invoke(null)
    }

    val isPrivacyEnabled: Boolean
        get() = SettingDataManager.getInstance().isDeleteAfterEdit()

    private fun onSavedToFile(path: Uri?) {
        saveTarget?.reportCompleteSave(activity, path)
        onSavedUri(path)
        callback?.invoke(path)
    }

    /**
     * notifyPrivacy: 通知隐私
     */
    open fun notifyPrivacy(context: Context) {
        info?.run {
            stepManager?.run {
                when (isBusy()) {
                    true -> {
                    }

                    else -> {
                        val edited = hasPrevious()
                        privacyInfo.editState?.apply {
                            // Passes true when hasPrevious() is false, and nothing runs at all
                            // while the step manager is busy.
                            this.userFeedBack(!edited)
                        } ?: LogHub.warn("SaveMenuAction", "privacyClient is null")
                    }
                }
            }
        }
    }

    /**
     * onSavedUri: 保存成功后的回调
     */
    open fun onSavedUri(path: Uri?) {
        info?.imageStore?.thumbnailUri = path
        info?.imageStore?.timestamp = info?.stepManager?.peekCurrentNode()?.time
    }

    /**
     * deleteOrigin: 删除原始图片
     */
    open fun deleteOrigin() {
        val uri = info?.imageStore?.originUri
        LogHub.debugLazy("SaveMenuAction") { "deleteOrigin $uri" }
        EditionFactory.deleteTempUri(uri)
    }
}
