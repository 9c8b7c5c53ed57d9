// Stand-in for the NCNN network JNI wrapper (native library not in the tree): keeps the model assets it is given.
package com.ncnn

import android.content.Context

class NcnnNet(private val context: Context) {
    var paramAsset: String? = null
        private set
    var modelAsset: String? = null
        private set

    /** Loads the network description from the assets; false when the asset is missing. */
    fun b(asset: String): Boolean = exists(asset).also { if (it) paramAsset = asset }

    /** Loads the network weights from the assets; false when the asset is missing. */
    fun a(asset: String): Boolean = exists(asset).also { if (it) modelAsset = asset }

    private fun exists(asset: String): Boolean =
        runCatching { context.assets.open(asset).close() }.isSuccess
}
