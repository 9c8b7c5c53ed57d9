/*
 * Reads and writes scroll-capture pipeline data in string-keyed maps. Getters fetch values by
 * fixed keys through ObjectCasts and fall back to null or a default for each key. The require
 * variants throw when the capture image or dump info is missing. Result maps lay caller entries
 * over an executeSuccess/interruptMsg base, and top-level extensions expose the same readers on
 * nullable maps.
 */
package app.pipeline

import android.graphics.Bitmap
import app.longshot.stitch.StitchResult
import app.util.ObjectCasts
import capture.dump.ScrollWindowDumper.DumpInfo
import com.oplus.screenshot.OplusLanreVanResponse
import scroll.ObbeLioData
import scroll.ScrollTrimData

/**
 * 在 Map 参数中存储/读取滚动截屏流水线数据。
 */
object LanreVanData {

  /**
   * Passes -2 as the default, which differs from the -1 default used for trimUiBottom.
   */
  @JvmStatic
  fun getLanreVan(params: Map<String, Any?>?): Int =
    ObjectCasts.getIntOrDefault(params, "lanreVan", -2)

  @JvmStatic
  fun getLanreVanResponse(params: Map<String, Any?>?): OplusLanreVanResponse? =
    ObjectCasts.getOrNull<OplusLanreVanResponse>(params, "lanreVanResponses")

  @JvmStatic
  fun getCaptureImage(params: Map<String, Any?>?): Bitmap? =
    ObjectCasts.getOrNull<Bitmap>(params, "captureInfo")

  /**
   * checkNotNull throws IllegalStateException with the caller's tag in its message when no bitmap
   * is stored.
   */
  @JvmStatic
  fun requireCaptureImage(logTag: String, params: Map<String, Any?>?): Bitmap =
    checkNotNull(getCaptureImage(params)) { "$logTag: Failed to get capture image" }

  @JvmStatic
  fun requireDumpInfo(logTag: String, params: Map<String, Any?>?): DumpInfo =
    checkNotNull(getDumpInfo(params)) { "$logTag: Failed to get dump info" }

  /**
   * Dump info is checked first, so when both values are missing the exception names the dump info.
   */
  @JvmStatic
  fun requireDumpAndImage(logTag: String, params: Map<String, Any?>?): Pair<DumpInfo, Bitmap> =
    requireDumpInfo(logTag, params) to requireCaptureImage(logTag, params)

  @JvmStatic
  fun getDumpInfo(params: Map<String, Any?>?): DumpInfo? =
    ObjectCasts.getOrNull<DumpInfo>(params, "dumpInfo")

  // --- 滚动过程中间数据 ---

  @JvmStatic
  fun getInterruptMessage(params: Map<String, Any?>?): String? =
    ObjectCasts.getOrNull<String>(params, "interruptMsg")

  @JvmStatic
  fun getMergedCapture(params: Map<String, Any?>?): Bitmap? =
    ObjectCasts.getOrNull<Bitmap>(params, "mergedCapture")

  @JvmStatic
  fun getSaveData(params: Map<String, Any?>?): ObbeLioData? =
    ObjectCasts.getOrNull<ObbeLioData>(params, "saveData")

  @JvmStatic
  fun getSplashScreenBitmap(params: Map<String, Any?>?): Bitmap? =
    ObjectCasts.getOrNull<Bitmap>(params, "splashScreenBitmap")

  @JvmStatic
  fun getStitchResult(params: Map<String, Any?>?): StitchResult? =
    ObjectCasts.getOrNull<StitchResult>(params, "stitchResult")

  @JvmStatic
  fun getTrimData(params: Map<String, Any?>?): ScrollTrimData? =
    ObjectCasts.getOrNull<ScrollTrimData>(params, "trimData")

  // --- RoI / 尺寸数据 ---

  @JvmStatic
  fun getTrimUiBottom(params: Map<String, Any?>?): Int =
    ObjectCasts.getIntOrDefault(params, "trimUiBottom", -1)

  /**
   * The trim defaults are 1f for scale, 0 for top and -1 for bottom.
   */
  @JvmStatic
  fun getTrimUiScale(params: Map<String, Any?>?): Float =
    ObjectCasts.getFloatOrDefault(params, "trimUiScale", 1f)

  @JvmStatic
  fun getTrimUiTop(params: Map<String, Any?>?): Int =
    ObjectCasts.getIntOrDefault(params, "trimUiTop", 0)

  // --- 结果构建 ---

  @JvmStatic
  fun createResult(extra: Map<String, Any?>? = null, interruptMsg: String? = null): Map<String, Any?> =
    buildResult(false, extra, interruptMsg)

  /**
   * A missing flag reads as false, so a map that never went through buildResult counts as a
   * failure.
   */
  @JvmStatic
  fun isExecuteSuccess(params: Map<String, Any?>?): Boolean =
    ObjectCasts.getBooleanOrDefault(params, "executeSuccess", false)

  /**
   * Returns the receiver itself when extra is null; otherwise it returns a copy in which extra's
   * entries overwrite keys that match.
   */
  @JvmStatic
  fun Map<String, Any?>.mergeParams(extra: Map<String, Any?>?): Map<String, Any?> =
    if (extra == null) this else toMutableMap().apply { putAll(extra) }

  fun buildResult(
    success: Boolean,
    extra: Map<String, Any?>?,
    interruptMsg: String? = null
  ): Map<String, Any?> {
    // Extra is merged last, so its own executeSuccess or interruptMsg wins: buildResult(true,
    // mapOf("executeSuccess" to false)) yields false.
    val base = mapOf("executeSuccess" to success, "interruptMsg" to interruptMsg)
    return base.mergeParams(extra)
  }

  /**
   * Builds the same map as createResult, since both always pass false for success.
   */
  fun failureResult(params: Map<String, Any?>? = null, message: String? = null): Map<String, Any?> =
    buildResult(false, params, message)

  /**
   * Produces a map holding only executeSuccess = true and interruptMsg = null.
   */
  @JvmStatic
  fun emptyResult(): Map<String, Any?> = successResult()

  fun successResult(params: Map<String, Any?>? = null): Map<String, Any?> =
    buildResult(true, params)

  // --- 键名透传辅助 ---

  @JvmStatic
  fun withScrollWhenAospToOs(toParams: Map<String, Any?>, input: Map<String, Any?>?): Map<String, Any?> {
    // A key mapped to null counts as absent, and toParams is then returned unchanged.
    val existing = input?.get("scrollWhenAospToOs") ?: return toParams
    return toParams.mergeParams(mapOf("scrollWhenAospToOs" to existing))
  }
}

fun Map<String, Any?>?.isExecuteSuccess(): Boolean = LanreVanData.isExecuteSuccess(this)

fun Map<String, Any?>?.getMergedCapture(): Bitmap? = LanreVanData.getMergedCapture(this)

fun Map<String, Any?>?.getStitchResult(): StitchResult? = LanreVanData.getStitchResult(this)

fun Map<String, Any?>?.getInterruptMessage(): String? = LanreVanData.getInterruptMessage(this)

fun successResult(params: Map<String, Any?>? = null): Map<String, Any?> = LanreVanData.successResult(params)

/**
 * The with block is needed because mergeParams is a member extension declared inside LanreVanData.
 */
fun mergeParams(params: Map<String, Any?>, extra: Map<String, Any?>?): Map<String, Any?> =
    with(LanreVanData) { params.mergeParams(extra) }
