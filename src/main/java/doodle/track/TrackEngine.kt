/*
 * Gathers drawing-tool usage counts and init, load and save timings for the doodle engine and
 * sends them through StatisticsSdk, keeping counts between runs in a private SharedPreferences
 * file until an upload is due. During a session, callers raise the in-memory counters and timing
 * marks, call setDataHandle and attachContext, then call init. init opens the preferences, reads a
 * JSON summary from NativePaint for the handle and runs one fixed reporting sequence. Timings and
 * the pencil-sound flag are reported at once, and checkUploadTime then sets uploadData. Each
 * accumulate call that follows either writes summed counts back to storage or moves them into the
 * shared eventParams map, and flushData sends that map and, on an upload, clears storage and
 * restarts the 24-hour window.
 */
package doodle.track

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.SharedPreferences
import android.text.TextUtils
import com.valberen.vfxsdk.doodleengine.Paint.PaintType
import com.valberen.vfxsdk.doodleengine.PaintView.LassoOperation
import com.valberen.vfxsdk.doodleengine.toolkit.internal.EraserType
import com.valberen.vfxsdk.doodleengine.render.NativePaint
import com.valberen.vfxsdk.doodleengine.util.PaintInstance.ShapeType
import app.log2.Loggers.paintLogger as PaintLogger
import tracker.StatisticsSdk
import tracker.TrackConfig
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

/**
 * The version given here is compared against the stored SDK version and sent with every flush, and
 * the init timer starts as soon as the object is built.
 */
class TrackEngine(version: String) {

    /**
     * Per-session selection counts, raised by countBrush and added to stored totals by
     * reportSelections.
     */
    private var pencilSelectedCount = 0
    private var penSelectedCount = 0
    private var ballpenSelectedCount = 0
    private var markSelectedCount = 0

    /**
     * Per-session shape counts from countShape, summed with stored totals in saveShapeCounts.
     */
    private var lineShapeCount = 0
    private var circleShapeCount = 0
    private var triangleShapeCount = 0
    private var rectangleShapeCount = 0
    private var heartShapeCount = 0
    private var starShapeCount = 0
    private var curveShapeCount = 0
    private var colorPickerCount = 0
    private var longTimeDrawCount = 0

    // 橡皮擦使用次数统计
    private var pointEraserCount = 0
    private var lineEraserCount = 0
    private var clearEraserCount = 0

    /**
     * Lasso clipboard counts from countClipboardAction, summed with stored totals in reportLasso.
     */
    private var lassoCopyCount = 0
    private var lassoCutCount = 0
    private var lassoPasteCount = 0
    private var lassoDeleteCount = 0
    private var lassoSaveCount = 0

    private var overlayCount = 0

    // 几何图形使用次数统计
    private var geometryLineCount = 0
    private var geometryRectangleCount = 0
    private var geometryCircleCount = 0
    private var geometryArrowCount = 0
    /**
     * Set by reportGeometry to the sum of the four counts above, all read from the native JSON
     * summary rather than counted in this class.
     */
    private var geometryCount = 0

    /**
     * Set by enableRealTimeUpload; lets checkUploadTime upload before 24 hours have passed, but
     * only once a record time is already stored.
     */
    private var realTimeUpload = false
    /**
     * Decided in checkUploadTime; accumulate and flushData read it, so it must be set before they
     * run.
     */
    private var uploadData = false
    /**
     * Defaults to on; it is only reported when the pencil setting activity resolves.
     */
    private var pencilSound = true
    /**
     * Both stay null until init succeeds; the helpers dereference preferences with !!, so they may
     * only run from initTrack.
     */
    private var preferences: SharedPreferences? = null
    /**
     * One editor is reused for the whole sequence; puts collect in it and take effect only at an
     * apply, in checkUploadTime or flushData.
     */
    private var editor: SharedPreferences.Editor? = null
    /**
     * Native handle passed to NativePaint.doodle_LoadData; it must be set by setDataHandle before
     * init.
     */
    private var dataHandle: Long = 0

    private var context: Context? = null
    private var trackInfo: JSONObject? = null
    /**
     * Shared map filled by reportCanvasCount and by accumulate during an upload run, then sent by
     * flushData; the other report methods build their own maps.
     */
    private var eventParams: MutableMap<String, String?>? = HashMap()
    private var sdkVersion = version

    /**
     * Wall-clock milliseconds; each cost is end minus begin, so the matching mark methods must
     * both be called before init.
     */
    private var initBeginTime: Long = 0
    private var initEndTime: Long = 0
    private var loadBeginTime: Long = 0
    private var loadEndTime: Long = 0
    private var saveBeginTime: Long = 0
    private var saveEndTime: Long = 0

    companion object {
        private const val TAG = "TrackEngine"
        private const val CONST_STR_TRACK_INFO_NULL_WARN = "TrackInfo is null!"

        private const val DCS_RECORD_TIME = "dcs_record_time"
        private const val SDK_VERSION = "sdk_version"

        private const val PENCIL_SOUND = "pencil_sound"

        private const val COLOR_PICKER_COUNT = "color_picker_count"

        private const val INIT_COST = "init_cost"
        private const val LOAD_TYPE = "load_type"
        private const val LOAD_COST = "load_cost"
        private const val LOAD_DATA_COST = "load_data_cost"
        private const val LOAD_REDRAW_COST = "load_redraw_cost"
        private const val LOAD_STROKE_COUNT = "load_stroke_count"
        private const val LOAD_FILE_SIZE = "load_file_size"
        private const val SAVE_TYPE = "save_type"
        private const val SAVE_FILE_SIZE = "save_file_size"
        private const val SAVE_COST = "save_cost"
        private const val SAVE_DATA_COST = "save_data_cost"
        private const val SAVE_STROKE_COUNT = "save_stroke_count"
        private const val SAVE_IMAGE_COST = "save_image_cost"
        private const val SAVE_IMAGE_WIDTH = "save_image_width"
        private const val SAVE_IMAGE_HEIGHT = "save_image_height"
        private const val SAVE_CANVAS_WIDTH = "save_canvas_width"
        private const val SAVE_CANVAS_HEIGHT = "save_canvas_height"
        private const val CANVAS_COUNT = "canvas_count"

        // 长时间绘图
        private const val LONG_DRAW = "long_time_draw"

        // 图形使用次数统计
        private const val LINE_SHAPE_COUNT = "line_shape_count"
        private const val CIRCLE_SHAPE_COUNT = "circle_shape_count"
        private const val TRIANGLE_SHAPE_COUNT = "triangle_shape_count"
        private const val RECTANGLE_SHAPE_COUNT = "rectangle_shape_count"
        private const val HEART_SHAPE_COUNT = "heart_shape_count"
        private const val STAR_SHAPE_COUNT = "star_shape_count"
        private const val CURVE_SHAPE_COUNT = "curve_shape_count"

        // 几何图形使用次数统计
        private const val GEOMETRY_LINE_COUNT = "geometry_line_count"
        private const val GEOMETRY_RECTANGLE_COUNT = "geometry_rectangle_count"
        private const val GEOMETRY_CIRCLE_COUNT = "geometry_circle_count"
        private const val GEOMETRY_ARROW_COUNT = "geometry_arrow_count"
        private const val GEOMETRY_COUNT = "geometry_count"

        // 笔的使用次数统计
        private const val PENCIL_SELECTED_COUNT = "pencil_selected_count"
        private const val PEN_SELECTED_COUNT = "pen_selected_count"
        private const val BALLPEN_SELECTED_COUNT = "ballpen_selected_count"
        private const val MARK_SELECTED_COUNT = "mark_selected_count"

        // 橡皮擦使用次数统计
        private const val POINT_ERASER_COUNT = "point_eraser_count"
        private const val LINE_ERASER_COUNT = "line_eraser_count"
        private const val CLEAR_ERASER_COUNT = "clear_eraser_count"

        // 框选剪贴板使用次数统计
        private const val LASSO_COPY_COUNT = "lasso_copy_count"
        private const val LASSO_CUT_COUNT = "lasso_cut_count"
        private const val LASSO_PASTE_COUNT = "lasso_paste_count"
        private const val LASSO_DELETE_COUNT = "lasso_delete_count"
        private const val LASSO_SAVE_COUNT = "lasso_save_count"

        // 叠加功能使用次数统计
        private const val OVERLAY_COUNT = "overlay_count"

        // key_name
        private const val KEY_NAME = "programid"

        /**
         * Fixed codes passed with every StatisticsSdk.report call in this class.
         */
        private const val GEOMETRY_KEY_NAME = "22013"
        private const val KEY_VALUE: String = "display"
        private const val KEY_CODE = "30384"

        /**
         * Hours since the stored record time after which counts are uploaded instead of stored.
         */
        private const val TIME_DELAY = 24.0f
    }

    /**
     * Starting the timer at construction makes the init cost cover the span up to markInitEnd.
     */
    init {
        recordInitStart()
    }

    private fun recordInitStart() {
        initBeginTime = System.currentTimeMillis()
    }

    /**
     * Sends the shared map on every run. On a run that does not upload, the map holds just the SDK
     * version, any canvas count and the package name. On an upload it clears the stored counts and
     * stores the current version and time, which starts a new 24-hour window. Without an upload,
     * the apply commits the counts that accumulate put into the editor. Android applies an
     * editor's clear before its puts, so the two puts survive the clear.
     */
    private fun flushData() {
        if (eventParams != null) {
            eventParams!![SDK_VERSION] = sdkVersion
        }
        report(eventParams)
        if (uploadData) {
            clearPreferences()
            if (editor != null) {
                editor!!.putString(SDK_VERSION, sdkVersion)
            }
            editor?.putLong(DCS_RECORD_TIME, Date().time)
            PaintLogger.info(TAG, "upload dcs data to server!")
        }
        editor?.apply()
        PaintLogger.info(TAG, "DCS info update")
    }

    fun markInitEnd() {
        initEndTime = System.currentTimeMillis()
    }

    /**
     * Load and save costs are reported only when end is later than begin, so each pair must be
     * called in order.
     */
    fun markLoadBegin() {
        loadBeginTime = System.currentTimeMillis()
    }

    fun markLoadEnd() {
        loadEndTime = System.currentTimeMillis()
    }

    fun markSaveBegin() {
        saveBeginTime = System.currentTimeMillis()
    }

    fun markSaveEnd() {
        saveEndTime = System.currentTimeMillis()
    }

    /**
     * The order is fixed. The four immediate reports run before checkUploadTime and are sent on
     * every init, while everything from reportCanvasCount on depends on the uploadData flag it
     * sets. A JSONException from any step, such as a missing key in the native summary, propagates
     * to init and skips every later step, including flushData, so nothing is stored for that run.
     */
    private fun initTrack() {
        // The native summary must be valid JSON, or the JSONObject constructor throws before
        // anything is reported.
        val canvasInfo: String = NativePaint.doodle_LoadData(dataHandle)
        trackInfo = JSONObject(canvasInfo)
        StatisticsSdk.register(context!!, TrackConfig.EventBuilder().build())
        reportPencilSound()
        reportInitCost()
        reportLoad()
        reportSave()
        checkUploadTime()
        reportCanvasCount()
        reportSelections()
        reportLasso()
        reportOverlay()
        reportGeometry()
        reportEraser()
        saveShapeCounts()
        reportColorPicker()
        reportLongDraw()
        flushData()
    }

    private fun saveShapeCounts() {
        accumulate(LINE_SHAPE_COUNT, lineShapeCount)
        accumulate(CIRCLE_SHAPE_COUNT, circleShapeCount)
        accumulate(TRIANGLE_SHAPE_COUNT, triangleShapeCount)
        accumulate(RECTANGLE_SHAPE_COUNT, rectangleShapeCount)
        accumulate(HEART_SHAPE_COUNT, heartShapeCount)
        accumulate(STAR_SHAPE_COUNT, starShapeCount)
        accumulate(CURVE_SHAPE_COUNT, curveShapeCount)
    }

    /**
     * Registers the SDK before each send and tags the map with the app package name under
     * KEY_NAME; a null map is passed on untagged.
     */
    private fun report(eventParams: MutableMap<String, String?>?) {
        StatisticsSdk.register(context!!, TrackConfig.EventBuilder().build())
        if (eventParams != null) {
            eventParams[KEY_NAME] = context!!.packageName
        }
        StatisticsSdk.report(context!!, KEY_CODE, KEY_VALUE, GEOMETRY_KEY_NAME, eventParams)
    }

    /**
     * Sends the flag in its own event, and only when an activity answers the fixed pencil-setting
     * intent action; otherwise nothing is sent.
     */
    private fun reportPencilSound() {
        if (!isPencilSettingAvailable(context)) {
            return
        }
        PaintLogger.info(TAG, "mPencilSound: $pencilSound")
        val eventParams: MutableMap<String, String> = HashMap()
        eventParams[PENCIL_SOUND] = pencilSound.toString()
        StatisticsSdk.report(context!!, KEY_CODE, KEY_VALUE, GEOMETRY_KEY_NAME, eventParams)
    }

    private fun reportColorPicker() {
        accumulate(COLOR_PICKER_COUNT, colorPickerCount)
    }

    /**
     * Unlike load and save, the cost is sent without a range check; a begin of 1000 and an end of
     * 1250 give "250".
     */
    private fun reportInitCost() {
        val costTime = initEndTime - initBeginTime
        val eventParams: MutableMap<String, String> = HashMap()
        eventParams[INIT_COST] = costTime.toString()
        StatisticsSdk.report(context!!, KEY_CODE, KEY_VALUE, GEOMETRY_KEY_NAME, eventParams)
    }

    /**
     * Needs both the timing marks and a load_type entry in the native summary. A cost of zero or
     * less, for example 0 - 0 when neither mark was set, is only logged. Once load_type exists,
     * the other load keys are read with getInt or getLong, which throw JSONException when a key is
     * missing and end the whole init sequence.
     */
    private fun reportLoad() {
        if (trackInfo == null) {
            PaintLogger.warn(TAG, CONST_STR_TRACK_INFO_NULL_WARN)
            return
        }
        val costTime = loadEndTime - loadBeginTime
        if (costTime <= 0) {
            PaintLogger.info(
                TAG,
                "costTime: " + costTime + ", mLoadBeginTime: " + loadBeginTime + ", " + "mLoadEndTime: " + loadEndTime
            )
            return
        }
        val eventParams: MutableMap<String, String> = HashMap()
        if (trackInfo!!.has(LOAD_TYPE)) {
            eventParams[LOAD_TYPE] = trackInfo!!.getInt(LOAD_TYPE).toString()
            eventParams[LOAD_COST] = costTime.toString()
            eventParams[LOAD_DATA_COST] = trackInfo!!.getInt(LOAD_DATA_COST).toString()
            eventParams[LOAD_REDRAW_COST] = trackInfo!!.getInt(LOAD_REDRAW_COST).toString()
            eventParams[LOAD_STROKE_COUNT] = trackInfo!!.getLong(LOAD_STROKE_COUNT).toString()
            eventParams[LOAD_FILE_SIZE] = trackInfo!!.getLong(LOAD_FILE_SIZE).toString()
            StatisticsSdk.report(context!!, KEY_CODE, KEY_VALUE, GEOMETRY_KEY_NAME, eventParams)
        } else {
            PaintLogger.info(TAG, "Don't have load info")
        }
    }

    /**
     * Follows the same rules as reportLoad, keyed on save_type; the cost comes from the save marks
     * and the sizes and costs from the native summary.
     */
    private fun reportSave() {
        if (trackInfo == null) {
            PaintLogger.warn(TAG, CONST_STR_TRACK_INFO_NULL_WARN)
            return
        }
        val costTime = saveEndTime - saveBeginTime
        if (costTime <= 0) {
            PaintLogger.info(
                TAG,
                "costTime: " + costTime + ", mSaveBeginTime: " + saveBeginTime + ", " +
                        "mSaveEndTime: " + saveEndTime
            )
            return
        }
        val eventParams: MutableMap<String, String> = HashMap()
        if (trackInfo!!.has(SAVE_TYPE)) {
            eventParams[SAVE_TYPE] = trackInfo!!.getInt(SAVE_TYPE).toString()
            eventParams[SAVE_STROKE_COUNT] = trackInfo!!.getLong(SAVE_STROKE_COUNT).toString()
            eventParams[SAVE_FILE_SIZE] = trackInfo!!.getInt(SAVE_FILE_SIZE).toString()
            eventParams[SAVE_COST] = costTime.toString()
            eventParams[SAVE_DATA_COST] = trackInfo!!.getLong(SAVE_DATA_COST).toString()
            eventParams[SAVE_IMAGE_COST] = trackInfo!!.getLong(SAVE_IMAGE_COST).toString()
            eventParams[SAVE_IMAGE_WIDTH] = trackInfo!!.getLong(SAVE_IMAGE_WIDTH).toString()
            eventParams[SAVE_IMAGE_HEIGHT] = trackInfo!!.getLong(SAVE_IMAGE_HEIGHT).toString()
            eventParams[SAVE_CANVAS_WIDTH] = trackInfo!!.getLong(SAVE_CANVAS_WIDTH).toString()
            eventParams[SAVE_CANVAS_HEIGHT] = trackInfo!!.getLong(SAVE_CANVAS_HEIGHT).toString()
            StatisticsSdk.report(context!!, KEY_CODE, KEY_VALUE, GEOMETRY_KEY_NAME, eventParams)
        } else {
            PaintLogger.info(TAG, "Don't have save info")
        }
    }

    /**
     * Puts the canvas count only into the shared map, so it is sent by flushData whether or not
     * this run uploads, and it is never stored.
     */
    private fun reportCanvasCount() {
        if (trackInfo == null) {
            PaintLogger.warn(TAG, CONST_STR_TRACK_INFO_NULL_WARN)
            return
        }
        if (trackInfo!!.has(CANVAS_COUNT) && eventParams != null) {
            eventParams!![CANVAS_COUNT] = trackInfo!!.getInt(CANVAS_COUNT).toString()
        }
    }

    private fun reportLongDraw() {
        accumulate(LONG_DRAW, longTimeDrawCount)
    }

    private fun reportGeometry() {
        if (trackInfo == null) {
            PaintLogger.warn(TAG, CONST_STR_TRACK_INFO_NULL_WARN)
            return
        }

        geometryLineCount = trackInfo!!.getInt(GEOMETRY_LINE_COUNT)
        geometryRectangleCount = trackInfo!!.getInt(GEOMETRY_RECTANGLE_COUNT)
        geometryCircleCount = trackInfo!!.getInt(GEOMETRY_CIRCLE_COUNT)
        geometryArrowCount = trackInfo!!.getInt(GEOMETRY_ARROW_COUNT)
        geometryCount = geometryLineCount + geometryRectangleCount + geometryCircleCount +
                geometryArrowCount
        accumulate(GEOMETRY_LINE_COUNT, geometryLineCount)
        accumulate(GEOMETRY_RECTANGLE_COUNT, geometryRectangleCount)
        accumulate(GEOMETRY_CIRCLE_COUNT, geometryCircleCount)
        accumulate(GEOMETRY_ARROW_COUNT, geometryArrowCount)
        accumulate(GEOMETRY_COUNT, geometryCount)
    }

    /**
     * Pen-type totals follow the accumulate rules: summed with storage, then stored or queued for
     * upload.
     */
    private fun reportSelections() {
        accumulate(PENCIL_SELECTED_COUNT, pencilSelectedCount)
        accumulate(PEN_SELECTED_COUNT, penSelectedCount)
        accumulate(BALLPEN_SELECTED_COUNT, ballpenSelectedCount)
        accumulate(MARK_SELECTED_COUNT, markSelectedCount)
    }

    private fun reportEraser() {
        accumulate(POINT_ERASER_COUNT, pointEraserCount)
        accumulate(LINE_ERASER_COUNT, lineEraserCount)
        accumulate(CLEAR_ERASER_COUNT, clearEraserCount)
    }

    private fun reportLasso() {
        accumulate(LASSO_COPY_COUNT, lassoCopyCount)
        accumulate(LASSO_CUT_COUNT, lassoCutCount)
        accumulate(LASSO_PASTE_COUNT, lassoPasteCount)
        accumulate(LASSO_DELETE_COUNT, lassoDeleteCount)
        accumulate(LASSO_SAVE_COUNT, lassoSaveCount)
    }

    private fun reportOverlay() {
        accumulate(OVERLAY_COUNT, overlayCount)
    }

    /**
     * Only marks the editor; stored values are removed at the next apply.
     */
    private fun clearPreferences() {
        editor?.clear()
    }

    /**
     * Reads a stored count as a string for the event map, using 0 when the key is absent.
     */
    private fun putIntValue(key: String, eventParams: MutableMap<String, String?>) {
        eventParams[key] = preferences!!.getInt(key, 0).toString()
    }

    private fun putStringValue(key: String, eventParams: MutableMap<String, String?>) {
        eventParams[key] = preferences!!.getString(key, "")
    }

    // Collects the stored counters and the stored SDK version; other keys are skipped
    private fun collectStoredData(): MutableMap<String, String?> {
        // Geometry counts, the record time and any other unlisted key fall in the skipped group,
        // so they are not sent on a version change. The map is new, so the shared eventParams is
        // untouched.
        val eventParams: MutableMap<String, String?> = HashMap()
        for (key in preferences!!.all.keys) {
            when (key) {
                SDK_VERSION -> putStringValue(key, eventParams)
                LASSO_COPY_COUNT,
                LASSO_CUT_COUNT,
                LASSO_PASTE_COUNT,
                LASSO_DELETE_COUNT,
                LASSO_SAVE_COUNT,
                LONG_DRAW,
                LINE_SHAPE_COUNT,
                CIRCLE_SHAPE_COUNT,
                TRIANGLE_SHAPE_COUNT,
                RECTANGLE_SHAPE_COUNT,
                HEART_SHAPE_COUNT,
                STAR_SHAPE_COUNT,
                CURVE_SHAPE_COUNT,
                PENCIL_SELECTED_COUNT,
                PEN_SELECTED_COUNT,
                BALLPEN_SELECTED_COUNT,
                MARK_SELECTED_COUNT,
                POINT_ERASER_COUNT,
                LINE_ERASER_COUNT,
                CLEAR_ERASER_COUNT,
                OVERLAY_COUNT,
                COLOR_PICKER_COUNT -> putIntValue(key, eventParams)
            }
        }
        return eventParams
    }

    // Reports old data on an SDK version change and decides whether this run uploads
    private fun checkUploadTime() {
        // When the stored version differs, the old totals are sent at once and wiped with an
        // immediate apply, so they are not added to this version's counts. That apply also drops
        // the record time, so the time branch below stores a fresh one and this run does not
        // upload. With no stored version, the current one is queued in the editor.
        if (preferences?.contains(SDK_VERSION) == true) {
            if (preferences!!.getString(SDK_VERSION, "") != sdkVersion) {
                report(collectStoredData())
                clearPreferences()
                editor?.apply()
            }
        } else {
            editor?.putString(SDK_VERSION, sdkVersion)
        }
        if (preferences!!.contains(DCS_RECORD_TIME)) {
            val lastUploadTime = preferences!!.getLong(DCS_RECORD_TIME, 0)
            // Example: a record time 30 hours back gives 108,000,000 ms, which millisToHours turns
            // into 30.0; that is above 24.0, so this run uploads.
            val duration = millisToHours(Date().time - lastUploadTime)
            if (duration > TIME_DELAY) {
                uploadData = true
                PaintLogger.info(
                    TAG, ("The duration is " + duration + " > 24.0f, upload the data!")
                )
            } else if (realTimeUpload) {
                uploadData = true
                PaintLogger.info(TAG, "in test mode, upload data realTime")
            } else {
                PaintLogger.info(
                    TAG, ("The duration is " + duration + " < 24.0f, not upload the data!")
                )
            }
        } else {
            // On a first run the time is only recorded, so counts are stored and the earliest
            // upload comes on a later run.
            editor?.putLong(DCS_RECORD_TIME, Date().time)
        }
    }

    /**
     * True only when some activity resolves the action; a null context, an empty action or an
     * exception while resolving gives false.
     */
    private fun isActionSupported(context: Context?, action: String): Boolean {
        if (context == null || TextUtils.isEmpty(action)) {
            PaintLogger.warn(TAG, "checkActionIsSupport input param error!")
            return false
        }
        var isSupport = false
        try {
            val packageManager = context.applicationContext.packageManager
            val intent = Intent(action)
            val resolveInfo = intent.resolveActivity(packageManager)
            isSupport = resolveInfo != null
        } catch (e: Exception) {
            PaintLogger.warn(TAG, "checkActionIsSupport failed: " + e.message)
        }
        return isSupport
    }

    private fun isPencilSettingAvailable(context: Context?): Boolean {
        if (context != null) {
            val action = "com.oplus.ipemanager.action.pencil_setting_from_notes"
            return isActionSupported(context, action)
        }
        return false
    }

    /**
     * Returns fractional hours; for example, 5,400,000 ms gives 1.5.
     */
    private fun millisToHours(milliseconds: Long): Float {
        return milliseconds / 1000.0f / 60.0f / 60.0f
    }

    /**
     * Keeps the first context assigned and ignores later calls once one is held; a null argument
     * leaves the field null, so a later call can still set it.
     */
    fun attachContext(context: Context?) {
        if (this.context == null) {
            this.context = context
        }
    }

    /**
     * Needs attachContext and setDataHandle first. A missing context, preferences or editor is
     * logged and stops the sequence before anything is read or sent.
     */
    fun init() {
        if (context == null) {
            PaintLogger.warn(TAG, "mContext is null")
            return
        }
        // All counts, the stored version and the record time persist across runs in this private
        // file.
        preferences = context!!.getSharedPreferences("DoodleEngineDCS", MODE_PRIVATE)
        if (preferences == null) {
            PaintLogger.warn(TAG, "SharedPreferences is null")
            return
        }
        editor = preferences!!.edit()
        if (editor == null) {
            PaintLogger.warn(TAG, "SharedPreferences or editor is null")
            return
        }
        try {
            initTrack()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun setDataHandle(data: Long) {
        dataHandle = data
    }


    fun setPencilSound(soundOpen: Boolean) {
        pencilSound = soundOpen
        PaintLogger.info(TAG, "soundSwitch: $pencilSound")
    }

    /**
     * Adds the given amount, so the stored value totals colorCount values rather than counting
     * calls.
     */
    fun addColorPicker(colorCount: Int) {
        colorPickerCount += colorCount
    }

    /**
     * Brush types other than the four listed are ignored.
     */
    fun countBrush(brushType: PaintType) {
        when (brushType) {
            PaintType.PENCIL -> pencilSelectedCount++
            PaintType.PEN -> penSelectedCount++
            PaintType.BALLPEN -> ballpenSelectedCount++
            PaintType.MARK -> markSelectedCount++
            else -> {}
        }
    }

    /**
     * Unlisted shape types are ignored, though the log line below still records them.
     */
    fun countShape(shapeType: ShapeType) {
        when (shapeType) {
            ShapeType.LINE_SHAPE -> lineShapeCount++
            ShapeType.CIRCLE_SHAPE -> circleShapeCount++
            ShapeType.TRIANGLE_SHAPE -> triangleShapeCount++
            ShapeType.RECTANGLE_SHAPE -> rectangleShapeCount++
            ShapeType.HEART_SHAPE -> heartShapeCount++
            ShapeType.STAR_SHAPE -> starShapeCount++
            ShapeType.CURVE_SHAPE -> curveShapeCount++
            else -> {}
        }
        PaintLogger.info(TAG, "trackShapeInfo-type: $shapeType")
    }

    fun enableRealTimeUpload() {
        realTimeUpload = true
        PaintLogger.info(TAG, "set upload data in realTime")
    }

    fun countLongDraw() {
        longTimeDrawCount += 1
    }

    // Adds the stored value; the sum goes into the upload map when uploading, else back to storage
    private fun accumulate(keyName: String, value: Int) {
        // Example: 2 this session plus 3 stored gives 5. On an upload run, "5" goes into the
        // shared map and flushData later clears storage; otherwise 5 is queued in the editor for
        // flushData's apply. A total of zero writes nothing, so an absent key stays absent.
        var valueStr = value
        if (preferences!!.contains(keyName)) {
            valueStr += preferences!!.getInt(keyName, 0)
        }
        if (valueStr > 0) {
            if (uploadData) {
                if (eventParams != null) {
                    eventParams!![keyName] = valueStr.toString()
                }
                PaintLogger.info(TAG, "key: $keyName, mapValue： $valueStr")
            } else {
                editor?.putInt(keyName, valueStr)
            }
        }
    }

    /**
     * Eraser types other than the three listed are ignored.
     */
    fun countEraser(eraserType: EraserType) {
        when (eraserType) {
            EraserType.PointEraser -> pointEraserCount++
            EraserType.LineEraser -> lineEraserCount++
            EraserType.ClearEraser -> clearEraserCount++
            else -> {}
        }
    }

    /**
     * A null operation falls to the else branch and counts nothing.
     */
    fun countClipboardAction(lassoOperation: LassoOperation?) {
        when (lassoOperation) {
            LassoOperation.Copy -> lassoCopyCount++
            LassoOperation.Cut -> lassoCutCount++
            LassoOperation.Paste -> lassoPasteCount++
            LassoOperation.Delete -> lassoDeleteCount++
            LassoOperation.Save -> lassoSaveCount++
            else -> {}
        }
    }

    /**
     * One use per call, added to the stored total by reportOverlay.
     */
    fun countOverlay() {
        overlayCount += 1
    }
}
