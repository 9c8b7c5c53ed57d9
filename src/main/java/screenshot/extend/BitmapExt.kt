/*
 * Bitmap helpers for liveness and config checks, converting hardware bitmaps through a registered
 * BitmapSource factory, copying through BitmapUtils, cropping and one-line descriptions. The
 * bitmap object itself is the lock. createAshmemBitmap holds it while it may recycle the source,
 * and isAlive with sync true takes the same lock, so a locked check cannot run in the middle of a
 * conversion.
 */
package screenshot.extend

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.SystemClock
import com.oplus.screenshot.version.AndroidVersion
import compat.api.BitmapSource
import log.LogHub
import app.registry.Registry
import app.device.utils.BitmapUtils

/**
 * create a new Bitmap from hardware Bitmap
 */
fun Bitmap?.createAshmemBitmap(
    force: Boolean = false, recycle: Boolean = true
): Bitmap? {
    // A null receiver returns null without locking; otherwise the whole conversion runs under the
    // bitmap's monitor.
    return synchronized(this ?: return null) {
    // The lock is already held here, so liveness is checked without locking again; a recycled
    // bitmap is logged as fatal and yields null.
    val srcBitmap = takeIf { it.isAlive(false) } ?: run {
        LogHub.fatal("BitmapExt", "createAshmemBitmap") {
            "unavailable, bitmap=$this"
        }
        return null
    }
    // A software bitmap is returned untouched unless force is set.
    if (force || srcBitmap.isHardware()) {
        val start = SystemClock.uptimeMillis()
        val bitmapSource: BitmapSource? =
            Registry.getFactory(BitmapSource::class.java)?.create(this)
        // If no factory is registered, or the factory or the capture gives null, destBitmap is the
        // input itself, so the caller gets the original back and nothing is recycled.
        val destBitmap = bitmapSource?.captureBitmap() ?: this
        // After a real conversion the input is recycled by default, so a caller passing
        // recycle=true must stop using the bitmap it passed in.
        if (recycle && destBitmap != srcBitmap) {
            BitmapUtils.recycleBitmap(srcBitmap)
        }
        val spend = SystemClock.uptimeMillis() - start
        LogHub.debug("BitmapExt", "createAshmemBitmap") { "createAshmemBitmap : hardware, spend=$spend" }
        return@synchronized destBitmap
    } else {
        LogHub.print("BitmapExt", "createAshmemBitmap", "already")
        return@synchronized srcBitmap
    }
}
}

/**
 * Null counts as not alive. With sync true the check waits for any createAshmemBitmap running on
 * the same bitmap.
 */
fun Bitmap?.isAlive(sync: Boolean = true): Boolean {
    if (this == null) return false
    return if (sync) {
        synchronized(this) {
            !isRecycled
        }
    } else {
        !isRecycled
    }
}

fun Bitmap?.isUsable(): Boolean = isAlive()

fun isUsable(bitmap: Bitmap?, background: Boolean = false): Boolean = bitmap.isAlive(!background)

fun Bitmap?.isHardware(): Boolean = isAlive(false) && this?.config == Bitmap.Config.HARDWARE

/**
 * Each side is checked under its own lock in turn, and the locks are released before sameAs runs;
 * null or recycled on either side gives false.
 */
fun Bitmap?.isSameContent(other: Bitmap?): Boolean {
    return (takeIf { it.isAlive(true) } ?: return false).sameAs(
        other?.takeIf {
            it.isAlive(true)
        } ?: return false
    )
}

/**
 * The JVM name stops this extension from clashing with describe(Bitmap?), which would otherwise
 * compile to the same static signature.
 */
@JvmName("describeBitmap")
fun Bitmap?.describe(): String? = describe(this)

fun describe(bitmap: Bitmap?): String? = bitmap?.run {
    """
        |Bitmap{
        |w=$width, 
        |h=$height, 
        |isMutable=$isMutable, 
        |isRecycled=$isRecycled, 
        |obj=$bitmap}
    """.trimMargin("|").run {
        this.removeLineBreaks()
    }
}

/**
 * hardwareBuffer is only read when the version check passes, and any exception from reading or
 * closing it is swallowed.
 */
fun Bitmap.closeHardwareBuffer() {
    if (AndroidVersion.isAtLeast(31)) {
        runCatching {
            hardwareBuffer.close()
        }
    }
}

/**
 * With force true the result is a new immutable ARGB_8888 copy and this bitmap is left as it is;
 * with false it is this same instance.
 */
fun Bitmap.copyIfNeeded(force: Boolean): Bitmap {
    return if (force) {
        copy(Bitmap.Config.ARGB_8888, false)
    } else {
        this
    }
}

fun Bitmap?.copyImmutable(config: Bitmap.Config? = null): Bitmap? {
    return BitmapUtils.copyBitmap(
        methodTag = "copyImmutableBitmap",
        src = this,
        config = config,
        isMutable = false
    )
}

fun Bitmap?.copyMutable(config: Bitmap.Config? = null): Bitmap? {
    return BitmapUtils.copyBitmap(
        methodTag = "copyMutableBitmap",
        src = this,
        config = config,
        isMutable = true
    )
}


/**
 * The crop is taken from an immutable ARGB_8888 copy, so the receiver is neither cropped nor
 * recycled here. The size is cut to what fits after the origin: a 1080-wide source with x=900 and
 * a 400-wide rect gives partWidth 180.
 */
fun Bitmap.createPartBitmap(dstPart: Rect): Bitmap? {
    val src = this
    val source = copyImmutable(Bitmap.Config.ARGB_8888) ?: return null
    var ret: Bitmap? = null
    try {
        val x = median(dstPart.left, 0, src.width)
        val y = median(dstPart.top, 0, src.height)
        val partWidth = dstPart.width().coerceAtMost(src.width - x)
        val partHeight = dstPart.height().coerceAtMost(src.height - y)
        // createBitmap may return source itself when the region covers the whole copy, and a zero
        // or negative size makes it throw; in either case the finally block still decides whether
        // to recycle the copy.
        ret = Bitmap.createBitmap(source, x, y, partWidth, partHeight)
        LogHub.debug("BitmapExt", "createPartBitmap") {
            "dst=$dstPart, x=$x, y=$y, partWidth=$partWidth, partHeight=$partHeight, src=$src, result=$ret"
        }
    } finally {
        // The intermediate copy is recycled unless it is the source or the result itself
        if (src != source && source != ret) {
            BitmapUtils.recycleBitmap(source)
        }
    }
    return ret
}

/**
 * 复制为不可变的ARGB_8888[Bitmap]
 *      副本不可用时回收副本并返回null
 */
fun Bitmap.copyIfAlive(): Bitmap? =
    copyImmutable(config = Bitmap.Config.ARGB_8888).let { copied ->
        copied.takeIf { it.isAlive() }
            ?: run { BitmapUtils.recycleBitmap(copied); null }
    }
