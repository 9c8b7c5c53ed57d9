/*
 * Decides whether a screenshot should be cut down to one split-screen pane and, if so, crops it.
 * getSplitBitmap drives the flow: it reads the device's split mode, asks getSplitRect for a target
 * area, and crops the bitmap only when that area lies inside it. getSplitRect checks the platform
 * version, the user setting and the three-finger touch bounds, then fetches the window manager's
 * split regions and picks the region that contains the touch bounds. Every outcome along the way
 * is sent to reportSplitResult, and no event is sent when mode is null.
 */
package app.screenshot.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.OplusWindowManager
import analytics2.SplitScreenEvent
import app.device.utils.AndroidFactory
import app.device.utils.BigScreenFeatureUtils
import app.device.utils.BitmapUtils
import app.geometry.BitmapClipUtil
import request.ScreenshotRequest
import app.settings.FeatureFlag
import com.oplus.flexiblewindow.FlexibleWindowManager
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.screenshot.version.VersionCheck
import com.oplus.splitscreen.OplusSplitScreenManager
import log.LogHub
import screenshot.extend.describe
import screenshot.extend.isAlive
import kotlin.math.min

object SplitScreenUtils {
    private const val TAG = "SplitScreenUtils"

    /**
     * Checks whether the screen is currently split into at least two side-by-side areas.
     *
     * @return `true` if split-screen mode is supported, `false` otherwise.
     */
    @JvmStatic
    fun isSplitScreenMode(): Boolean {
        // Both conditions must hold: there are at least two regions, and all of them share one top
        // and one bottom, so the panes sit side by side. isHorizontalSplit returns true without
        // comparing edges whenever isInPocketStudio is true.
        val allList = getSplitAreaRegions()
        if (allList.size < 2) {
            LogHub.i(TAG, "checkSplitMode: not enough allSplitRect")
            return false
        }

        if (!isHorizontalSplit(allList)) {
            LogHub.i(TAG, "checkSplitMode: now only split screenshot in horizontal split")
            return false
        }

        LogHub.i(TAG, "checkSplitMode: success")
        return true
    }

    @JvmStatic
    fun isSplitVersionSupported(): Boolean {
        // When the flag is off, every version counts as supported; when it is on, API 33
        // (TIRAMISU) or later is required.
        if (!FeatureFlag.CHECK_CONFIDENTIAL.isEnabled()) {
            return true
        }
        return if (AndroidVersion.isEarlierThan(Build.VERSION_CODES.TIRAMISU)) {
            LogHub.i(TAG, "checkSplitVersion: isEarlierThan T")
            false
        } else {
            true
        }
    }

    @JvmStatic
    fun clipToDisplay(request: ScreenshotRequest, rect: Rect): Rect {
        // Rect.intersect changes the caller's rect in place. For example, (0,0,1200,2400) against
        // a display of (0,0,1080,2400) becomes (0,0,1080,2400). If the two do not overlap, rect
        // comes back unchanged.
        val displayRect = DisplayUtils.getRealBounds(request.context)
        if (!rect.intersect(displayRect)) {
            LogHub.debugMessage(TAG, "split rect:$rect has not intersect with display rect:$displayRect" )
        }
        return rect
    }

    @JvmStatic
    fun findContainingSplitRect(rectList: List<Rect>, other: Rect): Rect? {
        // A single scratch rect is reused so that the entries of rectList are never modified.
        val checker = AndroidFactory.newRect()
        rectList.forEach { rect ->
            checker.set(rect)
            // Each region is widened by 30 px on the left and right only, so touch bounds a little
            // past a vertical divider still match. With region 540..1080 and touch bounds
            // 520..700, the checker spans 510..1110 and the original region is returned. The first
            // match in list order wins.
            checker.left -= 30
            checker.right += 30
            if (checker.contains(other)) {
                return rect
            }
        }
        return null
    }

    /**
     * 获取是否能支持分屏截图
     */
    @JvmStatic
    fun isSplitScreenEnabled(context: Context): Boolean {
        val ret = BigScreenFeatureUtils.isConfidentialSplitEnabled(context)
        LogHub.logDebugLazy(TAG) { "getEnableSplitScreen: $ret" }
        return ret
    }

    /**
     * 从用户触摸的点中获取 取值区域的矩形。
     */
    @JvmStatic
    fun getSplitRectFromPointers(mode: String?, request: ScreenshotRequest): Rect {
        // On any failure this rect is returned without being filled, and callers treat it as
        // empty.
        val rect = AndroidFactory.newRect()
        val points = request.threeFingerPoints
        if (points == null) {
            reportSplitResult("fail_no_pointer", mode)
            LogHub.i(TAG, "getSplitRect: NONE points")
            return rect
        }

        // Both 3 and 6 points are accepted, even though the log message mentions only 3.
        if (points.size != 3 && points.size != 6) {
            reportSplitResult("fail_wrong_pointer", mode)
            LogHub.lazyDebug(TAG) { "getSplitRect: points size is ${points.size} not 3" }
            return rect
        }

        return computeBoundsOfPoints(points, rect)
    }

    @JvmStatic
    fun computeBoundsOfPoints(points: ArrayList<Point>, rect: Rect): Rect {
        // The first point seeds a zero-size rect, and each later point stretches it. The points
        // (100,200), (300,150) and (250,400) give left 100, top 150, right 300 and bottom 400.
        // Points that share one x or one y produce an empty rect, and an empty list leaves rect
        // untouched.
        var firstPointer = true
        points.forEach {
            if (firstPointer) {
                rect.set(it.x, it.y, it.x, it.y)
                firstPointer = false
            } else {
                rect.left = min(it.x, rect.left)
                rect.top = min(it.y, rect.top)
                rect.right = it.x.coerceAtLeast(rect.right)
                rect.bottom = it.y.coerceAtLeast(rect.bottom)
            }
        }
        return rect
    }

    /**
     * 获取所有分屏的矩形
     */
    @JvmStatic
    fun getSplitAreaRegions(): ArrayList<Rect> {
        val allSplitRect = ArrayList<Rect>()
        // Any exception from the window-manager query is swallowed and logged, so callers simply
        // see fewer than two regions.
        val error = runCatching {
            val splitList = OplusWindowManager().splitAreaRegion
            if (!splitList.isNullOrEmpty()) {
                allSplitRect.addAll(splitList)
            }
        }.exceptionOrNull()
        if (error != null) {
            LogHub.lazyDebug(TAG) { "getSplitAreaRegion: ${error.message}" }
        }

        return allSplitRect
    }

    @JvmStatic
    fun getSplitBitmap(origin: Bitmap?, request: ScreenshotRequest): Bitmap? {
        LogHub.i(TAG, "getSplitBitmap START")
        // The literal "unsupported_mode" disables all cropping, and the original bitmap is passed
        // through without any event.
        val mode = BigScreenFeatureUtils.getSupportSplitScreenshotMode(request.service)
        // 如果非支持分屏的机器
        if (mode == "unsupported_mode") {
            return origin
        }
        // 如果没有图片
        if (origin == null) {
            LogHub.printDebug(TAG, "getSplitBitmap: none bitmap")
            reportSplitResult("fail_no_bitmap", mode)
            return null
        }

        // A null result means splitting does not apply and the bitmap is returned as is; an empty
        // rect means a full-screen result.
        val tomClipRect = getSplitRect(mode, request)
        if (tomClipRect == null) {
            LogHub.logDebug(TAG, "getSplitBitmap: none rect,not support")
            return origin
        }

        if (tomClipRect.isEmpty) {
            LogHub.logDebug(TAG, "getSplitBitmap:  empty rect, full screen")
            reportSplitResult("success", mode, "full")
            return origin
        }

        var newBitmap: Bitmap? = origin
        // If the bitmap is not alive, or the rect does not fit wholly inside the bitmap's bounds,
        // the original is returned uncropped and no success is reported.
        if (origin.isAlive()) {
            val originRect =
                AndroidFactory.newRectWithBounds(0, 0, origin.width, origin.height)
            val clipRect = if (originRect.contains(tomClipRect)) tomClipRect else null
            if (clipRect != null) {
                newBitmap = BitmapClipUtil.clipRectBitmap(origin, clipRect)
                request.clipRect = clipRect
                reportSplitResult(
                    "success", mode,
                    if (clipRect.left > 0) "right" else "left"
                )
            }
        }

        // The original is recycled only when a distinct cropped bitmap replaced it. The caller's
        // reference to origin is then unusable.
        if (newBitmap != origin) {
            BitmapUtils.recycleBitmap(origin)
        }
        LogHub.lazyDebug(TAG) { "getSplitBitmap:" + newBitmap.describe() }
        return newBitmap
    }

    /**
     * 根据用户的切屏坐标获取判断截屏区域
     */
    @JvmStatic
    fun getSplitRect(mode: String?, request: ScreenshotRequest): Rect? {
        // 判断版本，底层接口获取分屏区域的接口在T之后的版本才支持
        if (AndroidVersion.isEarlierThan(Build.VERSION_CODES.TIRAMISU)) {
            LogHub.i(TAG, "getSplitRect: isEarlierThan T")
            return null
        }

        // 如果用户没有主动开启分屏分享
        if (!isSplitScreenEnabled(request.service)) {
            LogHub.i(TAG, "getSplitRect: not enableSplitScreen")
            return null
        }

        // getSplitRectFromPointers already reports a missing or wrong-sized point list. The extra
        // report below covers only a valid count whose bounds came out empty, so each failure is
        // reported once.
        val pointerRect = getSplitRectFromPointers(mode, request)
        if (pointerRect.isEmpty) {
            LogHub.i(TAG, "getSplitRect: empty pointer")
            val points = request.threeFingerPoints
            if (points != null && (points.size == 3 || points.size == 6)) {
                reportSplitResult("fail_wrong_pointer", mode)
            }
            return null
        } else {
            LogHub.lazyDebug(TAG) { "getSplitRect:point in $pointerRect" }
        }

        val allSplitRect = getSplitAreaRegions()
        if (allSplitRect.size < 2) {
            LogHub.i(TAG, "getSplitRect: not enough allSplitRect")
            reportSplitResult("fail_no_rect", mode)
            return null
        }
        // The regions are stored on the request before the horizontal check, so they stay set even
        // if that check fails.
        request.clipRects = allSplitRect

        if (!isHorizontalSplit(allSplitRect)) {
            LogHub.i(TAG, "getSplitRect: now only split screenshot in horizontal split")
            reportSplitResult("fail_not_horizontal_rect", mode)
            return null
        }

        // The result is null when no widened region contains the touch bounds; getSplitBitmap then
        // returns the uncropped bitmap without reporting.
        var containRect = findContainingSplitRect(allSplitRect, pointerRect)
        // Pocket Studio 下把矩形裁剪到显示区域内
        if (isInPocketStudio() && containRect != null) {
            containRect = clipToDisplay(request, containRect)
        }
        return containRect
    }

    @JvmStatic
    fun isHorizontalSplit(rectList: List<Rect>): Boolean {
        //如果是pocket2分屏，则不需要检查分屏矩形的位置关系
        if (isInPocketStudio()) {
            return true
        }
        // The sentinel -1 lets the first rect set the reference top and bottom, and every later
        // rect must match both. (0,0,540,2400) with (540,0,1080,2400) passes, while stacked panes
        // (0,0,1080,1200) with (0,1200,1080,2400) fail. An empty list returns true.
        var top = -1
        var bottom = -1
        for (rect in rectList) {
            if (top == -1) {
                top = rect.top
            } else if (top != rect.top) {
                return false
            }
            if (bottom == -1) {
                bottom = rect.bottom
            } else if (bottom != rect.bottom) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun isInPocketStudio(): Boolean {
        // 调用失败时视为不在 Pocket Studio 中
        return runCatching {
            // Any exception from the call is treated as false.
            FlexibleWindowManager.getInstance().isInPocketStudio(0)
        }.getOrDefault(false)
    }

    /**
     * 是否分屏区最小化
     */
    @JvmStatic
    fun isSplitMinimized(): Boolean {
        // Versions below API 26 always count as not minimized.
        if (VersionCheck.isEarlierThan(Build.VERSION_CODES.O)) {
            LogHub.i(TAG, "isSplitMinimized: not meet version")
            return false
        }

        var isMinimized = false
        // If the status call throws, the getOrElse value is discarded and isMinimized stays false.
        runCatching {
            val bundle =
                OplusSplitScreenManager.getInstance()
                    .getSplitScreenStatus("splitScreenMinimizedChange")
            isMinimized =
                bundle.getBoolean("isMinimized", false)
            LogHub.lazyDebug(TAG) { "isSplitMinimized: minimized = $isMinimized" }
        }.getOrElse {
            LogHub.lazyDebug(TAG) { "isSplitMinimized: with error $it" }
            isMinimized
        }
        return isMinimized
    }

    @JvmStatic
    fun isSplitSupported(context: Context): Boolean {
        // Splitting needs both the version gate from isSplitVersionSupported and a mode other than
        // "unsupported_mode".
        return isSplitVersionSupported() && BigScreenFeatureUtils.getSupportSplitScreenshotMode(context) != "unsupported_mode"
    }

    @JvmStatic
    fun reportSplitResult(result: String, mode: String?, location: String? = null) {
        // A null mode suppresses tracking entirely, including the failure reports made by
        // getSplitRectFromPointers and getSplitRect.
        if (mode == null) {
            return
        }
        SplitScreenEvent.track(result = result, s = location, mode = mode)
    }
}
