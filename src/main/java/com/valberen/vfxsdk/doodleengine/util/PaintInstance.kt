package com.valberen.vfxsdk.doodleengine.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.MotionEvent
import android.view.Surface
import app.log2.Loggers
import com.oplus.ipemanager.sdk.PencilManager
import com.oplus.orms.OplusResourceManager
import com.oplus.orms.info.OrmsSaParam
import com.oplus.osense.OsenseResClient
import com.oplus.osense.info.OsenseSaRequest
import com.valberen.vfxsdk.doodleengine.Paint
import com.valberen.vfxsdk.doodleengine.PaintView
import com.valberen.vfxsdk.doodleengine.stylus.StylusManager
import com.valberen.vfxsdk.doodleengine.toolkit.internal.EraserType as TrackEraserType
import com.valberen.vfxsdk.doodleengine.toolkit.internal.IPESettingManager
import com.valberen.vfxsdk.doodleengine.render.NativePaint
import doodle.track.TrackEngine
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max
import kotlin.math.min

/**
 * Takes a possibly null Context. The stylus manager and the pencil-sound listener are set up only
 * when that context resolves the stylus settings action, while the tracking engine, the display
 * helper and the latency reducer are created in every case.
 */
class PaintInstance(mContext: Context?) {
    /**
     * Usage tracker: it gets init, load and save begin/end marks plus counts of brushes, erasers,
     * shapes, overlays, clipboard actions and long strokes; exit calls its init().
     */
    private var mTrackEngine: TrackEngine? = null

    /** 用于记录画板的最大纹理大小 **/
    @Volatile
    var maxTextureSize: Int? = null
        private set

    /**
     * Opaque native canvas pointer returned by initRenderThread; it is 0 before init and after
     * exit. Most methods pass it on without a check, while displayStrokes, setDarkTheme,
     * setSmoothFilterInfo and initRenderThread's follow-up test it for 0 first.
     */
    private var mNativeHandle = 0L
    private var mStyleManager: StylusManager? = null
    private var mContext: Context? = null
    private var mAssetManager: AssetManager? = null

    /**
     * Tool currently selected. The entries from PENCIL to GEOMETRY are drawing tools, the next
     * three are erasers and Selection is the lasso. The setters compare ordinals against GEOMETRY,
     * against PointErase..PixelErase and against Selection, so adding or reordering entries
     * changes which setters take effect.
     */
    enum class DrawStatus {
        PENCIL, MARK, BALLPEN, PEN, CRAYON, BRUSH, GEOMETRY,
        PointErase, LineErase, PixelErase,
        Selection;

        companion object {
            /**
             * Clamps instead of throwing: -3 becomes 0 (PENCIL) and 42 becomes Selection's ordinal
             * 10, so any Int yields a valid status.
             */
            fun fromIndex(index: Int): DrawStatus {
                return DrawStatus.values()[min(Selection.ordinal, max(index, 0))]
            }
        }
    }

    /**
     * Shape kinds counted when a regularised shape is reported. SHAPE_NUMBER is the last entry and
     * is the ceiling that fromIndex clamps to.
     */
    enum class ShapeType {
        NONE_SHAPE,
        LINE_SHAPE,
        CURVE_SHAPE,
        CIRCLE_SHAPE,
        TRIANGLE_SHAPE,
        RECTANGLE_SHAPE,
        HEART_SHAPE,
        PENTAGON_SHAPE,
        STAR_SHAPE,
        CLOUD_SHAPE,
        SHAPE_NUMBER;

        companion object {
            /**
             * Clamps the same way as DrawStatus.fromIndex: negative indices map to NONE_SHAPE, and
             * anything above 10 maps to SHAPE_NUMBER.
             */
            fun fromIndex(index: Int): ShapeType {
                return ShapeType.values()[min(SHAPE_NUMBER.ordinal, max(index, 0))]
            }
        }
    }

    /**
     * Decides which tool-specific setters reach native code and which sound and vibration rules
     * apply. setPaint, setEraser and setSelector write it.
     */
    private var mCurrentStatus = DrawStatus.PENCIL

    private var mDisplayUtils: DisplayMetricsHelper? = null
    private var mImageWidth = 0
    private var mImageHeight = 0

    private var mIsStylus = false
    /**
     * Guarded by this object's monitor: add, remove and every dispatch loop synchronise on it, so
     * a change to the list from another thread cannot interleave with a round of callbacks.
     */
    private val mPaintViewListener: MutableList<PaintView.PaintViewListener> = ArrayList()
    private var mDarkTheme = false
    /**
     * One-shot flag. It is set when initRenderThread gets a non-zero handle, and the next
     * surfaceCreated clears it after telling listeners initialized().
     */
    private var mInitialized = false
    /**
     * 0 for the default canvas and 1 after setVectorDraw(true). It is read only when
     * initRenderThread creates the native canvas.
     */
    private var mCanvasType = 0

    // 记录当前的画笔参数
    private val mPaint = Paint(Paint.PaintType.PENCIL, Paint.StrokeType.TYPE3.ordinal, 0f, 0f, 0f, 1f)
    /**
     * Eraser size, kept apart from mPaint.mSize and clamped to 0..1 by setEraser and
     * setEraserRadius.
     */
    private var mEraserSize = 0f

    private var mScrollListener: PaintView.ScrollListener? = null
    private var mZoomListener: PaintView.ZoomListener? = null

    private var mLifeCycleListener: PaintView.LifeCycleListener? = null
    private var mSaveListener: PaintView.SaveListener? = null

    private var mCaptureBitmap: Bitmap? = null     // 实际屏幕比例的截屏
    private var mSelectRectBitmap: Bitmap? = null  // 指定比例的截屏
    private var mCanvasBitmap: Bitmap? = null      // 直接获取原始大小的画板
    /**
     * Capture size for lasso screen captures, set by setCaptureSize. setSelectorOperation refuses
     * Save while either side is 0 or less, and onSelectorSaved sizes mCaptureBitmap from these
     * values.
     */
    private var mCaptureHeight = 0
    private var mCaptureWidth = 0
    private var mPreviewImagePath: String? = null
    private var mPreviewBackground: Long = 0 // 预览背景颜色
    private var mDrawingsPath: String? = null

    /**
     * Stroke start in milliseconds, taken from System.nanoTime at ACTION_DOWN. mPreviousTime gets
     * the same value and is the base for each sample's time delta, while mStartTime feeds the
     * long-draw check at ACTION_UP.
     */
    private var mStartTime = 0L
    private var mPreviousTime = 0L
    private var mPaintWidth = 0
    private var mPaintHeight = 0

    /**
     * Reused sample buffer handed to the native touch calls. Each pointer takes six floats (x, y,
     * pressure, tilt, a fifth value and a time delta), so 120 floats hold 20 pointers. Slots that
     * are not rewritten keep their values from earlier events.
     */
    private var mPoints = FloatArray(POINT_COUNT)
    private var mPointIdx = 0
    /**
     * Handles returned by the scene-action requests in startORMS, kept so they can be handed back
     * when the action is cleared.
     */
    private var mOrmHandle: Long? = 0L
    private var mOsenseHandle: Long? = mOrmHandle
    private var mUploadDataRealTime = false

    /**
     * Scale and translation taken from the last display matrix, together with the zoom bounds that
     * initCanvas and the scale setters send to native code.
     */
    private var mCurScale = 1f
    private var mMinScale = 1f
    private var mMaxScale = 6f

    // 记录当前的震动反馈类型
    private var mVibrationType = StylusManager.VibrationType.NONE

    /**
     * When true, each single-pointer ACTION_DOWN starts a timer that keeps asking native code to
     * regularise the stroke into a shape.
     */
    private var mEnableShapeRegular = true
    private var mTouchPointerDown = false
    private var mShapeRegularTimer: Timer? = null

    // 是否正在绘制
    private var mTouching = false
    /**
     * Set when the tool changes during a stroke. touchEvent applies mVibrationType to the stylus
     * manager at ACTION_UP or ACTION_CANCEL and then clears this flag, so these setters do not
     * switch vibration in the middle of a stroke.
     */
    private var mVibrationTypeChanged = false

    /**
     * Pending result callback from saveSelectObjToBitmap. onSelectorRectSaved calls it with the
     * captured bitmap or with null and then clears it; setSelectorOperation calls it with null
     * when another operation replaces the request.
     */
    private var saveSelect2BitmapCall: ((Bitmap?) -> Unit)? = null

    /**
     * display Refresh rate
     */
    private var mRefreshRate = 0f

    /**
     * 是否只允许绘制笔（stylus）
     */
    private var mOnlyStylus = false


    /**
     * offset.x in side of current bitmap.
     */
    private var mTx = 0f

    /**
     * offset.y in side of current bitmap.
     */
    private var mTy = 0f

    /**
     * Osense客户端
     */
    private var mOsenseClient: OsenseResClient? = null

    /**
     * Orms管理类
     */
    private var mOrmsManager: OplusResourceManager? = null

    /**
     * 当前延迟优化管理类
     */
    private var mLatencyReduceUtils: LatencyReducer? = null

    /**
     * Held in a field so that exit can pass the same instance to IPESettingManager.removeListener.
     * Each change of the global writing-sound setting reapplies the pencil sound policy.
     */
    private val pencilFeatureListener: IPESettingManager.WriteSoundListener =
        object : IPESettingManager.WriteSoundListener {
            override fun onWriteSoundChanged(isStylusPlaysWritingSound: Boolean) {
                applyPencilSoundPolicy(isStylusPlaysWritingSound)
            }
        }

    /**
     * mContext!! is reached only after checkActionIsSupport has returned true, and that check
     * needs a non-null context, so a null context skips the stylus setup instead of throwing.
     */
    init {
        Loggers.paintLogger.debug(TAG, "PaintInstance constructor: $VERSION_2")
        this.mContext = mContext

        if (checkActionIsSupport(mContext)) {
            mStyleManager = StylusManager(mContext!!)
            mStyleManager?.let { manager ->
                manager.start()
                manager.attachContext(mContext.applicationContext)
                IPESettingManager.addListener(pencilFeatureListener)
            }
        }
        // Created whether or not the stylus is supported, and keyed with the SDK version string
        // from the companion object.
        mTrackEngine = TrackEngine(VERSION_2)
        mDisplayUtils = DisplayMetricsHelper(mContext)
        // 创建对象
        mLatencyReduceUtils = LatencyReducer(mContext)
    }

    /**
     * 应用铅笔提示音策略，处理 iceland 设备上 ipe_sdk 声音与 SDK 声音的互斥。
     */
    private fun applyPencilSoundPolicy(isStylusPlaysWritingSound: Boolean) {
        // Reads mPaint's current type and size, so callers update mPaint first. setPaint,
        // setPaintSize and onUncheckGeometryStroke pass in the current global setting, and
        // pencilFeatureListener passes in each change.
        android.util.Log.d(TAG, "setPaint: penType=${mPaint.mType}, isStylusPlaysWritingSound=$isStylusPlaysWritingSound")
        if (isStylusPlaysWritingSound) {
            // 当前是 iceland 源笔，由 ipe_sdk 负责播放提示音；
            // SDK 侧强制关闭声音，避免双响。
            mStyleManager?.setPencilSound(false, mPaint.mSize)
            android.util.Log.d(TAG, "setPaint: SDK sound disabled (iceland pen, ipe_sdk handles sound)")
        } else {
            // 非 iceland 笔（SDK 笔或其他笔），由 SDK 负责；仅铅笔模式开启提示音。
            val enableSdkSound = mPaint.mType == Paint.PaintType.PENCIL
            mStyleManager?.setPencilSound(enableSdkSound, mPaint.mSize)
            android.util.Log.d(TAG, "setPaint: SDK sound enabled=$enableSdkSound (non-iceland pen)")
        }
    }

    /**
     * Returns true only when some activity resolves ACTION_TURN_TO_STYLUS_SETTINGS. A null
     * context, or any exception during the lookup, gives false.
     */
    private fun checkActionIsSupport(context: Context?): Boolean {
        if (context == null) {
            Loggers.paintLogger.error("Toolkit", "checkActionIsSupport input param error!")
            return false
        }
        try {
            val contextApp = context.applicationContext
            val packageManager = contextApp.packageManager
            val intent = Intent(ACTION_TURN_TO_STYLUS_SETTINGS)
            val resolveInfo = intent.resolveActivity(packageManager)
            return resolveInfo != null
        } catch (e: Exception) {
            Loggers.paintLogger.error("Toolkit", "checkActionIsSupport failed: ${e.message}")
        }
        return false
    }

    /**
     * Writes one live sample for the pointer at index, starting at startIndex, and returns the
     * index just after it. Example: startIndex 0 fills mPoints[0..5] and returns 6, so a second
     * pointer goes into 6..11. Finger input gets a fixed pressure of 1 and a tilt of 0. A
     * startIndex of 120 or more writes nothing and is returned unchanged.
     */
    private fun getTouchEvent(event: MotionEvent, index: Int, startIndex: Int): Int {
        var i = startIndex
        if (i >= POINT_COUNT) {
            return i
        }

        mPoints[i++] = event.getX(index)
        mPoints[i++] = event.getY(index)
        if (mIsStylus) {
            mPoints[i++] = event.getPressure(index)
            mPoints[i++] = event.getAxisValue(MotionEvent.AXIS_TILT, index)
            mPoints[i++] = 10f
        } else {
            mPoints[i++] = 1f
            mPoints[i++] = 0f
            mPoints[i++] = 10f
        }

        // Time delta in milliseconds between the event's time and mPreviousTime, the stroke's base
        // time set at ACTION_DOWN.
        mPoints[i++] = (event.eventTime - mPreviousTime).toFloat()
        return i
    }

    /**
     * Historical counterpart of getTouchEvent. Here index is a history position, not a pointer
     * index, so each getHistorical* call reads pointer 0's batched sample at that position. Stylus
     * samples carry orientation as the fifth value, where the live path writes 10f.
     */
    private fun getTouchHistoryEvent(event: MotionEvent, index: Int, startIndex: Int): Int {
        var i = startIndex
        if (i >= POINT_COUNT) {
            return i
        }

        mPoints[i++] = event.getHistoricalX(index)
        mPoints[i++] = event.getHistoricalY(index)

        if (mIsStylus) {
            mPoints[i++] = event.getHistoricalPressure(index)
            mPoints[i++] = event.getHistoricalAxisValue(MotionEvent.AXIS_TILT, index)
            mPoints[i++] = event.getHistoricalOrientation(index)
        } else {
            mPoints[i++] = 1f
            mPoints[i++] = 0f
            mPoints[i++] = 10f
        }

        mPoints[i++] = (event.getHistoricalEventTime(index) - mPreviousTime).toFloat()
        return i
    }

    /**
     * Looks up a system binder by reflection on the hidden android.os.ServiceManager.getService.
     * Any of the four caught reflection failures is logged and gives null, which
     * requestVrrVsyncOffset treats as the service being unavailable.
     */
    @SuppressLint("PrivateApi")
    private fun getVrrService(): IBinder? {
        var iBinder: IBinder? = null
        try {
            val serviceManagerClass = Class.forName("android.os.ServiceManager")
            val serviceManagerMethod = serviceManagerClass.getMethod("getService", String::class.java)
            iBinder = serviceManagerMethod.invoke(null, "oplus_vrr_service") as IBinder?
            if (iBinder != null) {
                Loggers.paintLogger.info(TAG, "reflect ServiceManager method success.")
            }
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            Loggers.paintLogger.warn(TAG, "reflect ServiceManager method error: $e")
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            Loggers.paintLogger.warn(TAG, "reflect ServiceManager method error: $e")
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            Loggers.paintLogger.warn(TAG, "reflect ServiceManager method error: $e")
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            Loggers.paintLogger.warn(TAG, "reflect ServiceManager method error: $e")
        }
        return iBinder
    }

    /**
     * values is laid out like Matrix.getValues output. Only MSCALE_X is taken as the scale, so a
     * matrix with different X and Y scales is recorded by its X scale alone. Nothing is sent to
     * native code here; initCanvas and updateDisplayRect send the stored values.
     */
    private fun setImageViewTrans(values: FloatArray) {
        val bitmapScale = values[Matrix.MSCALE_X]

        mCurScale = bitmapScale
        mTx = values[Matrix.MTRANS_X]
        mTy = values[Matrix.MTRANS_Y]
    }

    /**
     * Status 0 requests the stylus-operate scene action, first through OsenseResClient and, if
     * that class cannot be loaded, through mOrmsManager. Statuses 1 and 3 clear the action through
     * whichever client was set up, and other values do nothing. Failures are logged rather than
     * thrown.
     */
    private fun startORMS(status: Int) {
        if (status == 0) {
            try {
                if (null == mOsenseClient) {
                    mOsenseClient = OsenseResClient.get(PaintInstance::class.java)
                }
                // Both branches pass 10000 as the third request argument; the returned handle is
                // kept for the later clear call.
                mOsenseHandle = mOsenseClient?.osenseSetSceneAction(OsenseSaRequest("", "OSENSE_ACTION_STYLUS_OPERATE", 10000))
                Loggers.paintLogger.info(TAG, "OSense SetSceneAction OSENSE_ACTION_STYLUS_OPERATE")
            } catch (e: NoClassDefFoundError) {
                try {
                    mOrmsManager = OplusResourceManager.getInstance(PaintInstance::class.java)
                    mOrmHandle = mOrmsManager?.ormsSetSceneAction(OrmsSaParam("", "ORMS_ACTION_STYLUS_OPERATE", 10000))
                    Loggers.paintLogger.info(TAG, "Orms SetSceneAction ORMS_ACTION_STYLUS_OPERATE")
                } catch (e2: NoClassDefFoundError) {
                    Loggers.paintLogger.error(TAG, "ORMS NoClassDefFoundError Exception")
                } catch (e2: Exception) {
                    Loggers.paintLogger.error(TAG, "ORMS Exception")
                }
            } catch (e: Exception) {
                Loggers.paintLogger.error(TAG, "Osense Exception")
            }
        } else if (1 == status || 3 == status) {
            // mOsenseClient is assigned only on the status-0 path, so when it is set the OSense
            // client clears the action, and otherwise the fallback manager does.
            if (null != mOsenseClient) {
                mOsenseClient?.osenseClrSceneAction(mOsenseHandle!!)
                Loggers.paintLogger.info(TAG, "OSense clsSceneAction OSENSE_ACTION_STYLUS_OPERATE")
            } else {
                mOrmsManager?.ormsClrSceneAction(mOrmHandle!!)
            }
        }
    }

    /**
     * 将屏幕区域转换成画板区域，不处理缩放和偏移
     */
    private fun surfaceRectToCanvasWithoutScrollScale(rect: RectF): RectF {
        // Maps view pixels to a canvas 1080 units wide. Example: with mPaintWidth 540 the ratio is
        // 2. The division is done in Float, so if setPaintViewSize has not yet stored a width, the
        // ratio is infinite.
        val ratio = CANVAS_WIDTH / mPaintWidth
        val left = rect.left * ratio
        val right = rect.right * ratio
        // Y is flipped about TOP_CANVAS_Y. With ratio 2, a screen top of 100 gives 2400 - 200 =
        // 2200 and a bottom of 300 gives 1800, so the returned top is larger than its bottom.
        val top = TOP_CANVAS_Y - rect.top * ratio
        val bottom = TOP_CANVAS_Y - rect.bottom * ratio
        return RectF(left, top, right, bottom)
    }

    /**
     * Null is ignored. Duplicates are not checked, so a listener added twice receives each
     * callback twice.
     */
    fun addListener(listener: PaintView.PaintViewListener?) {
        if (null == listener) return
        synchronized(this) { mPaintViewListener.add(listener) }
    }

    /**
     * Like undo, redo and reset, this does nothing while a stroke is in progress (mTouching). Only
     * a clear that actually runs is counted as a clear-eraser use, but the log line is written in
     * both cases.
     */
    fun clear() {
        if (!mTouching) {
            NativePaint.clear2(mNativeHandle)
            mTrackEngine?.countEraser(TrackEraserType.ClearEraser)
        }
        Loggers.paintLogger.debug(TAG, "Clear")
    }

    fun destroyRenderThread() {
        NativePaint.destroyRenderThread2(mNativeHandle)
    }

    fun destroySurface() {
        NativePaint.surfaceDestroyed2(mNativeHandle)
    }

    fun destroySurfaceWithSurface(surface: Surface) {
        NativePaint.surfaceDestroyedWithSurface2(mNativeHandle, surface)
    }

    fun drawSizePoint(pressure: Float) {
        NativePaint.drawSizePoint2(mNativeHandle, pressure)
    }

    fun enableOverlay() {
        NativePaint.enableOverlay2(mNativeHandle)
    }

    fun enableShapeRegular(enable: Boolean) {
        mEnableShapeRegular = enable
    }

    fun enableVibration() {
        val context = mContext
        if (null != context) {
            mStyleManager?.enableVibration(context)
        }
    }

    /**
     * Tears down in this order: unregister the global sound listener, release the stylus
     * resources, reset the tracker, stop the shape timer, free the native canvas, then zero the
     * handle and drop the context references. Afterwards initRenderThread returns early because
     * mContext is null.
     */
    fun exit() {
        Loggers.paintLogger.debug(TAG, "destroy instance mNativeHandle: $mNativeHandle")
        // remove global sound preference listener
        IPESettingManager.removeListener(pencilFeatureListener)
        mStyleManager?.release()
        mTrackEngine?.init()
        mShapeRegularTimer?.cancel()
        mShapeRegularTimer = null
        NativePaint.exit2(mNativeHandle)
        mNativeHandle = 0
        mContext = null
        mAssetManager = null
    }

    fun extendCanvas(offset: Float) {
        NativePaint.extendCanvas2(mNativeHandle, offset)
    }

    val canvaHeight: Int
        get() = NativePaint.getCanvasHeight2(mNativeHandle)

    /**
     * Allocates a new ARGB_8888 bitmap at the size from setImageSize on every call and has native
     * code fill it. Bitmap.createBitmap throws if that width or height is still 0.
     */
    fun getCanvasBitmap(): Bitmap? {
        mCanvasBitmap = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888)
        NativePaint.getCanvasBitmap2(mNativeHandle, mCanvasBitmap!!)
        if (null == mCanvasBitmap) {
            Loggers.paintLogger.error(TAG, "mCanvasBitmap is Empty")
        }
        return mCanvasBitmap
    }

    val contentOffsetX: Float
        get() = NativePaint.getContentOffsetX2(mNativeHandle)

    val contentOffsetY: Float
        get() = NativePaint.getContentOffsetY2(mNativeHandle)

    val contentScale: Float
        get() = NativePaint.getContentScale2(mNativeHandle)

    /**
     * Returns a new Paint filled from mPaint, so callers can change it without altering this
     * instance's brush state.
     */
    val currentPaint: Paint
        get() {
            val paint = Paint()
            paint.setValue(mPaint)
            return paint
        }

    val diaplayHeight: Int
        get() = NativePaint.getDisplayHeight2(mNativeHandle)

    /**
     * Checks for a zero handle: before initRenderThread or after exit it returns an empty array
     * instead of calling native code.
     */
    val displayStrokes: Array<Array<FloatArray>>
        get() {
            if (mNativeHandle != 0L) {
                return NativePaint.getDisplayStrokes2(mNativeHandle)
            }
            return arrayOf()
        }

    val loadedStatus: PaintView.InstanceStatus
        get() = PaintView.InstanceStatus.fromValue(NativePaint.getLoadedStatus2(mNativeHandle))

    val maxPaintHeight: Int
        get() = NativePaint.getMaxPaintHeight2(mNativeHandle)

    val maxScale: Float
        get() = NativePaint.getMaxScaleFactor2(mNativeHandle)

    val menuHeightValue: Int
        get() = NativePaint.menuHeightValue2(mNativeHandle).toInt()

    val menuPositionX: Float
        get() = NativePaint.menuPositionX2(mNativeHandle)

    val menuPositionY: Float
        get() = NativePaint.menuPositionY2(mNativeHandle)

    val menuRotateValue: Int
        get() = NativePaint.menuRotateValue2(mNativeHandle).toInt()

    val menuType: Int
        get() = NativePaint.menuType2(mNativeHandle)

    val menuWidthValue: Int
        get() = NativePaint.menuWidthValue2(mNativeHandle).toInt()

    val onlyStylus: Boolean
        get() = mOnlyStylus

    val paintFileSize: Long
        get() = NativePaint.getPaintFileSize2(mNativeHandle)

    val paintHeight: Int
        get() = NativePaint.getPaintHeight2(mNativeHandle)

    val redoStatus: Boolean
        get() = NativePaint.getRedoStatus2(mNativeHandle)

    /**
     * Same pattern as getCanvasBitmap, but sized from saveRelativeCanvasInfo. Calling it before
     * that leaves the width and height at 0, and Bitmap.createBitmap throws.
     */
    fun getRelativeCanvasBitmap(): Bitmap? {
        mRelativeCanvasBitmap = Bitmap.createBitmap(mRelativeCanvasWidth, mRelativeCanvasHeight, Bitmap.Config.ARGB_8888)
        NativePaint.getRelativeCanvasBitmap2(mNativeHandle, mRelativeCanvasBitmap!!)
        if (null == mRelativeCanvasBitmap) {
            Loggers.paintLogger.error(TAG, "mRelativeCanvasBitmap is Empty")
        }
        return mRelativeCanvasBitmap
    }

    val rotateIconPositionX: Float
        get() = NativePaint.rotateIconPositionX2(mNativeHandle)

    val rotateIconPositionY: Float
        get() = NativePaint.rotateIconPositionY2(mNativeHandle)

    val savedStatus: PaintView.InstanceStatus
        get() = PaintView.InstanceStatus.fromValue(NativePaint.getSavedStatus2(mNativeHandle))

    val topBlank: Float
        get() = NativePaint.getTopBlank2(mNativeHandle)

    val undoStatus: Boolean
        get() = NativePaint.getUndoStatus2(mNativeHandle)

    /**
     * First-time setup of the view transform. It stores the matrix values, then sends the zoom
     * bounds, the canvas size from setImageSize, and the initial translation and scale. Later
     * transform changes go through updateDisplayRect, which sends only the transform.
     */
    fun initCanvas(values: FloatArray) {
        setImageViewTrans(values)
        NativePaint.setMinScaleFactor2(mNativeHandle, mMinScale)
        NativePaint.setMaxScaleFactor2(mNativeHandle, mMaxScale)
        NativePaint.setCanvasRect2(mNativeHandle, mImageWidth, mImageHeight)
        NativePaint.initImageViewTrans2(mNativeHandle, mTx, mTy, mCurScale)
    }

    fun initContent(x: Float, y: Float, scale: Float) {
        NativePaint.initContentTrans2(mNativeHandle, x, y, scale)
    }

    /**
     * Creates or recreates the native canvas. It reads values stored earlier (image size, canvas
     * type from setVectorDraw, dark theme, only-stylus flag), so those setters must run first to
     * take effect at creation. It returns without effect when the context is null, for example
     * after exit.
     */
    fun initRenderThread(needSurface: Boolean = false) {
        if (null == mContext) {
            Loggers.paintLogger.error(TAG, "initRenderThread, context is null, do nothing")
            return
        } else {
            mAssetManager = mContext!!.assets
        }
        if (null == mAssetManager) {
            Loggers.paintLogger.error(TAG, "initRenderThread, AssetsManager is null, do nothing")
            return
        }
        // update display size
        mDisplayUtils!!.updateSortedSize()

        // Display density, both dpi values, and the refreshed short and long side lengths are
        // passed to native code together with the refresh rate from mDisplayUtils.
        val density = mContext!!.resources.displayMetrics.density
        val xdpi = mContext!!.resources.displayMetrics.xdpi
        val ydpi = mContext!!.resources.displayMetrics.ydpi

        val absolutePath = mContext!!.filesDir.absolutePath
        val shorterSide = mDisplayUtils!!.shorterSide
        val longerSide = mDisplayUtils!!.longerSide

        // The current handle (0 on first use) is passed in, and the returned one replaces it. A 0
        // result leaves mInitialized false, so surfaceCreated will not fire initialized().
        mNativeHandle = NativePaint.initRenderThread2(
            mNativeHandle,
            this,
            mAssetManager!!,
            absolutePath,
            shorterSide,
            longerSide,
            density,
            xdpi,
            ydpi,
            mDisplayUtils!!.refreshRate,
            mImageWidth,
            mImageHeight,
            mCanvasType,
            needSurface
        )
        // Sent right after creation so that a theme chosen before init takes effect; this call is
        // made even when the returned handle is 0.
        NativePaint.setDarkTheme2(mNativeHandle, mDarkTheme)

        // Only a live canvas closes the tracker's init timing and gives the tracker the context
        // and the native handle.
        if (mNativeHandle != 0L) {
            mInitialized = true
            mTrackEngine?.markInitEnd()
            mTrackEngine?.attachContext(mContext!!.applicationContext)
            mTrackEngine?.setDataHandle(mNativeHandle)
        }
        NativePaint.setOnlyStylusDrawing2(mNativeHandle, mOnlyStylus)

        Loggers.paintLogger.debug(TAG, "initRenderThread, instance: ${this.hashCode()}, native: $mNativeHandle")
    }

    internal fun invalidate() {
        NativePaint.invalidate2(mNativeHandle)
    }

    val isChanged: Boolean
        get() = NativePaint.isChanged2(mNativeHandle)

    val isStrokeEmpty: Boolean
        get() = NativePaint.isStrokeEmpty2(mNativeHandle)

    /**
     * Starts the tracker's load timing; the matching markLoadEnd is in onLoaded. The native result
     * code is mapped through InstanceStatus.fromValue.
     */
    fun load(imagePath: String?, dataPath: String): PaintView.InstanceStatus {
        Loggers.paintLogger.debug(TAG, "load, Request Load, imagePath: $imagePath, dataPath: $dataPath")
        mTrackEngine?.markLoadBegin()
        return PaintView.InstanceStatus.fromValue(NativePaint.load2(mNativeHandle, imagePath, dataPath))
    }

    /**
     * Panning is refused while a stroke is in progress, and the refusal is logged as an error.
     */
    fun moveBy(dx: Float, dy: Float) {
        if (!mTouching) {
            NativePaint.moveBy2(mNativeHandle, dx, dy)
        } else {
            Loggers.paintLogger.error(TAG, "error moveby, is touching or not intialized")
        }
    }

    //******* begin: 回调接口 ******//
    fun onAddedNode() {
        Loggers.paintLogger.debug(TAG, "onAddedNode, mPaintViewListener.size(): " + mPaintViewListener.size)
        // Each dispatch holds this object's lock for the whole loop and reads the count once, so a
        // listener added from inside a callback is not called in the same round.
        synchronized(this) {
            val listenr: List<PaintView.PaintViewListener> = mPaintViewListener
            val count = listenr.size
            for (i in 0 until count) {
                listenr[i].onAddedNode()
            }
        }
    }

    fun onAdsorption() {
        Loggers.paintLogger.debug(TAG, "onAdsorption, mPaintViewListener.size(): " + mPaintViewListener.size)
        synchronized(this) {
            val listener: List<PaintView.PaintViewListener> = mPaintViewListener
            val count = listener.size
            for (i in 0 until count) {
                listener[i].onAdsorption()
            }
        }
    }

    /**
     * code indexes CanvasExtensionInfo.values() directly, both in the log and in the dispatch, so
     * a value outside that enum's range throws ArrayIndexOutOfBoundsException before any listener
     * is called.
     */
    fun onCanvasExtended(code: Int, topExtends: Float) {
        Loggers.paintLogger.debug(TAG, "onCanvasExtended, mPaintViewListener.size(): " + mPaintViewListener.size + ", code: " + PaintView.CanvasExtensionInfo.values()[code] + ", + dy: " + topExtends)
        synchronized(this) {
            val listener: List<PaintView.PaintViewListener> = mPaintViewListener
            val count = listener.size
            for (i in 0 until count) {
                listener[i].onCanvasExtended(PaintView.CanvasExtensionInfo.values()[code], topExtends)
            }
        }
    }

    fun onCreateBackGroundError(code: Int) {
        Loggers.paintLogger.debug(TAG, "onCreateBackGroundError, code: $code")
        synchronized(this) {
            val listener: List<PaintView.PaintViewListener> = mPaintViewListener
            val count = listener.size
            for (i in 0 until count) {
                listener[i].onCreateBackGroundError(code)
            }
        }
    }

    fun onDataTruncation() {
        Loggers.paintLogger.debug(TAG, "onDataTruncation")
    }

    /**
     * Builds one path per page from the path stored by saveDrawings plus "_<index>.png"; pageNum 3
     * gives suffixes _0, _1 and _2. Listeners are not notified here.
     */
    fun onDrawingsSaved(code: Int, pageNum: Int) {
        Loggers.paintLogger.debug(TAG, "onDrawingsSaved, code: $code, page count: $pageNum")

        val paths = ArrayList<String>(pageNum)
        for (i in 0 until pageNum) {
            paths.add("${mDrawingsPath}_$i.png")
        }
    }

    fun onGenerateRelativeImage() {
        Loggers.paintLogger.debug(TAG, "onGenerateRelativeImage")
        synchronized(this) {
            val listener: List<PaintView.PaintViewListener> = mPaintViewListener
            val count = listener.size
            for (i in 0 until count) {
                listener[i].onGenerateRelativeImage()
            }
        }
    }

    /**
     * When a geometry stroke is reported, pencil mode silences the SDK pencil sound and marks
     * geometry, ballpen and pen only mark geometry, and other tools are left as they are.
     * onUncheckGeometryStroke reverses this.
     */
    fun onGeometryStrokeChecked() {
        Loggers.paintLogger.debug(TAG, "onGeometryStrokeChecked")
        if (mCurrentStatus == DrawStatus.PENCIL) {
            // 取消铅笔笔型提示音
            mStyleManager?.setPencilSound(false, 0f)
            mStyleManager?.setGeometryChecked(true)
        } else if (mCurrentStatus == DrawStatus.BALLPEN || mCurrentStatus == DrawStatus.PEN) {
            mStyleManager?.setGeometryChecked(true)
        }
    }

    fun onImageGenerate() {
        Loggers.paintLogger.debug(TAG, "onImageGenerate")
        synchronized(this) {
            val listener: List<PaintView.PaintViewListener> = mPaintViewListener
            val count = listener.size
            for (i in 0 until count) {
                listener[i].onGenerateImage()
            }
        }
    }

    fun onInitMaxTextureSize(maxTextureSize: Int) {
        this.maxTextureSize = maxTextureSize
    }

    /**
     * Scroll callbacks go to the single mScrollListener set by setScrollListener. Without one they
     * are only logged, and onScrollScale does nothing at all.
     */
    fun onLeaped(x: Float, y: Float, dx: Float, dy: Float, scale: Float) {
        if (mScrollListener != null) {
            mScrollListener?.onLeaped(x, y, dx, dy, scale)
            Loggers.paintLogger.debug(TAG, "scroll onLeaped x: $x, y: $y, dx: $dx, dy: $dy, scale: $scale")
        } else {
            Loggers.paintLogger.debug(TAG, "onLeaped, mScrollListener == null")
        }
    }

    /**
     * Closes the tracker's load timing started in load, before listeners are told.
     */
    fun onLoaded() {
        mTrackEngine?.markLoadEnd()
        Loggers.paintLogger.debug(TAG, "onLoaded, mPaintViewListener.size(): " + mPaintViewListener.size)
        synchronized(this) {
            val listener: List<PaintView.PaintViewListener> = mPaintViewListener
            val count = listener.size
            for (i in 0 until count) {
                listener[i].onLoaded()
            }
        }
    }

    /**
     * Reads menuType from native code for both the log and the dispatch; a value outside
     * PaintView.MenuType throws before any listener runs.
     */
    fun onMenuChanged() {
        Loggers.paintLogger.debug(TAG, "onMenuChanged, mPaintViewListener.size(): " + mPaintViewListener.size + ", menu type: " + PaintView.MenuType.values()[menuType])
        synchronized(this) {
            val listener: List<PaintView.PaintViewListener> = mPaintViewListener
            val count = listener.size
            for (i in 0 until count) {
                listener[i].onMenuChanged(PaintView.MenuType.values()[menuType])
            }
        }
    }

    fun onPreviewSaved(code: Int) {
        Loggers.paintLogger.debug(TAG, "onPreviewSaved, code: $code")
    }

    fun onRedone() {
        Loggers.paintLogger.debug(TAG, "onRedone, mPaintViewListener.size(): " + mPaintViewListener.size)
        synchronized(this) {
            val listener: List<PaintView.PaintViewListener> = mPaintViewListener
            val count = listener.size
            for (i in 0 until count) {
                listener[i].onRedone()
            }
        }
    }

    /**
     * Ends the save timing begun in save. save also calls this directly when the instance is
     * reported invalid.
     */
    fun onSaved() {
        mTrackEngine?.markSaveEnd()
        Loggers.paintLogger.debug(TAG, "onSaved")
    }

    fun onScrollEnd() {
        if (mScrollListener != null) {
            mScrollListener?.onScrollEnd()
            Loggers.paintLogger.debug(TAG, "onScrollEnd")
        } else {
            Loggers.paintLogger.debug(TAG, "onScrollEnd, mScrollListener == null")
        }
    }

    fun onScrollRestricted() {
        if (mScrollListener != null) {
            mScrollListener?.onScrollRestricted()
            Loggers.paintLogger.debug(TAG, "onScrollRestricted")
        } else {
            Loggers.paintLogger.debug(TAG, "onScrollRestricted, mScrollListener == null")
        }
    }

    fun onScrollScale(x: Float, y: Float, dx: Float, dy: Float, scale: Float) {
        if (mScrollListener != null) {
            mScrollListener?.onScrollScale(x, y, dx, dy, scale)
        }
    }

    fun onScrollStart() {
        if (mScrollListener != null) {
            mScrollListener?.onScrollStart()
            Loggers.paintLogger.debug(TAG, "onScrollStart")
        } else {
            Loggers.paintLogger.debug(TAG, "onScrollStart, mScrollListener == null")
        }
    }

    /**
     * Copy, cut, delete and paste completions all reach listeners as onLassoOperationEnd with
     * result code 0.
     */
    fun onSelectorCopied() {
        Loggers.paintLogger.debug(TAG, "onSelectorCopied,  mPaintViewListener.size(): " + mPaintViewListener.size)
        synchronized(this) {
            val listener: List<PaintView.PaintViewListener> = mPaintViewListener
            val count = listener.size
            for (i in 0 until count) {
                listener[i].onLassoOperationEnd(PaintView.LassoOperation.Copy, 0)
            }
        }
    }

    fun onSelectorCut() {
        Loggers.paintLogger.debug(TAG, "onSelectorCut,  mPaintViewListener.size(): " + mPaintViewListener.size)
        synchronized(this) {
            val listener: List<PaintView.PaintViewListener> = mPaintViewListener
            val count = listener.size
            for (i in 0 until count) {
                listener[i].onLassoOperationEnd(PaintView.LassoOperation.Cut, 0)
            }
        }
    }

    fun onSelectorDeleted() {
        Loggers.paintLogger.debug(TAG, "onSelectorDeleted,  mPaintViewListener.size(): " + mPaintViewListener.size)
        synchronized(this) {
            val listener: List<PaintView.PaintViewListener> = mPaintViewListener
            val count = listener.size
            for (i in 0 until count) {
                listener[i].onLassoOperationEnd(PaintView.LassoOperation.Delete, 0)
            }
        }
    }

    fun onSelectorPaste() {
        Loggers.paintLogger.debug(TAG, "onSelectorPaste,  mPaintViewListener.size(): " + mPaintViewListener.size)
        synchronized(this) {
            val listener: List<PaintView.PaintViewListener> = mPaintViewListener
            val count = listener.size
            for (i in 0 until count) {
                listener[i].onLassoOperationEnd(PaintView.LassoOperation.Paste, 0)
            }
        }
    }

    /**
     * Result of a SaveRealRect lasso capture. With code 0 the selection is drawn into
     * mSelectRectBitmap; a pending saveSelect2BitmapCall then takes the image and the method
     * returns, otherwise the image goes to MediaSaver and listeners get Save. With a non-zero code
     * a pending callback gets null; if there is none, listeners get Save with that code.
     */
    fun onSelectorRectSaved(code: Int, displayWidth: Int, displayHeight: Int) {
        if (mContext == null) {
            Loggers.paintLogger.error(TAG, "selector saved: context is null, do nothing")
            return
        }
        if (code == 0) {
            // Reuses the bitmap when it exists, is not recycled and already has the requested
            // size. Otherwise a new one of displayWidth x displayHeight is allocated, and a bitmap
            // of the wrong size is recycled first.
            if (mSelectRectBitmap == null || mSelectRectBitmap!!.isRecycled) {
                Loggers.paintLogger.debug(TAG, "onSelectorRectSaved, displayWidth: " + mCaptureWidth + ", displayHeight: " + mCaptureHeight)
                mSelectRectBitmap = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888)
            } else if (mSelectRectBitmap!!.width != displayWidth || mSelectRectBitmap!!.height != displayHeight) {
                mSelectRectBitmap!!.recycle()
                mSelectRectBitmap = null
                mSelectRectBitmap = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888)
            }

            // Native code fills the bitmap in place.
            NativePaint.getSelectedBitmap2(mNativeHandle, mSelectRectBitmap!!)
            if (null != saveSelect2BitmapCall) {
                synchronized(this) {
                    val listener: List<PaintView.PaintViewListener> = mPaintViewListener
                    val count = listener.size
                    for (i in 0 until count) {
                        listener[i].onLassoOperationEnd(PaintView.LassoOperation.SaveRealRect, code)
                    }
                }
                // runCatching stops a throwing callback from skipping the cleanup below. The
                // callback receives a Bitmap.createBitmap result built from the capture, and
                // mSelectRectBitmap is recycled right after.
                runCatching {
                    saveSelect2BitmapCall?.let {
                        it(mSelectRectBitmap?.let { btm -> Bitmap.createBitmap(btm) })
                    }
                }
                saveSelect2BitmapCall = null
                mSelectRectBitmap!!.recycle()
                mSelectRectBitmap = null
                return
            }
            // Without a callback the capture is saved to media and recycled, and execution then
            // falls through to the Save notification at the end.
            MediaSaver.saveBitmap(mContext!!, mSelectRectBitmap!!)
            mSelectRectBitmap!!.recycle()
            mSelectRectBitmap = null
        } else if (null != saveSelect2BitmapCall) {
            synchronized(this) {
                val listener: List<PaintView.PaintViewListener> = mPaintViewListener
                val count = listener.size
                for (i in 0 until count) {
                    listener[i].onLassoOperationEnd(PaintView.LassoOperation.SaveRealRect, code)
                }
            }
            runCatching {
                saveSelect2BitmapCall?.let { it(null) }
            }
            saveSelect2BitmapCall = null
            return
        }
        Loggers.paintLogger.debug(TAG, "onSelectorRectSaved, code: $code,  mPaintViewListener.size(): ${mPaintViewListener.size}")
        synchronized(this) {
            val listener: List<PaintView.PaintViewListener> = mPaintViewListener
            val count = listener.size
            for (i in 0 until count) {
                listener[i].onLassoOperationEnd(PaintView.LassoOperation.Save, code)
            }
        }
    }

    /**
     * Result of a lasso Save. On code 0 the capture, sized by setCaptureSize, is drawn into
     * mCaptureBitmap, written out by MediaSaver and recycled. Listeners get Save with the code
     * whether or not the capture succeeded.
     */
    fun onSelectorSaved(code: Int) {
        if (mContext == null) {
            Loggers.paintLogger.error(TAG, "selector saved: context is null, do nothing")
            return
        }
        if (code == 0) {
            if (mCaptureBitmap == null || mCaptureBitmap!!.isRecycled) {
                Loggers.paintLogger.debug(TAG, "onSelectorSaved, displayWidth: " + mCaptureWidth + ", displayHeight: " + mCaptureHeight)
                mCaptureBitmap = Bitmap.createBitmap(mCaptureWidth, mCaptureHeight, Bitmap.Config.ARGB_8888)
            } else if (mCaptureBitmap!!.width != mCaptureWidth || mCaptureBitmap!!.height != mCaptureHeight) {
                mCaptureBitmap!!.recycle()
                mCaptureBitmap = null
                mCaptureBitmap = Bitmap.createBitmap(mCaptureWidth, mCaptureHeight, Bitmap.Config.ARGB_8888)
            }

            NativePaint.getCaptureBitmap2(mNativeHandle, mCaptureBitmap!!)
            MediaSaver.saveBitmap(mContext!!, mCaptureBitmap!!)
            mCaptureBitmap!!.recycle()
            mCaptureBitmap = null
        }
        Loggers.paintLogger.debug(TAG, "onSelectorSaved, code: $code,  mPaintViewListener.size(): ${mPaintViewListener.size}")
        synchronized(this) {
            val listener: List<PaintView.PaintViewListener> = mPaintViewListener
            val count = listener.size
            for (i in 0 until count) {
                listener[i].onLassoOperationEnd(PaintView.LassoOperation.Save, code)
            }
        }
    }

    /**
     * Counts the regularised shape. fromIndex clamps, so an out-of-range type is counted as
     * NONE_SHAPE or SHAPE_NUMBER.
     */
    fun onShapeRegulared(type: Int) {
        mTrackEngine?.countShape(ShapeType.fromIndex(type))
    }

    fun onSurfaceRendered() {
        Loggers.paintLogger.debug(TAG, "onSurfaceRendered")
    }

    fun onTouchDownOutOfCanvas() {
        mStyleManager?.onTouchDownOutOfCanvas()
    }

    /**
     * For the pencil, the policy is reapplied with the current global setting before
     * resumePencilSound, so when the stylus plays its own writing sound the SDK sound stays off.
     */
    fun onUncheckGeometryStroke() {
        Loggers.paintLogger.debug(TAG, "onUncheckGeometryStroke")
        if (mCurrentStatus == DrawStatus.PENCIL) {
            applyPencilSoundPolicy(IPESettingManager.isStylusPlaysWritingSound())
            mStyleManager?.resumePencilSound()
            mStyleManager?.setGeometryChecked(false)
        } else if (mCurrentStatus == DrawStatus.BALLPEN || mCurrentStatus == DrawStatus.PEN) {
            mStyleManager?.setGeometryChecked(false)
        }
    }

    fun onUndid() {
        Loggers.paintLogger.debug(TAG, "onUndid, mPaintViewListener.size(): " + mPaintViewListener.size)
        synchronized(this) {
            val listener: List<PaintView.PaintViewListener> = mPaintViewListener
            val count = listener.size
            for (i in 0 until count) {
                listener[i].onUndid()
            }
        }
    }

    fun onZoomEnd() {
        if (mZoomListener != null) {
            mZoomListener?.onZoomEnd()
            Loggers.paintLogger.debug(TAG, "onZoomEnd")
        } else {
            Loggers.paintLogger.debug(TAG, "onZoomEnd, mZoomListener == null")
        }
    }

    fun onZoomStart() {
        if (mZoomListener != null) {
            mZoomListener?.onZoomStart()
            Loggers.paintLogger.debug(TAG, "onZoomStart")
        } else {
            Loggers.paintLogger.debug(TAG, "onZoomStart, mZoomListener == null")
        }
    }

    /**
     * Reports the scale as an integer percentage with focus 0,0 and scale 1: 1.5 becomes 150, and
     * 1.234 is truncated to 123.
     */
    fun onZooming(scale: Float) {
        if (mZoomListener != null) {
            mZoomListener?.onZooming(0f, 0f, 1f, (scale * 100).toInt())
            Loggers.paintLogger.debug(TAG, "onZooming")
        } else {
            Loggers.paintLogger.debug(TAG, "onZooming, mZoomListener == null")
        }
    }
    //******* end: 回调接口 ******

    fun readCanvasData() {
        // Uses the image size from setImageSize, so setImageSize must run before this.
        NativePaint.readCanvasData2(mNativeHandle, mImageWidth, mImageHeight)
    }

    fun redo() {
        if (!mTouching) {
            NativePaint.redo2(mNativeHandle)
        }
        Loggers.paintLogger.debug(TAG, "Redo")
    }

    fun refreshScreen() {
        NativePaint.refreshScreen2(mNativeHandle)
    }

    fun releaseGlobalRef() {
        NativePaint.releaseGlobalRef2(mNativeHandle)
    }

    fun releasePencilManager() {
        mStyleManager?.releasePencilManager()
    }

    fun removeListener(listener: PaintView.PaintViewListener?) {
        synchronized(this) { mPaintViewListener.remove(listener) }
    }

    /**
     * Sends a one-way binder call (flag 1 is IBinder.FLAG_ONEWAY) to the service found by
     * getVrrService. It writes the interface token, then code, the two floats and the caller's
     * package name, in that order. Because the call is one-way, reply stays empty. Both parcels
     * are recycled in finally, whether transact succeeds or throws.
     */
    fun requestVrrVsyncOffset(code: Int, args1: Float, args2: Float) {
        val iBinder = getVrrService()
        if (iBinder != null) {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            // VrrService中DESCRIPTOR变量
            data.writeInterfaceToken("com.oplus.vrr.IOPlusRefreshRate")
            data.writeInt(code)
            data.writeFloat(args1)
            data.writeFloat(args2)
            data.writeString(mContext?.opPackageName)
            try {
                iBinder.transact(9, data, reply, 1)
                Loggers.paintLogger.warn(TAG, "transact oplus_vrr_service service success.")
            } catch (e: RemoteException) {
                e.printStackTrace()
                Loggers.paintLogger.warn(TAG, "transact oplus_vrr_service service error: $e")
            } finally {
                data.recycle()
                reply.recycle()
            }
        } else {
            Loggers.paintLogger.warn(TAG, "can not get oplus_vrr_service service!")
        }
    }

    fun reset() {
        if (!mTouching) {
            NativePaint.reset3(mNativeHandle)
        }
        Loggers.paintLogger.debug(TAG, "reset")
    }

    fun rollEnd() {
        NativePaint.rollEnd2(mNativeHandle)
    }

    fun rollStart(roll: Boolean = false) {
        NativePaint.rollStart2(mNativeHandle, roll)
    }

    fun rolling(delta: Float, enableSpeed: Boolean, fast: Boolean = false) {
        NativePaint.rolling2(mNativeHandle, delta, enableSpeed, fast)
    }

    /**
     * Logs only the file names, the text after the last separator; a path with no separator is
     * logged whole. An InvalidInstance status calls onSaved at once, so the save timing started
     * here is closed.
     */
    fun save(imagePath: String?, dataPath: String, type: Int, time: Long, closeInstance: Boolean = false): PaintView.InstanceStatus {
        Loggers.paintLogger.debug(TAG, "Request Save, imagePath: ${imagePath?.substring(imagePath.lastIndexOf(File.separatorChar) + 1)}, dataPath: ${dataPath.substring(dataPath.lastIndexOf(File.separatorChar) + 1)}type: $type")
        mTrackEngine?.markSaveBegin()
        val status = PaintView.InstanceStatus.fromValue(NativePaint.save2(mNativeHandle, imagePath, dataPath, type, time, closeInstance))
        if (status == PaintView.InstanceStatus.InvalidInstance) {
            onSaved()
        }
        return status
    }

    /**
     * Stores the path first so onDrawingsSaved can build page names from it; a null path then
     * throws NullPointerException at the native call.
     */
    fun saveDrawings(drawingsPath: String?, drawingsBackground: Long) {
        Loggers.paintLogger.debug(TAG, "saveDrawings")
        mDrawingsPath = drawingsPath
        NativePaint.saveDrawings2(mNativeHandle, drawingsPath!!, drawingsBackground)
    }

    fun savePreview(previewPath: String?, rgb: Long) {
        Loggers.paintLogger.debug(TAG, "savePreview")
        mPreviewImagePath = previewPath
        mPreviewBackground = rgb
        NativePaint.savePreview2(mNativeHandle, previewPath!!, mPreviewBackground)
    }

    /**
     * Stores the size that getRelativeCanvasBitmap uses. The rect is passed as left, bottom,
     * right, top, with bottom before top, the same order that setRendRectWithoutScrollScale uses
     * for its native call.
     */
    fun saveRelativeCanvasInfo(relativeCanvasWidth: Int, relativeCanvasHeight: Int, initRect: Rect, packageToken: Long) {
        Loggers.paintLogger.debug(TAG, "saveRelativeCanvasBitmap $relativeCanvasWidth, $relativeCanvasHeight")
        mRelativeCanvasWidth = relativeCanvasWidth
        mRelativeCanvasHeight = relativeCanvasHeight
        NativePaint.saveRelativeCanvasInfo2(mNativeHandle, mRelativeCanvasWidth, mRelativeCanvasHeight, initRect.left, initRect.bottom, initRect.right, initRect.top, packageToken)
    }

    /**
     * The bitmap arrives later through onSelectorRectSaved. If the current tool is not Selection,
     * setSelectorOperation calls the callback with null at once and clears it.
     */
    fun saveSelectObjToBitmap(call: (Bitmap?) -> Unit) {
        Loggers.paintLogger.debug(TAG, "call saveSelectObjToBitmap")
        this.saveSelect2BitmapCall = call
        setSelectorOperation(PaintView.LassoOperation.SaveRealRect)
    }

    fun setBackground(bitmap: Bitmap?) {
        // A null bitmap throws NullPointerException here instead of clearing the background.
        NativePaint.setBackground2(mNativeHandle, bitmap!!)
    }

    /**
     * Both sides must be positive before a lasso Save; otherwise the Save fails early with an
     * error log.
     */
    fun setCaptureSize(displayWidth: Int, displayHeight: Int) {
        Loggers.paintLogger.debug(TAG, "Capture Size, width: $displayWidth, height: $displayHeight")
        mCaptureWidth = displayWidth
        mCaptureHeight = displayHeight
    }

    /**
     * Stored first so that initRenderThread can apply it, and sent now only when a native canvas
     * exists.
     */
    fun setDarkTheme(darkTheme: Boolean) {
        mDarkTheme = darkTheme
        Loggers.paintLogger.debug(TAG, "set dark theme: $mDarkTheme")
        if (mNativeHandle != 0L) {
            NativePaint.setDarkTheme2(mNativeHandle, mDarkTheme)
        }
    }

    /**
     * Counts outside 2..75 are replaced by 8: 1 and 100 both become 8, while 2 and 75 pass through
     * unchanged.
     */
    fun setDrawablePages(pageCount: Int, overLimit: Boolean) {
        if (pageCount < 2 || pageCount > 75) {
            NativePaint.setDrawablePages2(mNativeHandle, 8, overLimit)
        } else {
            NativePaint.setDrawablePages2(mNativeHandle, pageCount, overLimit)
        }
    }

    /**
     * Clamps size to 0..1 and sets the status to PointErase whatever the eraser type, so
     * setEraserRadius accepts sizes afterwards. A null type throws at the native call. The pencil
     * sound is turned off, and erase vibration is applied at once, or at the stroke's end if a
     * stroke is in progress.
     */
    fun setEraser(eraserType: Paint.EraserType?, size: Float) {
        mEraserSize = min(1f, max(size, 0f))
        mCurrentStatus = DrawStatus.PointErase
        NativePaint.setEraser2(mNativeHandle, eraserType!!.ordinal, mEraserSize)
        // 取消铅笔笔型提示音
        mStyleManager?.setPencilSound(false, 0f)
        mVibrationType = StylusManager.VibrationType.ERASE
        if (mTouching) {
            mVibrationTypeChanged = true
        } else {
            // 切换震感类型
            mStyleManager?.setVibrationType(mVibrationType)
        }
        // POINT is counted as a point eraser, and every other type as a line eraser.
        if (eraserType == Paint.EraserType.POINT) {
            mTrackEngine?.countEraser(TrackEraserType.PointEraser)
        } else {
            mTrackEngine?.countEraser(TrackEraserType.LineEraser)
        }
        Loggers.paintLogger.debug(TAG, "setEraser, type: $eraserType, mEraserSize: $mEraserSize")
    }

    /**
     * Applies only while the status is one of the three erasers (ordinals 7 to 9). Otherwise the
     * size is ignored, and the log shows the previous mEraserSize.
     */
    fun setEraserRadius(size: Float) {
        if (mCurrentStatus.ordinal <= DrawStatus.PixelErase.ordinal && mCurrentStatus.ordinal >= DrawStatus.PointErase.ordinal) {
            mEraserSize = min(1f, max(size, 0f))
            NativePaint.setSize2(mNativeHandle, mEraserSize)
        }
        Loggers.paintLogger.debug(TAG, "setEraserRadius, index: ${mCurrentStatus.ordinal}, mEraserSize: $mEraserSize")
    }

    fun setFingerZoom(enable: Boolean) {
        NativePaint.setFingerZoomEnabled2(mNativeHandle, enable)
    }

    /**
     * Read later by initRenderThread, initCanvas, getCanvasBitmap and readCanvasData; nothing is
     * sent to native code here.
     */
    fun setImageSize(width: Int, height: Int) {
        mImageWidth = width
        mImageHeight = height
        Loggers.paintLogger.debug(TAG, "setImageSize: ($width,$height)")
    }

    fun setLifeCycleListener(listener: PaintView.LifeCycleListener?) {
    }

    /**
     * Native code is called only when the value changes, whereas initCanvas sends both bounds
     * every time it runs.
     */
    fun setMaxScale(maxScale: Float) {
        Loggers.paintLogger.debug(TAG, "set scale: " + maxScale + ", mMaxScale = " + mMaxScale)
        if (mMaxScale != maxScale) {
            mMaxScale = maxScale
            NativePaint.setMaxScaleFactor2(mNativeHandle, maxScale)
        }
    }

    fun setMinScale(minScale: Float) {
        Loggers.paintLogger.debug(TAG, "set scale: " + minScale + ", mMinScale = " + mMinScale)
        if (mMinScale != minScale) {
            mMinScale = minScale
            NativePaint.setMinScaleFactor2(mNativeHandle, minScale)
        }
    }

    fun setNeedCorrectRect(value: Boolean) {
        NativePaint.setNeedCorrectRect2(mNativeHandle, value)
    }

    /**
     * Applies a full brush. The status comes from the paint type's ordinal through
     * DrawStatus.fromIndex, so the mapping is by position and clamped to Selection. The values are
     * stored into mPaint and sent in one call, the brush use is counted, the sound policy is
     * reapplied, and the vibration type follows the paint type.
     */
    fun setPaint(paint: Paint) {
        mCurrentStatus = DrawStatus.fromIndex(paint.mType.ordinal)
        mPaint.setValue(paint)
        NativePaint.setPaintType2(
            mNativeHandle,
            mPaint.mType.ordinal,
            mPaint.mSize,
            mPaint.mRed,
            mPaint.mGreen,
            mPaint.mBlue,
            mPaint.mAlpha,
            mPaint.mGeometryType.ordinal
        )
        mTrackEngine?.countBrush(mPaint.mType)
        Loggers.paintLogger.debug(
            TAG, "setPaint info, type: " + mPaint.mType + ", size: " + mPaint.mSize +
                    ", red: " + mPaint.mRed + ", green: " + mPaint.mGreen +
                    ", blue: " + mPaint.mBlue + ", alpha: " + mPaint.mAlpha
        )
        var isStylusPlaysWritingSound = IPESettingManager.isStylusPlaysWritingSound()
        applyPencilSoundPolicy(isStylusPlaysWritingSound)

        mVibrationType = when (mPaint.mType) {
            // 设置震动
            Paint.PaintType.PENCIL -> StylusManager.VibrationType.PENCIL
            Paint.PaintType.BALLPEN -> StylusManager.VibrationType.BALL
            Paint.PaintType.PEN -> StylusManager.VibrationType.PEN
            // Marker vibration depends on the result of PencilManager.g().n with this key. A false
            // result, like any type not listed, gives NONE.
            Paint.PaintType.MARK -> if (PencilManager.g().n("marker_pen_vibration")) {
                StylusManager.VibrationType.MARKER_PEN
            } else {
                StylusManager.VibrationType.NONE
            }
            else -> StylusManager.VibrationType.NONE
        }

        android.util.Log.d(TAG, "setPaint: vibrationType=$mVibrationType")
        // During a stroke the change is deferred, and touchEvent applies it at ACTION_UP or
        // ACTION_CANCEL.
        if (mTouching) {
            mVibrationTypeChanged = true
            Loggers.paintLogger.debug(TAG, "setPaint during touch action")
        } else {
            // 切换震感类型
            mStyleManager?.setVibrationType(mVibrationType)
        }
    }

    /**
     * Takes effect only for drawing tools (status ordinal 0..6, up to GEOMETRY); eraser and
     * selection states ignore it. The input is clamped: 1.4 becomes 1.0 and -0.2 becomes 0.
     */
    fun setPaintAlpha(alpha: Float) {
        val finalAlpha = min(1f, max(alpha, 0f))

        if (mCurrentStatus.ordinal <= DrawStatus.GEOMETRY.ordinal) {
            mPaint.mAlpha = finalAlpha
            NativePaint.setAlpha2(mNativeHandle, finalAlpha)
        }
        Loggers.paintLogger.debug(TAG, "setPaintAlpha, alpha: $finalAlpha, index: ${mCurrentStatus.ordinal}")
    }

    /**
     * Same rule as setPaintAlpha: each channel is clamped to 0..1 and applied only for drawing
     * tools. setSelectorColor handles the lasso colour.
     */
    fun setPaintColor(red: Float, green: Float, blue: Float) {

        val finalRed = min(1f, max(red, 0f))
        val finalGreen = min(1f, max(green, 0f))
        val finalBlue = min(1f, max(blue, 0f))

        if (mCurrentStatus.ordinal <= DrawStatus.GEOMETRY.ordinal) {
            mPaint.mRed = finalRed
            mPaint.mGreen = finalGreen
            mPaint.mBlue = finalBlue
            NativePaint.setColor2(mNativeHandle, finalRed, finalGreen, finalBlue)
        }

        Loggers.paintLogger.debug(TAG, "setPaintColor, red: $finalRed, green: $finalGreen, blue: $finalBlue, index: ${mCurrentStatus.ordinal}")
    }

    /**
     * Clamped and gated like the other paint setters. The sound policy is reapplied afterwards
     * because it passes mPaint.mSize to the stylus manager, and this happens even when the size
     * was not applied.
     */
    fun setPaintSize(size: Float) {
        val finalSize = min(1f, max(size, 0f))

        if (mCurrentStatus.ordinal <= DrawStatus.GEOMETRY.ordinal) {
            mPaint.mSize = finalSize
            NativePaint.setSize2(mNativeHandle, finalSize)
        }

        Loggers.paintLogger.debug(TAG, "setPaintSize, size: $finalSize, status: ${mCurrentStatus.ordinal}")
        applyPencilSoundPolicy(IPESettingManager.isStylusPlaysWritingSound())
    }

    /**
     * The width stored here is the divisor in surfaceRectToCanvasWithoutScrollScale, so it must be
     * set before setRendRectWithoutScrollScale.
     */
    fun setPaintViewSize(width: Int, height: Int) {
        Loggers.paintLogger.debug(TAG, "setPaintViewSize, $mNativeHandle")
        mPaintWidth = width
        mPaintHeight = height
        NativePaint.setPaintViewSize2(mNativeHandle, width, height)
    }

    fun setPostFrameCallbackEnabled(enable: Boolean) {
        NativePaint.setPostFrameCallbackEnabled2(mNativeHandle, enable)
    }

    /**
     * Restricts drawing to a region given in view pixels. Empty rects are rejected; others are
     * converted to canvas units and sent as left, bottom, right, top. A false native result is
     * only logged.
     */
    fun setRendRectWithoutScrollScale(rect: RectF) {
        if (rect.isEmpty) {
            Loggers.paintLogger.warn(TAG, "Enable rendRectMode failed by invalid rect")
            return
        }
        val newRect = surfaceRectToCanvasWithoutScrollScale(rect)
        Loggers.paintLogger.info(
            TAG, "setRendRectWithoutScrollScale: [" +
                    "${rect.left}, ${rect.bottom}, ${rect.right}, ${rect.top}]->" +
                    "[${newRect.left}, ${newRect.bottom}, ${newRect.right}, ${newRect.top}]"
        )
        if (!NativePaint.setDrawableCanvasRect2(mNativeHandle, newRect.left, newRect.bottom, newRect.right, newRect.top)) {
            Loggers.paintLogger.warn(TAG, "Enable rendRectMode failed by native")
        }
    }

    fun setSaveListener(listener: PaintView.SaveListener?) {
    }

    fun setScrollListener(scrollListener: PaintView.ScrollListener?) {
        this.mScrollListener = scrollListener
    }

    /**
     * Switching to the lasso mutes the pencil sound and sets vibration to NONE, deferred to the
     * stroke's end if a stroke is in progress.
     */
    fun setSelector() {
        mCurrentStatus = DrawStatus.Selection
        NativePaint.setSelector2(mNativeHandle)
        // 取消铅笔笔型提示音
        mStyleManager?.setPencilSound(false, 0f)
        mVibrationType = StylusManager.VibrationType.NONE
        if (mTouching) {
            mVibrationTypeChanged = true
        } else {
            // 不震动
            mStyleManager?.setVibrationType(mVibrationType)
        }
        Loggers.paintLogger.debug(TAG, "setSelector, Use selector")
    }

    /**
     * Applies only in Selection status. It also writes the clamped colour into mPaint, so
     * currentPaint shows it.
     */
    fun setSelectorColor(red: Float, green: Float, blue: Float) {

        val finalRed = min(1f, max(red, 0f))
        val finalGreen = min(1f, max(green, 0f))
        val finalBlue = min(1f, max(blue, 0f))

        if (mCurrentStatus.ordinal == DrawStatus.Selection.ordinal) {
            mPaint.mRed = finalRed
            mPaint.mGreen = finalGreen
            mPaint.mBlue = finalBlue
            NativePaint.setColor2(mNativeHandle, finalRed, finalGreen, finalBlue)
        }
        Loggers.paintLogger.debug(TAG, "setSelectorColor, red: $finalRed, green: $finalGreen, blue: $finalBlue, index: ${mCurrentStatus.ordinal}")
    }

    /**
     * Lasso operations run only in Selection status. In any other status the request is dropped,
     * and a pending save-to-bitmap callback gets null. Listeners get onLassoOperationBegin after
     * native code has been asked to run the operation.
     */
    fun setSelectorOperation(op: PaintView.LassoOperation?) {
        if (mCurrentStatus.ordinal == DrawStatus.Selection.ordinal) {
            if (op == PaintView.LassoOperation.Save) {
                // Save needs the capture size from setCaptureSize. With either side 0 or less it
                // returns before native code or listeners are involved.
                if (mCaptureWidth <= 0 || mCaptureHeight <= 0) {
                    Loggers.paintLogger.error(TAG, "Fail to get the display size")
                    return
                }
                Loggers.paintLogger.debug(TAG, "start to capture, captureSize: width: $mCaptureWidth, height: $mCaptureHeight")
                NativePaint.setCaptureSize2(mNativeHandle, mCaptureWidth, mCaptureHeight)
            }
            // Any operation other than SaveRealRect cancels a pending saveSelectObjToBitmap
            // request by passing null to its callback.
            if (op != PaintView.LassoOperation.SaveRealRect) {
                saveSelect2BitmapCall?.let { it(null) }
                saveSelect2BitmapCall = null
            }
            // A null op throws here, after the cancellation above has already run.
            NativePaint.setSelectorOperation2(mNativeHandle, op!!.ordinal)
            mTrackEngine?.countClipboardAction(op)
            synchronized(this) {
                val listener = mPaintViewListener
                val count = listener.size
                for (i in 0 until count) {
                    listener[i].onLassoOperationBegin(op)
                }
            }
        } else {
            saveSelect2BitmapCall?.let { it(null) }
            saveSelect2BitmapCall = null
        }
        Loggers.paintLogger.debug(TAG, "setSelectorOperation, op: $op, mCurrentStatus: $mCurrentStatus")
    }

    fun setSmoothFilterInfo(index: Int, level: Float) {
        if (mNativeHandle == 0L) {
            Loggers.paintLogger.error(TAG, "setSmoothFilterInfo failed, native-pointer is null!")
            return
        }
        NativePaint.setSmoothFilterInfo2(mNativeHandle, index, level)
    }

    /**
     * Stored for initRenderThread, which sends it again after creating the canvas, and also sent
     * now without a handle check.
     */
    fun setStylus(enable: Boolean) {
        mOnlyStylus = enable
        NativePaint.setOnlyStylusDrawing2(mNativeHandle, mOnlyStylus)
        Loggers.paintLogger.debug(TAG, "mOnlyStylus: $mOnlyStylus")
    }

    fun setTopBlank(offset: Float) {
        NativePaint.setTopBlank2(mNativeHandle, offset)
    }

    fun setUnlimitedScale(enabled: Boolean) {
        NativePaint.setUnlimitedScale2(mNativeHandle, enabled)
    }

    /**
     * Only stored. It sets the canvas type passed to initRenderThread, so it does not change a
     * canvas that already exists until initRenderThread runs again.
     */
    fun setVectorDraw(mVectorDraw: Boolean) {
        this.mCanvasType = if (mVectorDraw) 1 else 0
    }

    fun setWritingFeedbackDisabled(disabled: Boolean) {
        mStyleManager?.setWritingFeedbackDisabled(disabled)
    }

    fun setZoomListener(zoomListener: PaintView.ZoomListener?) {
        this.mZoomListener = zoomListener
    }

    /**
     * 是否显示画板边缘
     */
    fun showCanvasBounds(isShow: Boolean) {
        NativePaint.showCanvasBounds2(mNativeHandle, isShow)
    }

    fun soundSwitch(on: Boolean) {
        mStyleManager?.soundSwitch(on)
        mTrackEngine?.setPencilSound(on)
    }

    fun startFunctionVibration() {
        mStyleManager?.startFunctionVibration()
    }

    fun surfaceChanged(surface: Surface, needWaitRender: Boolean = true) {
        if (needWaitRender) {
            NativePaint.surfaceChanged2(mNativeHandle, surface)
        } else {
            NativePaint.surfaceChangedNoWait2(mNativeHandle, surface)
        }
    }

    /**
     * After either native call, the first surfaceCreated that follows a successful
     * initRenderThread calls initialized() on every listener and clears mInitialized, so later
     * surface re-creations do not repeat it.
     */
    fun surfaceCreated(surface: Surface, needWaitRender: Boolean = true) {
        if (needWaitRender) {
            NativePaint.surfaceCreated2(mNativeHandle, surface)
        } else {
            NativePaint.surfaceCreatedNoWait2(mNativeHandle, surface)
        }
        if (mInitialized) {
            mInitialized = false
            Loggers.paintLogger.debug(TAG, "surfaceCreated, mPaintViewListener count: ${mPaintViewListener.size}")
            synchronized(this) {
                for (listener in mPaintViewListener) {
                    listener.initialized()
                }
            }
        }
    }

    fun syncMsgPipe() {
        NativePaint.syncMsgPipe2(mNativeHandle)
    }

    /**
     * Entry point for all touches. With more than two pointers, native code gets 3 and 0 and an
     * unchanged buffer; with two pointers it gets both current samples. A single pointer drives
     * the stroke: ACTION_DOWN resets timing and starts shape detection, ACTION_MOVE streams
     * pointer 0, and ACTION_UP or ACTION_CANCEL sends the last sample, stops the timer and applies
     * any deferred vibration. mTouching becomes false after multi-pointer events and after up,
     * cancel or pointer-up, and true after other single-pointer events.
     */
    internal fun touchEvent(event: MotionEvent) {
        if (mContext == null) {
            Loggers.paintLogger.error(TAG, "touchEvent: context is null, do nothing")
            return
        }

        val count = event.pointerCount
        val actionCode = event.actionMasked
        // Native calls get this System.nanoTime value taken at handling time, while the samples in
        // mPoints carry deltas computed from event times.
        val eventTime = System.nanoTime()

        // A second finger stops shape detection until the next ACTION_DOWN starts a new timer.
        if (MotionEvent.ACTION_POINTER_DOWN == actionCode) {
            mShapeRegularTimer?.cancel()
            mShapeRegularTimer?.purge()
            mTouchPointerDown = true
        }
        // Cancel clears the touch state before any of the branches below run.
        if (MotionEvent.ACTION_CANCEL == actionCode) {
            mTouchPointerDown = false
            mTouching = false
        }

        // Latency hints go through updateStylusScene on SDK 34 and below, except for the four
        // listed models, and through updateUahEvent otherwise. Both receive every action code,
        // including pointer and multi-pointer ones.
        if (Build.VERSION.SDK_INT <= 34 && Build.MODEL != "OPD2401" && Build.MODEL != "OPD2402" && Build.MODEL != "OPD2403" && Build.MODEL != "OPD2404") {
            // 使用stylusScene接口刷新
            mLatencyReduceUtils?.updateStylusScene(actionCode)
        } else {
            mLatencyReduceUtils?.updateUahEvent(actionCode)
        }

        if (count > 2) {
            NativePaint.touchEvent2(mNativeHandle, actionCode, eventTime, 3, 0, mPoints)
            mTouching = false
        } else if (2 == count) {
            // Pointer 0 fills mPoints[0..5] and pointer 1 fills [6..11].
            var index = getTouchEvent(event, 0, 0)
            index = getTouchEvent(event, 1, index)
            NativePaint.touchEvent2(mNativeHandle, actionCode, eventTime, 2, 2, mPoints)
            mTouching = false
        } else {
            // The tool type of pointer 0 decides whether pressure and tilt are read, or replaced
            // by the finger defaults, for this event.
            mIsStylus = event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS
            val display = mContext!!.display!!
            // The refresh rate is read again from the context's display on every single-pointer
            // event, and sent to native code only when it differs from the last value sent.
            if (display.refreshRate != mRefreshRate) {
                mRefreshRate = display.refreshRate
                NativePaint.setRefreshRate2(mNativeHandle, mRefreshRate)
            }
            if (actionCode == MotionEvent.ACTION_DOWN) {
                var index = 0
                mPointIdx = 0

                if (Build.VERSION.SDK_INT > 30) {
                    // 请求Vsync偏移
                    mLatencyReduceUtils?.sendRefreshRateRequest(
                        1,
                        -2.0f, 2.0f
                    )
                }

                // Converts nanoseconds to milliseconds: 5,000,000,000 ns becomes 5000 ms. Both the
                // stroke start and the delta base come from this value.
                mStartTime = eventTime / 1000000
                mPreviousTime = mStartTime

                index = getTouchEvent(event, 0, index)
                Loggers.paintLogger.debug(TAG, "PointID $mPointIdx X ${event.x} Y ${event.y} T ${event.eventTime - mPreviousTime} P ${event.pressure} A ${event.getAxisValue(MotionEvent.AXIS_TILT)}")
                Loggers.paintLogger.debug(TAG, "action down, current time: ${System.nanoTime() / 1000000 - mPreviousTime}")

                // The stylus/finger flag is sent just before the down sample.
                NativePaint.setInputType2(mNativeHandle, mIsStylus)
                NativePaint.touchEvent2(mNativeHandle, actionCode, eventTime, 1, 1, mPoints)

                if (mEnableShapeRegular) {
                    // The first regularisation request runs 350 ms after the down and then every
                    // 100 ms on the Timer's own thread, until up, cancel or a second pointer
                    // cancels it. A new Timer is created on each down, replacing the previous
                    // reference.
                    mShapeRegularTimer = Timer()
                    // 触发形状检测
                    mShapeRegularTimer?.schedule(object : TimerTask() {
                        override fun run() {
                            NativePaint.shapeRegular2(mNativeHandle)
                        }
                    }, 350, 100)
                }
                mTouching = true
            } else {
                // A move sends only pointer 0's current sample; batched historical samples are not
                // sent here.
                if (MotionEvent.ACTION_MOVE == actionCode) {
                    getTouchEvent(event, 0, 0)
                    NativePaint.touchEvent2(mNativeHandle, actionCode, eventTime, 1, 1, mPoints)
                }

                if (MotionEvent.ACTION_UP == actionCode || MotionEvent.ACTION_CANCEL == actionCode) {
                    mShapeRegularTimer?.cancel()
                    mShapeRegularTimer?.purge()
                    Loggers.paintLogger.debug(TAG, "PointID $mPointIdx X ${event.x} Y ${event.y} T ${event.eventTime - mPreviousTime} P ${event.pressure} A ${event.getAxisValue(MotionEvent.AXIS_TILT)}")
                    Loggers.paintLogger.debug(TAG, "action up, current time: ${System.nanoTime() / 1000000 - mPreviousTime}")
                    // Up and cancel refresh the sample before sending it, so native code gets the
                    // final position.
                    getTouchEvent(event, 0, 0)
                    mTouchPointerDown = false
                    NativePaint.touchEvent2(mNativeHandle, actionCode, eventTime, 1, 1, mPoints)
                    if (mVibrationTypeChanged) {
                        // 切换震感类型
                        mStyleManager?.setVibrationType(mVibrationType)
                        mVibrationTypeChanged = false
                    }
                    // 时长统计
                    if (eventTime / 1000000 - mStartTime > 10000) {
                        // Counted as a long draw when more than 10000 ms have passed since
                        // ACTION_DOWN; a stroke held for 12 s counts, one held for 9 s does not.
                        mTrackEngine?.countLongDraw()
                    }
                }
                // 处于绘制状态
                mTouching = !(MotionEvent.ACTION_UP == actionCode || MotionEvent.ACTION_CANCEL == actionCode || MotionEvent.ACTION_POINTER_UP == actionCode)
            }
        }
    }

    internal fun touchEventSound(event: MotionEvent) {
        mStyleManager?.touchEventSound(event)
    }

    fun trackColorPickerUseTime(time: Int) {
        mTrackEngine?.addColorPicker(time)
    }

    fun trackOverlay() {
        mTrackEngine?.countOverlay()
    }

    fun undo() {
        if (!mTouching) {
            NativePaint.undo2(mNativeHandle)
        }
        Loggers.paintLogger.debug(TAG, "Undo")
    }

    fun upLoadDataInRealTime() {
        mTrackEngine?.enableRealTimeUpload()
    }

    /**
     * Refused during a stroke, like moveBy. initContent sets the first values without that check.
     */
    fun updateContent(x: Float, y: Float, scale: Float) {
        if (!mTouching) {
            NativePaint.setContentTrans2(mNativeHandle, x, y, scale)
        } else {
            Loggers.paintLogger.error(TAG, "Cannot updateContent while touching")
        }
    }

    /**
     * Used after the first initCanvas: it updates the stored transform and sends only the
     * translation and scale.
     */
    fun updateDisplayRect(values: FloatArray) {
        setImageViewTrans(values)
        NativePaint.setImageViewTrans2(mNativeHandle, mTx, mTy, mCurScale)
    }

    fun windowFocusChanged(hasWindowFocus: Boolean) {
        mStyleManager?.windowFocusChanged(hasWindowFocus)
    }

    /**
     * Overload that carries a focus point. zoom becomes an integer percentage in the same way,
     * with 0.75 becoming 75.
     */
    fun onZooming(focusX: Float, focusY: Float, scale: Float, zoom: Float) {
        mZoomListener?.let {
            it.onZooming(focusX, focusY, scale, (zoom * 100).toInt())
        } ?: Loggers.paintLogger.debug(TAG, "onZooming,mZoomListener == null")
    }

    /**
     * Size for relative-canvas captures, set by saveRelativeCanvasInfo and read by
     * getRelativeCanvasBitmap.
     */
    private var mRelativeCanvasWidth = 0
    private var mRelativeCanvasHeight = 0
    private var mRelativeCanvasBitmap: Bitmap? = null

    /**
     * TOP_CANVAS_Y and CANVAS_WIDTH define the canvas frame used by
     * surfaceRectToCanvasWithoutScrollScale, and POINT_COUNT is the length of mPoints.
     */
    companion object {
        private const val TOP_CANVAS_Y = 2400f
        private const val CANVAS_WIDTH = 1080f
        private const val POINT_COUNT = 120
        private const val TAG = "PaintInstance"
        private const val VERSION_2 = "VERSION_6.0.14"
        /**
         * Intent action whose resolution decides whether stylus support is set up in init.
         */
        private const val ACTION_TURN_TO_STYLUS_SETTINGS = "com.oplus.ipemanager.action.pencil_setting_from_notes"
    }
}
