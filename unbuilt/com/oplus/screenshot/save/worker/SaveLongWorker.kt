/*
 * Worker for the LONGSHOT save mode that ignores its input Data. It always picks LONGSHOT and the
 * factory's default arguments, so the shared flow fails here only if those arguments come back
 * null.
 */
package com.oplus.screenshot.save.worker

import android.content.Context
import android.os.Bundle
import androidx.work.Data
import androidx.work.WorkerParameters
import saveargs.SaveArgsFactory
import savemode.SaveMode

class SaveLongWorker(
        context: Context,
        parameters: WorkerParameters
) : AbsSaveWorker(context, parameters) {

        private companion object {
                private const val TAG = "SaveLongWorker"
        }

        override val logTag: String
                get() = TAG

        override fun obtainSaveMode(requestData: Data): SaveMode? {
                return SaveMode.LONGSHOT
        }

        override fun obtainRequestArgs(saveMode: SaveMode, requestData: Data): Bundle? {
                return SaveArgsFactory.createDefaultArgs(saveMode)
        }
}
