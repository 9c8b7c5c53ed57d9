/*
 * Finds how far the current long-screenshot slice overlaps the previous one and turns that into a
 * (top, bottom) stitch range plus bottom and scroll flags. stitchResult picks one of two paths.
 * The NCNN path hands both rendered slices to NcnnStitchRunner. The pixel path first compares the
 * scroll areas in RGB and, unless they match over their full height, runs repeated YUV matches
 * with changing outsets. Both paths build their input through createCalculateData, write the range
 * into calculateData.stitchInsetRect and set flags on the shared state object, which stitchResult
 * reads afterwards; the retry counter for identical slices is kept in companionData rather than in
 * this object.
 */
package stitch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import app.device.utils.BitmapUtils
import app.device.utils.ParallelUtils
import app.guide3.UserGuideDataManager
import app.longshot.stitch.LongshotFindResult
import app.longshot.stitch.LongshotStitchParams
import app.longshot.stitch.StitchCompanionData
import app.longshot.stitch.StitchPixelCalculateData
import app.longshot.stitch.StitchPixelParamsForYUV
import app.longshot.stitch.StitchResult
import app.screenshot.util.WindowInsetsUtil
import app.settings.DeviceCategory
import log.LogHub
import pipeline.PipelineMaterial
import screenshot.extend.isPortrait
import screenshot.options.ShotFlags
import stitch2.BitmapStitchHelper
import stitch2.NcnnStitchRunner
import ui.inset.RectInsets.applyInset as applyNavigationInset
import ui.inset.RectInsets.applyInsetAlternate as applyStatusBarInset

/**
 * Pixel matching executor: finds the overlap between the last and the
 * current slice by RGB/YUV pixel matching or by the NCNN matcher.
 */
internal class PixelStitchExecutor(
	private val material: PipelineMaterial,
	private val params: LongshotStitchParams,
	private val companionData: StitchCompanionData,
) {

	// === Member state ===================================================

	private val state = LongshotFindResult()

	private val context: Context = material.context

	/**
	 * Returns the live state object, so flags written by later stitch calls show through it as
	 * well.
	 */
	fun getState(): LongshotFindResult = state
	// === Companion-data view ===========================================

	var scrollAgainCount: Int
		get() = companionData.scrollAgainCount
		set(value) { companionData.scrollAgainCount = value }

	// === Parallel mode ==================================================

	private fun calculateParallelRange(material: PipelineMaterial, scrollRect: Rect) {
		// Only in portrait with parallel mode on does the scroll rect change, and it is edited in
		// place, so everything later built from that rect sees the shifted left edge.
		if (material.context.isPortrait() &&
			ParallelUtils.isParallelMode()
		) {
			val offset = scrollRect.left
			LogHub.longshotLogger.debug(TAG, "calculateParallelRange: is Paralle mode")
			val rightRect = ParallelUtils.getParallelRect(true)
			// With a right-side parallel rect the left edge moves right by that rect's right edge,
			// e.g. left 0 and right edge 540 gives 540; without one it keeps its saved value.
			scrollRect.left = if (rightRect != null) scrollRect.left + rightRect.right else offset
		}
	}

	// === All-matched handling ===========================================

	/** Handles the case where the RGB match found both slices fully matching. */
	fun stitch(calculateData: StitchPixelCalculateData) {
		// scrollAgainCount reads and writes companionData. With scrollAgain set, the first three
		// identical results (count 0, 1, 2) ask for another scroll; the fourth, at count 3, falls
		// through and is treated as the bottom.
		if (calculateData.scrollAgain && scrollAgainCount < 3) {
			// 两张完全相同的图片，禁止继续超屏滚动，mCount++ 超过 3 次后允许再次超屏滚动
			scrollAgainCount++
			state.isNeedScrollAgain = true
			LogHub.longshotLogger.debug(TAG, "stitch: all matched, scroll blocked, mCount : $scrollAgainCount")
		} else {
			// Resetting to 0 gives the next run of identical slices three retries again. isMatched
			// stays false here, so stitchResult reports isStitched as false even though the slices
			// were equal.
			scrollAgainCount = 0
			LogHub.longshotLogger.debug(TAG, "stitch: all matched")
			state.isBottom = true
			state.isMatched = false
			state.isPixel = true
			state.isNeedScrollAgain = false
		}
	}

	// === Dynamic-height detection =======================================

	/** Zeroes the stitch range when nothing matched, the bottom was not
	 * reached and the config reports a dynamic height. Returns whether the
	 * height is dynamic in that case. */
	fun checkDynamicHeight(oplusConfigs: ShotFlags, calculateData: StitchPixelCalculateData): Boolean {
		// Depends on isMatched and isBottom from the preceding match step, so it must run after
		// handleYuvMatch, handleNoMatch or handleNcnnResult.
		return if (!state.isMatched && !state.isBottom && oplusConfigs.dynamicStitch) {
			LogHub.longshotLogger.debug(TAG, "stitch: checkHeight : DYNAMIC")
			calculateData.stitchInsetRect.top = 0
			calculateData.stitchInsetRect.bottom = 0
			true
		} else {
			false
		}
	}

	// === Calculate data =================================================

	/** 创建计算数据 */
	fun createCalculateData(
		material: PipelineMaterial,
		params: LongshotStitchParams,
		scrollAgain: Boolean,
	): StitchPixelCalculateData {
		// Both slices are rendered here. On the pixel path stitchPixel recycles them at its end;
		// on the NCNN path tryStitchByMatchYuv does.
		val scrollRect = params.currentData.stitchRectData.getScrollRect()
		val fullRect = params.currentData.stitchRectData.getShotRect()
		val lastBitmap = params.lastSlice.renderBitmap(true)
		val currBitmap = params.currentSlice.renderBitmap(true)
		// Must run before the calculate data is built and before the insets below read
		// scrollRect.left, because it edits that rect.
		calculateParallelRange(material, scrollRect)
		val shotData = StitchPixelCalculateData(
			lastBitmap, currBitmap, scrollRect, fullRect, scrollAgain,
		)
		val config = material.scrollConfigs.getGestureConfig()
		val navigationRect = applyNavigationInset(
			material.context,
			Rect(),
			material.sessionHelper.navigationBarHeight,
		)
		val statusBarRect = applyStatusBarInset(
			material.context,
			Rect(),
			WindowInsetsUtil.getStatusBarHeight(material.context),
		)
		// The left bound is the larger of the scroll rect's left edge and the configured left
		// margin plus the navigation and status bar left insets, e.g. left 0 with margin 20 and no
		// insets gives 20.
		shotData.stitchInsetRect.left =
			scrollRect.left.coerceAtLeast(
				config.stitchLeft + navigationRect.left + statusBarRect.left,
			)
		// The right bound takes the configured right margin off the scroll rect's right edge, with
		// the navigation and status bar right insets added back, e.g. right 1080 with margin 20
		// and no insets gives 1060.
		shotData.stitchInsetRect.right =
			scrollRect.right - (config.stitchRight - navigationRect.right - statusBarRect.right)
		// Clamped so matching never reads past the previous slice's width.
		shotData.stitchInsetRect.right = Integer.min(
			shotData.stitchInsetRect.right,
			shotData.lastBitmapWidth,
		)
		LogHub.longshotLogger.debugLazy(TAG) { "stitch: construct calculateData=$shotData" }
		return shotData
	}

	// === Public entry — picks the variant ================================

	/** Uses the NCNN matcher when the device is not a light device, the
	 * pixel stitch method is 0 and NCNN stitching is enabled; otherwise the
	 * pixel matcher. */
	fun stitchResult(): StitchResult {
		// All three conditions must hold for NCNN; if any fails, pixel matching is used.
		val isEnableStitchByNcnn = !DeviceCategory.DEVICE_LIGHT.matches(context) &&
			material.scrollConfigs.getGestureConfig().pixelStitchMethod == 0 &&
			UserGuideDataManager.getInstance(context).isEnableStitchByNcnn()
		val (logEngineName, point) = if (isEnableStitchByNcnn) {
			"Ncnn" to stitchPixelByNcnn(material, params)
		} else {
			"Pixel" to stitchPixel(material, params)
		}
		// isStitched needs both isMatched and isPixel; the all-matched case in stitch() sets
		// isMatched false, so identical slices never count as stitched.
		return StitchResult(
			logEngineName, point.value.second, point.value.first, // (where the last page ends, where the new one starts)
			state.isBottom,
			isStitched = state.isMatched && state.isPixel,
			isScrollBlocked = state.isScrollBlocked,
			isNeedScrollAgain = state.isNeedScrollAgain,
		)
	}

	/** 像素匹配 (NCNN variant). */
	fun stitchPixelByNcnn(
		material: PipelineMaterial,
		params: LongshotStitchParams,
	): StitchPoint {
		LogHub.longshotLogger.debug(TAG, "stitch: start")
		val scrollAgain = params.isForceScrollAgainForPixel ||
			material.scrollConfigs.getGestureConfig().forceFixScrollRange
		LogHub.longshotLogger.debugLazy(TAG, "stitchPixel") { "scrollAgain=$scrollAgain" }
		// No recycling follows here, unlike stitchPixel: tryStitchByMatchYuv frees both rendered
		// slices in its finally block.
		val calculateData = createCalculateData(material, params, scrollAgain)
		tryStitchByMatchYuv(material, material.scrollConfigs.getGestureConfig(), calculateData)
		LogHub.longshotLogger.debugLazy(TAG) { "stitch: end calculateData = $calculateData" }
		return StitchPoint(calculateData.stitchInsetRect.top, calculateData.stitchInsetRect.bottom)
	}

	// === Stitch point ===================================================

	/** The (top, bottom) stitch range. */
	@JvmInline
	value class StitchPoint(val value: Pair<Int, Int>) {
		/**
		 * Stores top first and bottom second; stitchResult passes them to StitchResult in reverse
		 * order.
		 */
		constructor(top: Int, bottom: Int) : this(top to bottom)
	}

	fun stitchPixel(material: PipelineMaterial, params: LongshotStitchParams): StitchPoint {
		LogHub.longshotLogger.debug(TAG, "stitch: start")
		val scrollAgain = params.isForceScrollAgainForPixel ||
			material.scrollConfigs.getGestureConfig().forceFixScrollRange
		LogHub.longshotLogger.debugLazy(TAG, "stitchPixel") { "scrollAgain=$scrollAgain" }
		val calculateData = createCalculateData(material, params, scrollAgain)
		// RGB comparison runs first; when the two scroll areas match over their whole height,
		// stitch() handles it and no YUV pass runs.
		tryStitchByMatchRGB(material.stitchState, calculateData)
		if (calculateData.isDupFullHeight) {
			stitch(calculateData)
		} else {
			// The step passed in is the negated scroll step, which tryStitchYuv uses, negated
			// again, as the starting outset and, divided by 3, as the increment.
			tryStitchYuv(
				material.scrollConfigs.getGestureConfig(),
				material.stitchState,
				calculateData,
				-material.scrollConfigs.getGestureConfig().scrollStep,
			)
		}
		LogHub.longshotLogger.debugLazy(TAG) {
			"stitch: end calculateData = $calculateData"
		}
		// The rendered slices are recycled only after both matchers are done with them; the
		// returned range comes from plain ints in stitchInsetRect.
		BitmapUtils.recycleBitmap(calculateData.lastBitmap)
		BitmapUtils.recycleBitmap(calculateData.currBitmap)
		return StitchPoint(calculateData.stitchInsetRect.top, calculateData.stitchInsetRect.bottom)
	}

	// === RGB matching ===================================================

	/** 匹配 RGB 像素. */
	fun tryStitchByMatchRGB(
		stitchHelper: BitmapStitchHelper,
		calculateData: StitchPixelCalculateData,
	) {
		// The crops are declared outside the try so they are recycled whether matching succeeds or
		// throws.
		var lastBitmapMatch: Bitmap? = null
		var currBitmapMatch: Bitmap? = null
		try {
			// The previous slice is cropped starting stitchOffset rows lower than the current one,
			// so the crops are compared shifted by that offset, each with the previous slice's
			// width and the scroll rect's height.
			lastBitmapMatch = Bitmap.createBitmap(
				calculateData.lastBitmap,
				0,
				calculateData.curScrollRect.top + calculateData.stitchOffset,
				calculateData.lastBitmapWidth,
				calculateData.scrollRectHeight,
			)
			currBitmapMatch = Bitmap.createBitmap(
				calculateData.currBitmap,
				0,
				calculateData.curScrollRect.top,
				calculateData.lastBitmapWidth,
				calculateData.scrollRectHeight,
			)
			// Only the columns from the inset left to the inset right are compared.
			val dup = stitchHelper.createMatchBuilder()
				.setWidth(calculateData.lastBitmapWidth)
				.setHeight(calculateData.scrollRectHeight)
				.setStartX(calculateData.stitchInsetRect.left)
				.setEndX(calculateData.stitchInsetRect.right)
				.match(lastBitmapMatch, currBitmapMatch)
			calculateData.updateDup(dup, "tryStitchByMatchRGB")
		} catch (e: Throwable) {
			// Any failure, including a crop that falls outside its bitmap, is recorded as no
			// overlap (dup 0).
			calculateData.updateDup(0, "tryStitchByMatchRGB error")
		}
		BitmapUtils.recycleBitmap(lastBitmapMatch)
		BitmapUtils.recycleBitmap(currBitmapMatch)
	}

	// === YUV matching (multi-round) =====================================

	/** YUV分析 / 多次匹配 */
	fun tryStitchYuv(
		oplusConfigs: ShotFlags,
		stitchHelper: BitmapStitchHelper,
		calculateData: StitchPixelCalculateData,
		step: Int,
	) {
		// The first attempt uses the configured outsetPixel; a second one at outset 0 runs only
		// when that failed and the outset was not already 0.
		val shotData = StitchPixelParamsForYUV(oplusConfigs.outsetPixel)
		tryStitchYuvInner("First check", oplusConfigs, stitchHelper, calculateData, shotData)
		if (calculateData.dup <= 0 && shotData.outset != 0) {
			shotData.outset = 0
			tryStitchYuvInner("0 check", oplusConfigs, stitchHelper, calculateData, shotData)
		}
		// Example with a scroll step of 300: step is -300, outsetStep is -100 and the loop starts
		// at outset 300, trying 300, 200 and 100, skipping 0 (already tried above) and ending
		// after -100, when all five rounds are used. A positive step puts the start below step, so
		// the loop does not run.
		val outsetStep = step / 3
		shotData.outset = -step
		var rounds = 0
		// The rounds cap keeps the loop finite even when step / 3 is 0, e.g. with step -1 or 0.
		while (calculateData.dup <= 0 && shotData.outset >= step && rounds < 5) {
			if (shotData.outset != 0) {
				tryStitchYuvInner("loop check", oplusConfigs, stitchHelper, calculateData, shotData)
			}
			// Advancing only after a failure leaves shotData holding the outset of the successful
			// attempt for handleYuvMatch.
			if (calculateData.dup <= 0) {
				shotData.outset += outsetStep
			}
			rounds++
		}
		if (calculateData.dup > 0) {
			handleYuvMatch(calculateData, shotData)
		} else {
			handleNoMatch(calculateData)
		}
		// The dynamic check comes last so it sees the flags set by either branch above.
		val isDynamic = checkDynamicHeight(oplusConfigs, calculateData)
		LogHub.longshotLogger.debugLazy(TAG) { "tryStitchByMatchYUV: is dynamic =$isDynamic" }
	}

	/** Clears the stitch range when no overlap was found. */
	fun handleNoMatch(calculateData: StitchPixelCalculateData) {
		LogHub.longshotLogger.debugLazy(TAG) { "stitch: dup is ${calculateData.dup} < 0" }
		// isPixel false makes stitchResult report isStitched as false, and the 0..0 range carries
		// no overlap.
		state.isMatched = false
		state.isPixel = false
		calculateData.stitchInsetRect.top = 0
		calculateData.stitchInsetRect.bottom = 0
	}

	/** Sets the stitch range from a YUV match and detects the bottom. */
	fun handleYuvMatch(calculateData: StitchPixelCalculateData, paramsForYUV: StitchPixelParamsForYUV) {
		// Example: both heights 2400 with match heights 1500 and 1000 give offset 2400 - 2400 +
		// 1500 = 1500 and diff 1500 + 1000 - 2400 = 100; with dup 200, 100 lies in 0..199, so the
		// bottom is reached.
		val offset =
			calculateData.lastBitmapHeight - calculateData.shotHeight + paramsForYUV.lastMatchBitmapHeight
		val diff = (offset + paramsForYUV.currMatchBitmapHeight) -
			calculateData.lastBitmapHeight.coerceAtMost(calculateData.shotHeight)
		LogHub.longshotLogger.debugLazy(TAG) {
			"stitch: calculateData=$calculateData,paramsForYUV=$paramsForYUV,offset=$offset, diff=$diff"
		}
		if (diff in 0..<calculateData.dup) {
			LogHub.longshotLogger.debug(TAG, "stitch: is Bottom")
			state.isBottom = true
		} else if (PixelStitchHelper.isWithinTolerance(calculateData, paramsForYUV)) {
			// Within tolerance the same three-retry counter as in stitch() applies, but a blocked
			// retry leaves isBottom untouched and the match still counts.
			if (calculateData.scrollAgain && scrollAgainCount < 3) {
				// 两张完全相同的图片，禁止继续超屏滚动，mCount++ 超过 3 次后允许再次超屏滚动
				scrollAgainCount++
				state.isNeedScrollAgain = true
				LogHub.longshotLogger.debugLazy(TAG) {
					"stitch: scroll blocked, mCount : $scrollAgainCount"
				}
			} else {
				scrollAgainCount = 0
				LogHub.longshotLogger.debug(TAG, "stitch: is bottom")
				state.isBottom = true
				state.isNeedScrollAgain = false
			}
		}
		// Both flags are set for every positive dup, bottom or not, so stitchResult reports
		// isStitched as true for each YUV match.
		state.isMatched = true
		state.isPixel = true
		// The range starts dup rows below the match rect's top and ends at offset.
		calculateData.stitchInsetRect.top = calculateData.dup + paramsForYUV.rect.top
		calculateData.stitchInsetRect.bottom = offset
	}

	/** Sets the stitch range from the NCNN matcher's result. */
	fun handleNcnnResult(calculateData: StitchPixelCalculateData, dups: IntArray) {
		// Called only when dups[0] is not negative. With dups[0] == 1 the result is the bottom
		// with an empty range; with 0 the range runs from dups[2] to dups[1] and is also the
		// bottom when the two are equal; a larger value gives an empty range that is not the
		// bottom.
		state.isMatched = true
		state.isPixel = true
		state.isBottom = dups[0] == 1 || (dups[0] == 0 && dups[1] == dups[2])
		if (dups[0] == 0) {
			calculateData.stitchInsetRect.top = dups[2]
			calculateData.stitchInsetRect.bottom = dups[1]
		} else {
			calculateData.stitchInsetRect.top = 0
			calculateData.stitchInsetRect.bottom = 0
		}
	}

	// === NCNN matching ==================================================

	/** The NCNN-enabled matcher. */
	fun tryStitchByMatchYuv(
		material: PipelineMaterial,
		oplusConfigs: ShotFlags,
		calculateData: StitchPixelCalculateData,
	) {
		// The full rendered slices go to the runner, not crops. They are recycled in finally even
		// if the runner throws; that exception is not caught, so it reaches the caller after
		// recycling.
		val bitmapTop = calculateData.lastBitmap
		val bitmapBottom = calculateData.currBitmap
		val dups = IntArray(3)
		try {
			NcnnStitchRunner.stitch(material.net, bitmapTop, bitmapBottom, "Pixel", dups)
		} finally {
			BitmapUtils.recycleBitmap(bitmapTop)
			BitmapUtils.recycleBitmap(bitmapBottom)
		}
		// A negative first element reports no match.
		if (dups[0] >= 0) {
			handleNcnnResult(calculateData, dups)
		} else {
			handleNoMatch(calculateData)
		}
		val isDynamic = checkDynamicHeight(oplusConfigs, calculateData)
		LogHub.longshotLogger.debugLazy(TAG) { "tryStitchByMatchYUV: is dynamic =$isDynamic" }
	}

	// === Single YUV match ===============================================

	/** 匹配yuv像素 — single YUV match. */
	fun tryStitchYuvInner(
		tag: String,
		oplus: ShotFlags,
		stitchHelper: BitmapStitchHelper,
		calculateData: StitchPixelCalculateData,
		paramsForYUV: StitchPixelParamsForYUV,
	) {
		// Both crops are built by PixelStitchHelper from paramsForYUV's current outset, and the
		// builder gets each crop's match height separately.
		var lastBitmap: Bitmap? = null
		var currBitmap: Bitmap? = null
		try {
			lastBitmap = PixelStitchHelper.createLastMatchBitmap(oplus, calculateData, paramsForYUV)
			currBitmap = PixelStitchHelper.createCurMatchBitmap(oplus, calculateData, paramsForYUV)
			val dup = stitchHelper.createStitchBuilder(false)
				.setWidth(calculateData.lastBitmapWidth)
				.setHeight1(paramsForYUV.lastMatchBitmapHeight)
				.setHeight2(paramsForYUV.currMatchBitmapHeight)
				.setLeft(calculateData.stitchInsetRect.left)
				.setShotWidth(calculateData.scrollRectWidth)
				.stitch(lastBitmap, currBitmap)
			calculateData.updateDup(dup, tag)
		} catch (e: Throwable) {
			LogHub.longshotLogger.debugLazy(TAG) { "stitch($tag): with error $e" }
			// On failure dup is not updated, so it keeps the previous attempt's value, while both
			// match heights are zeroed.
			paramsForYUV.lastMatchBitmapHeight = 0
			paramsForYUV.currMatchBitmapHeight = 0
		}
		LogHub.longshotLogger.debugLazy(TAG) { "tryStitchYUVInner: res($tag) is $paramsForYUV" }
		// Recycling after the try covers both the success and the failure path, including when
		// only the first crop was created.
		BitmapUtils.recycleBitmap(lastBitmap)
		BitmapUtils.recycleBitmap(currBitmap)
	}

	companion object {
		private const val TAG = "PixelStitchExecutor"
	}
}
