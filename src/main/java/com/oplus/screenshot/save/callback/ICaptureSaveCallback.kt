package com.oplus.screenshot.save.callback

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import screenshot.info2.ImageFileInfo

/**
 * The in-process callback of one save: asked before saving and for the bitmap, told of each step.
 */
interface ICaptureSaveCallback {
    fun onPreSave(bundle: Bundle?): Boolean
    fun onGenerateBitmap(bundle: Bundle?, uri: Uri?): Bitmap?
    fun onBeforeInsertToMediaStore(bundle: Bundle?)
    fun onInsertToMediaStore(bundle: Bundle?, uri: Uri?)
    fun onCreateFileInfo(bundle: Bundle?, fileInfo: ImageFileInfo?)
    fun onSavedToFile(bundle: Bundle?, uri: Uri?, saveResult: Int)
}
