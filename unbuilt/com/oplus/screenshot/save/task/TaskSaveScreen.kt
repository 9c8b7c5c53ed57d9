/*
 * Saves every screen capture queued in the shared capture cache, one at a time, on the save-screen
 * thread. onExecute prepares the cache and drains it through saveEachFromCache, which passes each
 * capture to saveCapture. saveCapture converts the bitmap, registers a file info and a
 * SaveScreenCallback under a fresh request key, then blocks until that key's save completes. The
 * callback receives the saver's events: it creates the file record, attaches its uri, and decides
 * after the write whether the file is stored at once. fileStore and pendingFiles are shared by the
 * task and every callback it creates.
 */
package com.oplus.screenshot.save.task

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import cache.ScreenshotBitmapCache
import capture.CaptureCache
import capture.CaptureData
import com.oplus.screenshot.common.thread.ThreadType
import com.oplus.screenshot.longshot.util.LongshotUtils
import com.oplus.screenshot.save.callback.AbsSaveRequestCallback
import com.oplus.screenshot.save.callback.SaveScreenTaskCallback
import com.oplus.screenshot.screenshot.core.MessageType
import com.oplus.screenshot.screenshot.core.ScreenshotContext
import debug.DebugConfig
import display.DisplayHelper
import feature.Feature
import fileinfo.ImageFileInfo
import graphics.toSavableBitmap
import helper.SaveExtrasHelper
import helper.SaveTaskMonitor
import log.Logger
import message.MessageExtras
import message.MessageUtils
import message.SavedFileInfo
import questionnaire.QuestionnaireManager
import report.ScreenshotReport
import request.RequestContext
import saverequest.SaveRequest
import storage.ScreenshotSaver
import task.BaseSaveTask
import threads.ScreenshotThreads

class TaskSaveScreen(context: RequestContext, tag: String, createTime: Long, enableWatermark: Boolean) : BaseSaveTask(context, tag, createTime, enableWatermark) {

    val fileStore = context.getFileStore()
    val saver = ScreenshotSaver(context)
    /**
     * May be null; every use goes through a safe call, so without shared data the request keys,
     * saved-file list and longshot info are simply not updated.
     */
    val pendingFiles = context.getSharedData()
    /**
     * Obtained statically from RequestContext, not from the context passed to this task.
     */
    val saveCallback: SaveScreenTaskCallback = RequestContext.getSaveScreenTaskCallback()

    /**
     * Written on the save thread by onExecute and saveCapture and read by onFinish; it holds the
     * context of the most recently saved capture.
     */
    @Volatile
    private var screenshotContext: ScreenshotContext? = null

    override fun getThreadType(): ThreadType {
        return ScreenshotThreads.SAVE_SCREEN
    }

    override fun getRequestContext(): RequestContext? {
        return super.getRequestContext() as RequestContext?
    }

    override fun getClassName(): String {
        return "TaskSaveScreen"
    }

    fun isDeviceProvisioned(): Boolean {
        return requestContext?.isDeviceProvisioned ?: false
    }

    /**
     * The bitmap is put in ScreenshotBitmapCache under the same key as the callback so the saver
     * can pair them; each request gets a new MessageExtras built from the caller's extras, or null
     * when none were given.
     */
    private fun offerSaveRequest(requestKey: Long, bitmap: Bitmap?, extras: MessageExtras?, relatedContext: ScreenshotContext) {
        val saveRequest = SaveScreenCallback(this, extras?.let { MessageExtras(it) }, relatedContext)
        ScreenshotBitmapCache.put(requestKey, bitmap)
        saveCallback.offerRequest(requestKey, saveRequest)
    }

    /**
     * Returns true when toSavableBitmap produced a bitmap other than the capture's own, which
     * tells the caller it may recycle the original. If conversion yields null, width and height
     * are passed as null.
     */
    fun saveCapture(captureData: CaptureData, extras: MessageExtras?): Boolean {
        Logger.DEFAULT.logLazy(LOG_TAG, "saveCapture") { "captureData=$captureData, extra=$extras" }
        val sourceBitmap = captureData.getBitmap()
        val newBitmap: Bitmap? = sourceBitmap.toSavableBitmap()
        val fileBuilder = SaveExtrasHelper.getFileType(extras)
        val storeBuilder = SaveRequest
        val requestKey = storeBuilder.newRequestKey()
        val fileInfo = storeBuilder.newBuilder().setFileType(fileBuilder)
            .setWidth(newBitmap?.width)
            .setHeight(newBitmap?.height)
            .setScreenCapture(true)
            .setCaptureTime(captureData.getCaptureTime())
            .setDisplayId(captureData.getDisplayId())
            .setTriggerSource(SaveExtrasHelper.getTriggerSource(extras))
            .setSaveFlags(SaveExtrasHelper.getSaveFlags(extras))
            .setRotation(captureData.getRotation())
            .build(requestKey)
        offerSaveRequest(requestKey, newBitmap, extras, captureData.getScreenshotContext())
        pendingFiles?.addRequestKey(requestKey)
        fileStore.addFileInfo(fileInfo)
        val changed = newBitmap != sourceBitmap

        // Blocks until the saver finishes this key, so captures are written strictly one after
        // another; screenshotContext is updated only after the wait.
        saveCallback.waitComplete(requestKey)
        screenshotContext = captureData.getScreenshotContext()
        return changed
    }

    /**
     * Other threads may append to captureList, so every access holds its lock, while saving runs
     * on an unlocked snapshot. Example: with 3 captures queued and one more added during the pass,
     * the first pass saves 3, size becomes 1, and the loop runs again to save it.
     */
    fun saveEachFromCache(captureCache: CaptureCache, extras: MessageExtras?) {
        val captureList = captureCache.getCaptures()
        var size: Int
        synchronized(captureList) {
            size = captureList.size
        }

        if (size <= 0) {
            Logger.DEFAULT.logMessage(LOG_TAG, "saveEachFromCache", "no more captures")
            return
        }

        Logger.DEFAULT.logLazy(LOG_TAG, "saveEachFromCache") { "size=$size" }
        while (size > 0) {
            val array = synchronized(captureList) {
                captureList.toTypedArray()
            }

            for (captureData in array) {
                val changed = saveCapture(captureData, extras)
                synchronized(captureList) {
                    // Recycling is limited to the changed case: otherwise the capture's bitmap is
                    // the same object that was put in ScreenshotBitmapCache for the save.
                    captureList.remove(captureData)
                    if (changed) {
                        captureData.recycle()
                    }
                }
            }

            synchronized(captureList) {
                size = captureList.size
            }
        }

        // After every request completes, the method calls itself to pick up captures added during
        // the wait. The recursion ends only when the list is empty on entry, and each round that
        // finds captures adds one stack frame.
        saveCallback.waitAllComplete()
        Logger.DEFAULT.logMessage(LOG_TAG, "saveEachFromCache", "complete and check again")
        saveEachFromCache(captureCache, extras)
    }

    override fun onExecute(extras: MessageExtras) {
        super.onExecute(extras)
        Logger.DEFAULT.logLazy(LOG_TAG, "onExecute") { "startSaveTask with extra: $extras" }
        // Seeds the value onFinish compares against, in case no capture gets saved.
        screenshotContext = ScreenshotContext.peekInstance()

        val ctx = requireContext()
        SaveTaskMonitor.onTaskStart(ctx, LOG_TAG)

        val captureCache = CaptureCache.getInstance()
        captureCache.prepare()

        saveEachFromCache(captureCache, extras)
        // Runs only after the whole cache has been drained.
        checkQuestionnaire(requestContext?.context)
    }

    override fun onFinish(extras: MessageExtras) {
        val ctx = requireContext()
        SaveTaskMonitor.onTaskFinish(ctx, LOG_TAG)
        // If another screenshot session became current meanwhile, SAVE_SCREEN_COMPLETE is not
        // sent; onSaveTaskFinished and the base onFinish run in either case.
        if (screenshotContext == ScreenshotContext.peekInstance()) {
            ctx.sendMessage(MessageType.SAVE_SCREEN_COMPLETE.getCode(), extras)
        }
        Logger.DEFAULT.logLazy(LOG_TAG, "onFinish") { "stopSaveTask with extra: $extras" }
        ctx.onSaveTaskFinished(extras)
        super.onFinish(extras)
    }

    /**
     * A null context passes the restricted-mode check, still hits the provisioning check, then
     * does nothing.
     */
    fun checkQuestionnaire(context: Context?) {
        if (context?.let { DisplayHelper.isRestrictedMode(it) } == true) {
            return
        }
        if (!isDeviceProvisioned()) {
            Logger.DEFAULT.log("checkQuestionnaireSync", "requestApi refused: isDeviceProvisioned is false")
            return
        }

        if (context != null) {
            if (!Feature.QUESTIONNAIRE.isEnabled()) return
            QuestionnaireManager.getInstance().requestApiAccess(context) { hasAccess: Boolean ->
                Logger.DEFAULT.log(TAG, "requestApi access:$hasAccess")
                // Applied to whichever ScreenshotContext is current when the answer arrives, which
                // may not be the one that saved.
                ScreenshotContext.peekInstance()?.setIsRequestQuestionnaire(hasAccess)
            }
        }
    }

    private companion object {
        const val LOG_TAG = "TaskSaveScreen"
    }

    /**
     * One instance per save request; the two flags come from the request's extras and default to
     * false.
     */
    class SaveScreenCallback(
        private val saveTask: TaskSaveScreen,
        extras: MessageExtras?,
        private val relatedContext: ScreenshotContext
    ) : AbsSaveRequestCallback() {

        /**
         * Set by onCreateFileInfo and read by the later callbacks; stays null if createFile
         * returned null, which turns onSavedToFile into a logged no-op.
         */
        internal var captureFile: SavedFileInfo? = null

        private val needFlush = MessageUtils.getBoolean(extras, "FlushNeed", false)
        private val removeLongshot = MessageUtils.getBoolean(extras, "RemoveLongshot", false)

        override fun onCreateFileInfo(arg: Bundle?, target: ImageFileInfo?) {
            val triggerSource = arg?.getString("triggerSaveSource")
            saveTask.requestContext?.let {
                ScreenshotReport.reportSaveTrigger(it.context, triggerSource, true)
            }
            val createdFile = saveTask.fileStore.createFile(target, triggerSource)
            captureFile = createdFile
            saveTask.pendingFiles?.run {
                if (createdFile != null) {
                    // The key comes from the bundle; with a null bundle, null is passed.
                    createdFile.setRequestKey(arg?.getLong("requestKey"))
                    addSavedFile(createdFile)
                }
                // Longshot info is cleared even when no file was created, but only when shared
                // data exists.
                if (removeLongshot) {
                    Logger.DEFAULT.logMessage(LOG_TAG, "onCreateFileInfo", "removeLongshot info")
                    setLongshotInfo(null)
                }
            }
        }

        override fun onInsertToMediaStore(bundle: Bundle?, uri: Uri?) {
            Logger.DEFAULT.logLazy(LOG_TAG, "onInsertToMediaStore") { "uri=$uri" }
            captureFile?.setUri(uri)
        }

        override fun onPreSave(bundle: Bundle?): Boolean {
            Logger.DEFAULT.logLazy(LOG_TAG, "onPreSave") { "needFlush=$needFlush, removeLongshot=$removeLongshot" }
            // Previously saved files are flushed only when both flags are set; the save itself
            // always proceeds.
            if (needFlush && removeLongshot) {
                storePreviousFiles()
            }
            return true
        }

        override fun onSavedToFile(bundle: Bundle?, uri: Uri?, size: Int) {
            val savedFile = captureFile
            if (savedFile == null) {
                Logger.DEFAULT.logLazy(LOG_TAG, "onSavedToFile") { "ERROR! No fileData, uri=$uri, size=$size" }
                return
            }
            savedFile.run {
                // isStore starts from the file's own request and is widened below; isShallStore
                // keeps the original value for the log.
                var isStore = isShallStore()
                val isShallStore = isStore
                Logger.DEFAULT.logLazy(LOG_TAG, "onSavedToFile") { "uri=$uri, size=$size, isShallStore=$isShallStore" }
                markSaved(uri, size)
                saveTask.pendingFiles?.updateSavedFile(this)
                LongshotUtils.getInstance().onFileSaved(this)
                val changed = relatedContext != ScreenshotContext.peekInstance()
                val isDestroyed = relatedContext.isDestroyed
                val isQuiting = relatedContext.isQuiting
                // A missing request context counts as bound, so it does not force storing.
                val serviceIsUnbind = !(saveTask.requestContext?.isServiceBound() ?: true)

                Logger.DEFAULT.logLazy(LOG_TAG, "onSavedToFile: service") {
                    "changed=$changed, destroyed=$isDestroyed, quiting=$isQuiting, unbind=$serviceIsUnbind"
                }
                // Example: the file does not ask to be stored, but a new session replaced
                // relatedContext, so changed is true and the file is stored now.
                isStore = isStore || changed || isDestroyed || isQuiting || serviceIsUnbind
                if (isStore) {
                    Logger.DEFAULT.logMessage(LOG_TAG, "onSavedToFile", "quit store")
                }
                // The debug flag forces storing even when no condition above holds.
                if (isStore || DebugConfig.DEBUG_GUI_ALL.isEnabled()) {
                    saveTask.saver.store(this)
                }
                Logger.DEFAULT.logLazy(LOG_TAG, "onSavedToFile") { "complete save to $this" }
            }
        }

        /**
         * Evaluates to null when there is no shared data. Otherwise it stores every saved file and
         * removes each through the iterator while holding the list's lock, so the list is empty
         * afterwards.
         */
        internal fun storePreviousFiles() = saveTask.pendingFiles?.run {
            val savedFiles = getSavedFiles()
            synchronized(savedFiles) {
                val iterator = savedFiles.iterator()
                while (iterator.hasNext()) {
                    val it = iterator.next()
                    Logger.DEFAULT.logLazy(LOG_TAG, "storePreviousFiles") { "store file: $it" }
                    saveTask.saver.store(it)
                    iterator.remove()
                }
            }
        }
    }
}
