/*
 * Downscales a bitmap for OCR so that it is at most 1088 pixels wide, or, when the width already
 * fits, at most 1920 pixels tall, and later maps OCR coordinates back to the source size. The
 * constructor runs the compression at once. getCompressedBitmap returns the result, and
 * revertOcrScale has to be called on the same instance so that it divides by the scale that was
 * applied. Within this class, ocrScale and rotation keep their initial values, so the revert
 * factor works out to 1/scale.
 */
package app.ocr3

import android.graphics.Bitmap
import android.graphics.Matrix
import app.screenshot.ocr.OcrResultText
import app.ocr4.SuperTextLogger

class BitmapCompressor(bitmap: Bitmap, uuid: String?, compressEnabled: Boolean) {
	
	private var compressedBitmap: Bitmap? = null
	private var ocrScale = 1f
	private var scale = 1f
	private var rotation = 0f
	
	val bitmap: Bitmap?
	val tag: String?
	
	fun getCompressedBitmap(): Bitmap {
		// With compression on, compressedBitmap stays null only when the source was null. Creating
		// a 0x0 bitmap makes Bitmap.createBitmap throw IllegalArgumentException, so the caller
		// gets an exception instead of a null.
		return compressedBitmap ?: Bitmap.createBitmap(0, 0, Bitmap.Config.RGB_565) // 触发异常
	}
	
	private fun applyCompression(compressEnabled: Boolean) {
		if (!compressEnabled) {
			compressedBitmap = bitmap
			SuperTextLogger.d(TAG, " bitmap compress is not enable")
			return
		}
		val source = bitmap ?: return
		val width = source.width
		val height = source.height
		SuperTextLogger.d(TAG, "before compress bitmap size($width,$height), read file scaleSize($ocrScale)")
		// the width limit is checked first, the height only when the width fits
		if (width > 1088f) {
			scale = 1088f / width
		} else if (height > 1920f) {
			scale = 1920f / height
		}
		// With no scaling and no rotation, the source instance itself is reused and no new bitmap
		// is allocated.
		compressedBitmap = if (scale == 1f && rotation == 0f) {
			scale = 1f
			bitmap
		} else {
			val matrix = Matrix()
			matrix.setScale(scale, scale)
			matrix.postRotate(rotation)
			// Passing true enables bilinear filtering while the matrix resamples the image.
			Bitmap.createBitmap(source, 0, 0, width, height, matrix, true)
		}
		SuperTextLogger.d(
			TAG,
			"after compressed bitmap size(${compressedBitmap?.width},${compressedBitmap?.height}), compress scaleSize($scale)"
		)
	}
	
	fun revertOcrScale(ocrResult: OcrResultText) {
		// For example, scale 0.5 and ocrScale 1 give 2, so a box coordinate of 100 becomes 200.
		val revertScale = 1f / (scale * ocrScale)
		SuperTextLogger.d(TAG, "revert scale ocr result size:($revertScale)")
		// Coordinate arrays are rewritten in place. Null lines and null arrays are skipped.
		ocrResult.ocrResult.lines?.forEach { line ->
			line?.box?.let { coords ->
				coords.forEachIndexed { index, value -> coords[index] = value * revertScale }
			}
			line?.rect?.let { coords ->
				coords.forEachIndexed { index, value -> coords[index] = value * revertScale }
			}
			line?.quad?.let { coords ->
				coords.forEachIndexed { index, value -> coords[index] = value * revertScale }
			}
			line?.charBoxes?.forEach { row ->
				row?.let { coords ->
					coords.forEachIndexed { index, value -> coords[index] = value * revertScale }
				}
			}
			line?.wordBoxes?.forEach { row ->
				row?.let { coords ->
					coords.forEachIndexed { index, value -> coords[index] = value * revertScale }
				}
			}
		}
	}
	
	/**
	 * This block runs at construction even though it is written after the methods. bitmap must be
	 * assigned before applyCompression, which reads it.
	 */
	init {
		SuperTextLogger.d(TAG, "bitmap size(${bitmap.width}, ${bitmap.height})")
		this.bitmap = bitmap
		tag = uuid
		applyCompression(compressEnabled)
	}
	
	private companion object {
		private const val TAG = "SuperText.BitmapCompressor"
	}
}
