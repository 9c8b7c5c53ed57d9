/*
 * Groups thin factory functions that each build one Android or java.io object from the given
 * arguments and return it, plus a main-thread assertion. Every member is @JvmStatic, so Java code
 * calls them as static methods on AndroidFactory, and none of them keeps state between calls.
 */
package app.device.utils

import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.animation.OplusBezierInterpolator
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException

object AndroidFactory {
	/** Fails when called off the main thread. */
	@JvmStatic
	fun requireOnMainThread() {
		// check throws IllegalStateException with this message when the current thread's Looper is
		// not the main Looper; a thread with no Looper gives null here, so it fails too.
		check(android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) { "not on the main thread" }
	}

	@JvmStatic
	fun newBufferedReader(inReader: Reader): BufferedReader {
		return BufferedReader(inReader)
	}

	@JvmStatic
	fun newBundle(): Bundle {
		return Bundle()
	}

	@JvmStatic
	fun newByteArrayInputStream(buf: ByteArray): ByteArrayInputStream {
		return ByteArrayInputStream(buf)
	}

	@JvmStatic
	fun newByteArrayOutputStream(size: Int): ByteArrayOutputStream {
		// size is only the starting buffer capacity and the stream grows past it; a negative size
		// makes the constructor throw IllegalArgumentException.
		return ByteArrayOutputStream(size)
	}

	@JvmStatic
	fun newCanvas(bitmap: Bitmap): Canvas {
		return Canvas(bitmap)
	}

	@JvmStatic
	fun newComponentName(pkg: String, className: String): ComponentName {
		return ComponentName(pkg, className)
	}

	@JvmStatic
	fun newContentValues(): ContentValues {
		return ContentValues()
	}

	@JvmStatic
	@Throws(UnsupportedEncodingException::class)
	fun newInputStreamReader(inStream: InputStream, charsetName: String): InputStreamReader {
		// An unknown charsetName surfaces as the declared UnsupportedEncodingException, with no
		// fallback charset.
		return InputStreamReader(inStream, charsetName)
	}

	@JvmStatic
	fun newIntent(action: String? = null): Intent {
		// A null action yields an Intent with no action set, so newIntent() and newIntent(null)
		// give the same result.
		return action?.let { Intent(it) } ?: Intent()
	}

	@JvmStatic
	fun newActionIntent(action: String, uri: Uri) =
		Intent(action, uri)

	@JvmStatic
	fun newBezierInterpolator(
		p0x: Double,
		p0y: Double,
		p1x: Double,
		p1y: Double,
		useCache: Boolean
	): OplusBezierInterpolator {
		return OplusBezierInterpolator(p0x, p0y, p1x, p1y, useCache)
	}

	@JvmStatic
	fun newPoint(x: Int, y: Int): Point = Point(x, y)

	@JvmStatic
	fun newRect() = Rect()
	@JvmStatic
	fun newRectWithBounds(left: Int, top: Int, right: Int, bottom: Int): Rect {
		return Rect(left, top, right, bottom)
	}

	@JvmStatic
	fun copyRect(origin: Rect): Rect = Rect(origin)

	@JvmStatic
	fun newRectF(): RectF {
		return RectF()
	}

	@JvmStatic
	fun copyRectF(origin: RectF): RectF {
		return RectF(origin)
	}
}
