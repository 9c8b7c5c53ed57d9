/*
 * Gathers the parameters for saving a screenshot through chained setters, then flattens them into
 * a Bundle with toBundle. Each field starts with a default, and toBundle sends that default
 * whenever the matching setter was never called. Several setters ignore null and keep the earlier
 * value, while others overwrite it with null. In toBundle some keys are always written and the
 * optional ones appear only when their value is present. The builder is reusable: each toBundle
 * call makes a new Bundle from the current fields.
 */
package app.capture5

import android.content.ComponentName
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.os.UserHandle
import app.device.utils.AndroidFactory
import com.oplus.screenshot.brand.gallery.GalleryUtils
import com.oplus.screenshot.save.info.IParcelCaptureTime
import com.oplus.screenshot.save.remote.RemoteBitmap
import screenshot.info2.ImageFormat

class SaveParamsBuilder {
    private var captureTime: IParcelCaptureTime? = null
    private var captureBitmap: RemoteBitmap? = null
    private var imageWidth = 0
    private var imageHeight = 0
    private var topActivity: String? = null
    private var owner: UserHandle? = null
    private var lastUri: String? = null
    private var specifyUri: String? = null
    /**
     * setFileName(null) replaces this default with null, and toBundle then writes a null fileName.
     */
    private var fileName: String? = "Screenshot"
    private var subDir: String? = null
    /**
     * Stored as the enum ordinal, so whatever reads imageFileFormat has to map it back using the
     * same ImageFormat order.
     */
    private var imageFormat = ImageFormat.DEFAULT.ordinal
    private var recycleAfterSave = true
    private var storeImmediately = false

    /**
     * Nullable, although setManageProfile only accepts a non-null Boolean. toBundle still falls
     * back to false.
     */
    private var manageProfile: Boolean? = false

    companion object {
        fun create(): SaveParamsBuilder {
            return SaveParamsBuilder()
        }

        /**
         * Nanoseconds since boot from SystemClock.elapsedRealtimeNanos, which keeps counting
         * through deep sleep. toBundle does not call it.
         */
        fun elapsedNanos(): Long {
            return SystemClock.elapsedRealtimeNanos()
        }
    }

    fun setCaptureTime(captureTime: IParcelCaptureTime?): SaveParamsBuilder {
        this.captureTime = captureTime
        return this
    }

    /**
     * A non-null bitmap also copies its own width and height into the builder and is wrapped with
     * RemoteBitmap.build. Null clears the remote bitmap but leaves any earlier width and height in
     * place.
     */
    fun setBitmap(captureBitmap: Bitmap?): SaveParamsBuilder {
        var remoteBitmap: RemoteBitmap? = null
        if (captureBitmap != null) {
            setWidth(captureBitmap.width)
            setHeight(captureBitmap.height)
            remoteBitmap = RemoteBitmap.build(captureBitmap)
        }
        return setRemoteBitmap(remoteBitmap)
    }

    fun setRemoteBitmap(captureBitmap: RemoteBitmap?): SaveParamsBuilder {
        this.captureBitmap = captureBitmap
        return this
    }

    /**
     * Null keeps the previous value, so the default 0 stays until a real size is given.
     */
    fun setWidth(width: Int?): SaveParamsBuilder {
        if (width != null) {
            imageWidth = width
        }
        return this
    }

    fun setHeight(height: Int?): SaveParamsBuilder {
        if (height != null) {
            imageHeight = height
        }
        return this
    }

    /**
     * Stored in the flattened package/class form, and null clears it.
     */
    fun setTopActivity(activity: ComponentName?): SaveParamsBuilder {
        topActivity = activity?.flattenToString()
        return this
    }

    fun setOwner(user: UserHandle?): SaveParamsBuilder {
        owner = user
        return this
    }

    /**
     * Unlike setSpecifyUri, a null Uri keeps the value stored before rather than clearing it.
     */
    fun setLastUri(uri: Uri?): SaveParamsBuilder {
        if (uri != null) {
            lastUri = uri.toString()
        }
        return this
    }

    fun setSpecifyUri(uri: String?): SaveParamsBuilder {
        specifyUri = uri
        return this
    }

    fun setFileName(name: String?): SaveParamsBuilder {
        fileName = name
        return this
    }

    fun setSubDir(subDir: String?): SaveParamsBuilder {
        this.subDir = subDir
        return this
    }

    fun setImageFormat(format: ImageFormat?): SaveParamsBuilder {
        if (format != null) {
            imageFormat = format.ordinal
        }
        return this
    }

    fun setRecycleAfterSave(recycleAfterSave: Boolean): SaveParamsBuilder {
        this.recycleAfterSave = recycleAfterSave
        return this
    }

    fun setStoreImmediately(storeImmediately: Boolean): SaveParamsBuilder {
        this.storeImmediately = storeImmediately
        return this
    }

    fun setManageProfile(manageProfile: Boolean): SaveParamsBuilder {
        this.manageProfile = manageProfile
        return this
    }

    /**
     * fileName, subDir and topActivity are written even when they are null. specifyUri,
     * requestKey, captureBitmap, captureTime, owner and lastUri are added only when non-null, so a
     * receiver can tell they are absent by the missing key.
     */
    fun toBundle(requestKey: Long? = null): Bundle {
        val bundle = AndroidFactory.newBundle()

        // Read from GalleryUtils when the bundle is built, not kept in the builder, so it reflects
        // the setting at the moment toBundle runs.
        val forcePictures = GalleryUtils.isForceStoreToPictures()
        // String parameters
        bundle.putString("fileName", fileName)
        bundle.putString("subDir", subDir)
        bundle.putString("topActivity", topActivity)
        specifyUri?.let {
            bundle.putString("specifyUri", it)
        }

        // Boolean parameters
        bundle.putBoolean("forceUsePictures", forcePictures)
        bundle.putBoolean("recycleAfterSave", recycleAfterSave)
        bundle.putBoolean("storeImmediately", storeImmediately)

        // Int parameters
        bundle.putInt("imageFileFormat", imageFormat)
        bundle.putInt("imageWidth", imageWidth)
        bundle.putInt("imageHeight", imageHeight)

        requestKey?.let {
            bundle.putLong("requestKey", it)
        }

        // ParcelAble parameters
        captureBitmap?.let {
            // Added with putBinder, so the RemoteBitmap goes into the bundle as a binder object
            // rather than as a Parcelable.
            bundle.putBinder("captureBitmap", it)
        }
        captureTime?.let {
            bundle.putParcelable("captureTime", it)
        }
        // use default value, safeguarded
        bundle.putBoolean("manageProfile", manageProfile ?: false)
        owner?.let {
            bundle.putParcelable("owner", it)
        }
        lastUri?.let {
            bundle.putString("lastUri", it)
        }

        return bundle
    }
}
