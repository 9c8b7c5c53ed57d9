/*
 * Runs a save as a multiprocess WorkManager job. doRemoteWork moves onto the IO dispatcher, and
 * executeRemoteWork then asks the subclass for a SaveMode and an argument Bundle from the input
 * Data. The mode's save callback may veto the save, and otherwise a SaveExecutor does the work. A
 * missing mode, missing arguments or a veto each end the job with Result.failure() before anything
 * is saved.
 */
package com.oplus.screenshot.save.worker

import android.content.Context
import android.os.Bundle
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteCoroutineWorker
import com.oplus.screenshot.save.callback.ICaptureSaveCallback
import com.oplus.screenshot.save.executor.SaveExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import saveargs.SaveArgsFactory
import savemode.SaveMode

/**
 * Remote worker that resolves the save mode and arguments from its input data and runs the save.
 */
abstract class AbsSaveWorker(context: Context, parameters: WorkerParameters) :
    RemoteCoroutineWorker(context, parameters) {

    /**
     * Returning null makes executeRemoteWork fail the work before any arguments are requested.
     */
    abstract fun obtainSaveMode(requestData: Data): SaveMode?

    abstract fun obtainRequestArgs(saveMode: SaveMode, requestData: Data): Bundle?

    protected abstract val logTag: String

    override suspend fun doRemoteWork(): Result {
        // The save is blocking work, so it runs on the IO pool rather than the caller's
        // dispatcher.
        return withContext(Dispatchers.IO) {
            executeRemoteWork()
        }
    }

    fun executeRemoteWork(): Result {
        val inputData = inputData
        val saveMode = obtainSaveMode(inputData)
        if (saveMode == null) {
            Logger.DEFAULT.warnDetail(logTag, "doRemoteWork ERROR", "no SaveMode when onObtainSaveMode")
            return Result.failure()
        }
        val args = obtainRequestArgs(saveMode, inputData)
        if (args == null) {
            Logger.DEFAULT.warnDetail(logTag, "doRemoteWork ERROR", "no args when onObtainRequestArgs")
            return Result.failure()
        }
        val callback = SaveArgsFactory.getSaveCallback(saveMode)
        // With no callback for this mode the save goes ahead; only an explicit false from
        // onPreSave rejects it.
        val saved = callback?.onPreSave(args) ?: true
        return if (!saved) {
            Logger.DEFAULT.warnDetail(logTag, "doRemoteWork ERROR", "onPreSave: reject save")
            Result.failure()
        } else {
            val result = executeSave(saveMode, args, callback)
            if (result) Result.success() else Result.failure()
        }
    }

    fun executeSave(
        saveMode: SaveMode,
        args: Bundle,
        callback: ICaptureSaveCallback?
    ): Boolean {
        val logTag = logTag
        kotlin.run {
            Logger.DEFAULT.infoLazy(logTag, "doRemoteWork") {
                "executeSave, mode=$saveMode, args=$args"
            }
        }
        // The executor's boolean becomes success or failure in executeRemoteWork.
        val saveExecutor = SaveExecutor(saveMode, args, callback)
        return saveExecutor.save(applicationContext)
    }
}
