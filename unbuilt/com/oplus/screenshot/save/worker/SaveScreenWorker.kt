/*
 * Worker whose save mode and arguments both come from its input Data. The int under
 * requestSaveMode picks the mode, and the long under requestKey selects the arguments from
 * SaveArgsFactory.
 */
package com.oplus.screenshot.save.worker

import android.content.Context
import android.os.Bundle
import androidx.work.Data
import androidx.work.WorkerParameters
import saveargs.SaveArgsFactory
import savemode.SaveMode

class SaveScreenWorker(
        context: Context,
        parameters: WorkerParameters
) : AbsSaveWorker(context, parameters) {

        private companion object {
                private const val TAG = "SaveScreenWorker"
        }

        override val logTag: String
                get() = TAG

        override fun obtainSaveMode(requestData: Data): SaveMode? {
                // A missing key reads as 0; if fromValue gives null for the value, the work fails.
                return SaveMode.fromValue(requestData.getInt("requestSaveMode", 0))
        }

        override fun obtainRequestArgs(saveMode: SaveMode, requestData: Data): Bundle? {
                val requestKey = requestData.getLong("requestKey", 0L)
                // The Bundle uses this class loader when reading back its values, and it also
                // carries requestKey so the save sees the key.
                return SaveArgsFactory.createArgs(saveMode, requestKey)?.apply {
                        classLoader = SaveScreenWorker::class.java.classLoader
                        putLong("requestKey", requestKey)
                }
        }
}
