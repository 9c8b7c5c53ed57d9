/*
 * Builds the list of screenshot clip regions for a request and crops captured bitmaps to rounded
 * corners. dispatchClipRegions first adds a type-0 region for the whole display. Only when the
 * request's UI is not ready and a callback is given does it let addOtherWindows append regions for
 * a zoom window, pocket-studio tasks or focus-mode windows, through createClipRegion or addBorder.
 * The finished list is stored on the request as borders, with clipRects added when there is more
 * than one region, and borderInfo falls back to the whole-screen region. clipRoundedBitmap later
 * uses a region's type and clipRect to cut its bitmap.
 */
package app.screenshot.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import app.capture4.CaptureData
import request.ScreenshotRequest
import com.oplus.app.OplusWindowInfo
import com.oplus.compactwindow.OplusCompactWindowManager
import com.oplus.flexiblewindow.FlexibleWindowManager
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.zoomwindow.OplusZoomWindowInfo
import com.oplus.zoomwindow.OplusZoomWindowManager
import log.LogHub
import screenshot.extend.hasTaskRegion
import screenshot.extend.isEmbeddedMultiWindow
import screenshot.extend.isEmbeddedWindowMode
import screenshot.extend.isFreeform
import screenshot.extend.isNonEmptyRect
import screenshot.extend.isSplitNotEmbedded

object SplitScreenUtils2 {
    /**
     * 添加其他类型窗口进行其他区域信息处理
     * @param request ScreenshotRequest
     * @param borders MutableList<ScreenshotRequest.BorderInfo>
     * @param displayRect Rect
     * @param oplusWindowInfos List<OplusWindowInfo>?
     */
    @JvmStatic
    fun addOtherWindows(
        request: ScreenshotRequest,
        borders: MutableList<ScreenshotRequest.BorderInfo>,
        displayRect: Rect,
        oplusWindowInfos: List<OplusWindowInfo>?
    ) {
        // The lambda builds one line per window info with its name, windowing mode, type and
        // frame.
        LogHub.debugLazyWithSubTag("SplitScreenUtilsV2") {
            val buff = StringBuilder()
            buff.append("addOtherWindow: oplusWindowInfos:\n")
            oplusWindowInfos?.forEach {
                buff.append(it.windowName).append(",").append(it.windowingMode).append(",")
                    .append(it.type).append(",").append(it.mFrame).append("\n")
            }
            buff.toString()
        }
        // 处理浮动小窗
        val zoomWindowState: OplusZoomWindowInfo? =
            OplusZoomWindowManager.getInstance().getCurrentZoomWindowState()
        // A zoom window with a non-empty package takes priority over every other case and is
        // handled even when window infos are null; the method returns after it whether or not a
        // region was added.
        if (zoomWindowState != null && !zoomWindowState.zoomPkg.isNullOrEmpty()) {
            // 小窗开启后，不用处理其他情况
            addZoomWindowRegion(borders, zoomWindowState, displayRect, oplusWindowInfos)
            return
        }
        if (oplusWindowInfos == null) {
            // 获取不到，返回
            return
        }
        // pocketStudio
        if (FlexibleWindowManager.getInstance().isInPocketStudio(request.display.displayId)) {
            // Marks the request as translating before adding the pocket-studio task regions; focus
            // mode is not checked on this path.
            request.isTranslating = true
            addPocketStudioRegions(request, borders, displayRect, oplusWindowInfos)
            return
        }
        // focusMode
        if (OplusCompactWindowManager.getInstance().focusMode > 0) {
            addFocusModeRegions(request, borders, displayRect, oplusWindowInfos)
        }
    }

    @JvmStatic
    fun addZoomWindowRegion(
        borders: MutableList<ScreenshotRequest.BorderInfo>,
        zoomWindowState: OplusZoomWindowInfo,
        displayRect: Rect,
        oplusWindowInfos: List<OplusWindowInfo>?
    ) {
        if (zoomWindowState.zoomPkg.isNullOrEmpty()) {
            return
        }
        if (oplusWindowInfos != null) {
            val freeformTask: MutableSet<Int> = mutableSetOf()
            oplusWindowInfos.forEach {
                // This return is a non-local return from the inline forEach, so it leaves
                // addZoomWindowRegion itself and an open notification shade adds no region.
                if (it.packageName == "com.android.systemui" && "NotificationShade" == it.windowName) {
                    // 下拉栏页面打开
                    return
                }
                if (it.isFreeform()) {
                    freeformTask.add(it.taskId)
                }
            }
            // More than one distinct freeform task id means several floating windows; several
            // windows of one task count once because the set removes duplicate ids.
            if (freeformTask.size > 1) {
                LogHub.info("SplitScreenUtilsV2", "floatWindow: has ${freeformTask.size}" + " ,not support split screenshot")
                return
            }
        }
        // 1: 浮窗区域
        val borderInfo = createClipRegion(1, zoomWindowState.zoomRect)
        // intersect trims the copied zoom rect to the display in place and is false when they do
        // not overlap, so an off-screen zoom window adds nothing.
        if (borderInfo.clipRect.intersect(displayRect)) {
            borders.add(borderInfo)
        }
    }

    /**
     *  添加 PocketStudio 区域截图
     * @param request ScreenshotRequest
     * @param borders MutableList<ScreenshotRequest.BorderInfo>
     * @param displayRect Rect
     * @param oplusWindowInfos List<OplusWindowInfo>
     */
    @JvmStatic
    fun addPocketStudioRegions(
        request: ScreenshotRequest,
        borders: MutableList<ScreenshotRequest.BorderInfo>,
        displayRect: Rect,
        oplusWindowInfos: List<OplusWindowInfo>,
    ) {
        val displayWidth = displayRect.right
        val displayHeight = displayRect.bottom
        val taskRegions: Map<Int, Rect> = FlexibleWindowManager.getInstance()
            .getPocketStudioTaskRegion(request.display.displayId)
        if (isTopActivityFull(request, displayRect, oplusWindowInfos, taskRegions)) {
            // 前台全屏时不需要截取其他窗口
            return
        }
        val pocketRegions = mutableListOf<Rect>()
        // A region counts as on screen when left and top are non-negative, bottom is within the
        // display height and right overshoots the display width by less than 10 pixels; on a
        // 1080-wide display right = 1089 passes and 1090 does not.
        for ((_, rect) in taskRegions) {
            //检查 rect 是否在屏幕范围内
            if (rect.left >= 0 && rect.top >= 0 &&
                rect.right - displayWidth < 10 && rect.bottom <= displayHeight
            ) {
                pocketRegions.add(rect)
            }
        }
        // Exactly three regions, all on screen, adds no borders; any other case adds every task
        // region, off-screen ones included, and addBorder then clips or drops them.
        if (taskRegions.size == 3 && pocketRegions.size == 3) {
            // 三个区域都在屏幕内时返回
            return
        }
        for ((_, rect) in taskRegions) {
            addBorder(rect, borders, request, displayRect)
        }
    }


    /**
     *  focusMode 添加分屏或者浮窗等其他窗口的区域信息
     * @param request ScreenshotRequest
     * @param borders MutableList<ScreenshotRequest.BorderInfo>
     * @param displayRect Rect
     * @param oplusWindowInfos List<OplusWindowInfo>
     */
    @JvmStatic
    fun addFocusModeRegions(
        request: ScreenshotRequest,
        borders: MutableList<ScreenshotRequest.BorderInfo>,
        displayRect: Rect,
        oplusWindowInfos: List<OplusWindowInfo>,
    ) {
        // Keeps only window infos with type 1 and windowing mode 120.
        val windowInfos = oplusWindowInfos.filter {
            it.type == 1 && it.windowingMode == 120
        }
        for (windowInfo in windowInfos) {
            val rect = windowInfo.mFrame
            // A frame whose size equals the display's right and bottom ends the whole method, so
            // later windows are not added while earlier ones stay in borders.
            if (rect.right - rect.left == displayRect.right &&
                rect.bottom - rect.top == displayRect.bottom
            ) {
                // 全屏跳过
                return
            }
            addBorder(rect, borders, request, displayRect)
        }
    }

    /**
     * 是否顶层Activity已经是全屏状态
     * @param request ScreenshotRequest
     * @param displayRect Rect
     * @param windowInfo List<OplusWindowInfo>
     * @param taskRegions Map<Int, Rect>
     * @return Boolean
     */
    @JvmStatic
    fun isTopActivityFull(
        request: ScreenshotRequest,
        displayRect: Rect,
        windowInfo: List<OplusWindowInfo>,
        taskRegions: Map<Int, Rect>
    ): Boolean {
        // Worked case: on a 1080x2400 display the window needs a width above 972 and a height
        // above 2160 to count as full screen.
        val percent = 0.9
        val threshold = displayRect.right * percent
        val widthThreshold = displayRect.bottom * percent
        for (it in windowInfo) {
            if (it.packageName == "com.android.systemui" && "NotificationShade" == it.windowName) {
                // 下拉栏页面打开，不去截图
                return true
            }
            // Only entries whose componentName equals the request's component are tested; with no
            // component every entry is skipped and the result is false unless the notification
            // shade is found.
            if (request.component == null || it.componentName != request.component) {
                continue
            }

            // A matching window in split, task-region or embedded mode stops the scan and yields
            // false, even if a later entry would pass the size test.
            if (it.isSplitNotEmbedded() ||
                it.hasTaskRegion(taskRegions) ||
                it.isEmbeddedWindowMode() ||
                it.isEmbeddedMultiWindow()) {
                LogHub.warn(
                    "SplitScreenUtilsV2",
                    "topActivityIsFull: ${it.windowingMode},${it.isEmbedded},${it.isSplitMode}"
                )
                break
            }
            if (it.mBounds.width() > threshold && it.mBounds.height() > widthThreshold) {
                LogHub.warn("SplitScreenUtilsV2", "topActivityIsFull: ${it.mBounds}")
                return true
            }
        }
        return false
    }


    /**
     * 添加区域
     */
    @JvmStatic
    fun addBorder(
        rect: Rect,
        borders: MutableList<ScreenshotRequest.BorderInfo>,
        request: ScreenshotRequest,
        displayRect: Rect
    ) {
        val displayWidth = displayRect.right
        val displayHeight = displayRect.bottom
        // 检查一下rect是否都在 displayRect 里面
        val rect = Rect(rect)
        if (!rect.intersect(displayRect)) {
            LogHub.info("SplitScreenUtilsV2", "addBorder: window rect($rect) not in display")
            return
        }
        // Drops overlaps under 20% of the display area: on 1080x2400 the limit is 518,400, so a
        // 1080x400 window (432,000) is skipped.
        if (rect.width() * rect.height() < (displayWidth * displayHeight * 0.2f)) {
            // 窗口面积过小，不处理
            LogHub.info("SplitScreenUtilsV2", "addBorder: smaller window $rect")
            return
        }
        // 3: 分屏区域
        val clipRegion = createClipRegion(3, rect)
        val splitRect = SplitScreenUtils.getSplitRectFromPointers("split_mode", request)
        // borderInfo is switched before the duplicate check, so a rect equal to an existing border
        // can still become the current region even though it is not added again.
        if (splitRect.isNonEmptyRect() && rect.contains(splitRect)) {
            // 分屏矩形在窗口内时设为当前区域
            request.borderInfo = clipRegion
        }
        // Duplicates are found by clip rect equality alone; the region type is ignored.
        for (border in borders) {
            if (border.clipRect == clipRegion.clipRect) {
                // 跳过相同的矩形
                LogHub.info("SplitScreenUtilsV2", "addBorder: skip same border $border")
                return
            }
        }
        borders.add(clipRegion)
    }

    /**
     * 按区域类型把截图裁剪为圆角
     */
    @JvmStatic
    fun clipRoundedBitmap(
        bitmap: Bitmap,
        captureData: CaptureData,
        request: ScreenshotRequest
    ): Bitmap {
        // Type 1 uses the float corner radius and type 3 the split radius; any other type,
        // including the whole-screen type 0, gets the input bitmap back uncropped.
        val radius = when (captureData.type) {
            1 -> {
                request.context.resources.getDimension(CouiDimenResourceIds.split_screen_float_circle)
            }
            3 -> {
                request.context.resources.getDimension(CouiDimenResourceIds.split_screen_circle)
            }
            else -> {
                // 其他暂时不处理
                return bitmap
            }
        }
        val path = Path()
        val matrix = Matrix()
        val screenRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        // The clip rect moved to the origin is the coordinate space of the output bitmap.
        val scaledBitmapRect = RectF(captureData.clipRect)
        scaledBitmapRect.offsetTo(0f, 0f)
        val rect = RectF(scaledBitmapRect)
        rect.offsetTo(0f, 0f)
        // The path is built at bitmap scale and mapped back: for a 540x1200 clip on a 1080x2400
        // bitmap the first matrix scales by 2, the rounded rect is laid out at 1080x2400 with the
        // resource radius, and the reverse matrix scales the path by 0.5, so the output corner
        // radius is half the resource value.
        matrix.setRectToRect(scaledBitmapRect, screenRect, Matrix.ScaleToFit.CENTER)
        matrix.mapRect(rect)
        rect.offsetTo(0f, 0f)
        path.addRoundRect(rect, radius, radius, Path.Direction.CCW)
        matrix.reset()
        matrix.setRectToRect(rect, scaledBitmapRect, Matrix.ScaleToFit.CENTER)
        path.transform(matrix)
        val clippedWidth = captureData.clipRect.width()
        val clippedHeight = captureData.clipRect.height()
        // The output is sized to the clip rect; pixels outside the rounded path stay transparent.
        val clippedBitmap: Bitmap = Bitmap.createBitmap(clippedWidth, clippedHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(clippedBitmap)
        canvas.drawColor(Color.TRANSPARENT)
        // The save count is restored in finally so the clip is undone even if drawBitmap throws.
        val cnt = canvas.save()
        canvas.clipPath(path)
        try {
            // Copies the clip-rect area of the source bitmap into the origin-based rect, limited
            // by the rounded clip path.
            canvas.drawBitmap(
                bitmap,
                captureData.clipRect,
                scaledBitmapRect,
                null
            )
        } finally {
            canvas.restoreToCount(cnt)
        }
        return clippedBitmap
    }

    /**
     * 创建clip区域
     */
    @JvmStatic
    fun createClipRegion(type: Int, rect: Rect): ScreenshotRequest.BorderInfo {
        // Copies the rect so later in-place changes such as intersect do not touch the caller's
        // rect.
        return ScreenshotRequest.BorderInfo(type, Rect(rect))
    }

    /**
     * 只添加整屏区域
     * @param request ScreenshotRequest
     * @param displayRect Rect
     */
    @JvmStatic
    fun computeClipRegions(request: ScreenshotRequest, displayRect: Rect) {
        // Passes no callback, so only the whole-screen region is produced.
        dispatchClipRegions(request, displayRect)
    }

    /**
     * 添加整屏区域及其他窗口的区域
     */
    @JvmStatic
    fun computeClipRegionsForWindows(
        request: ScreenshotRequest,
        displayRect: Rect,
        oplusWindowInfos: List<OplusWindowInfo>?
    ) {
        // The callback receives the list already holding the whole-screen region, so addBorder's
        // duplicate check also skips a window equal to the display rect.
        dispatchClipRegions(request, displayRect) { borders ->
            addOtherWindows(request, borders, displayRect, oplusWindowInfos)
        }
    }

    /**
     * 处理剪切区域
     */
    @JvmStatic
    fun dispatchClipRegions(
        request: ScreenshotRequest,
        displayRect: Rect,
        otherRegionWindows: ((ArrayList<ScreenshotRequest.BorderInfo>) -> Unit)? = null
    ) {
        val borders: ArrayList<ScreenshotRequest.BorderInfo> = ArrayList()
        // 0: 整屏区域
        val clipRegion = createClipRegion(0, displayRect)
        borders.add(clipRegion)
        // Extra window regions are gathered only while the request's UI is not ready; otherwise
        // the list holds just the whole-screen region.
        if (!request.isUiReady) {
            if (otherRegionWindows != null) {
                otherRegionWindows(borders)
            }
        }
        request.borders = borders
        // borderInfo may already have been set by addBorder during the callback; otherwise it
        // defaults to the whole-screen region.
        if (request.borderInfo == null) {
            request.borderInfo = clipRegion
        }
        // clipRects is assigned only when there is more than one region, as separate Rect copies
        // in border order; with a single region any earlier value is left as it was.
        if (borders.size > 1) {
            val clipRects: ArrayList<Rect> = ArrayList()
            for (border in borders) {
                clipRects.add(Rect(border.clipRect))
            }
            request.clipRects = clipRects
        }
    }
}
