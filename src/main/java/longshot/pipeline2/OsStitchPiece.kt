/*
 * Picks a stitching method for the current capture by trying three matchers in a fixed order
 * (single slice, view, pixel) and returning the first outcome it accepts. Stitch data is prepared
 * once before any attempt. The single-slice attempt runs without params, while the view and pixel
 * attempts share the params from obtainStitchParams. A view match is accepted only when its result
 * is stitched or needs another scroll; otherwise control falls through to the pixel attempt. A
 * pixel match always ends the call, with success or failure decided by that same check, and each
 * accepted match is reported to layoutCache by kind.
 */
package longshot.pipeline2

import app.longshot.stitch.LongshotStitchParams
import app.material.LazyMaterialMatcher
import app.material.MaterialMatcher
import app.pipeline.LanreVanData
import app.util.ObjectCasts
import kotlinx.coroutines.CoroutineDispatcher
import log.LogHub
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial
import stitch2.StitchDataPreparer
import stitch2.buildStitchData

class OsStitchPiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial
) : AbsPipelinePiece(coroutineDispatcher, couplingMaterial) {
    private val name = "OsStitchPiece"

    /**
     * Returns false when results is null or holds no stitch result, and true when either flag is
     * set. For example, isStitched=false with isNeedScrollAgain=true gives true.
     */
    private fun isStitchedAndNeedScrollAgain(results: Map<String, Any?>?): Boolean {
        val result = LanreVanData.getStitchResult(results)
            ?: return false
        return result.isStitched || result.isNeedScrollAgain
    }

    /**
     * matches is checked first, so matchAsync runs only for an applicable matcher. A matcher that
     * does not apply yields (false, null) and has no results to inspect.
     */
    private suspend fun testOne(
        stitchData: MaterialMatcher,
        stitchParams: LongshotStitchParams?,
        input: Map<String, Any?>
    ): StitchApplicableResults {
        if (!stitchData.matches(couplingMaterial, input)) {
            return StitchApplicableResults(false to null)
        }
        val results = stitchData.matchAsync(couplingMaterial, stitchParams, input)
        return StitchApplicableResults(true to results)
    }

    /**
     * Pairs "did the matcher apply" with its results. Because it is an inline value class, the
     * wrapper usually adds no allocation beyond the Pair itself.
     */
    @JvmInline
    private value class StitchApplicableResults(
        val resultSet: Pair<Boolean, Map<String, Any?>?>
    )

    override suspend fun onExecute(input: Map<String, Any?>): Map<String, Any?> {
        /**
         * Runs once, before all three matcher attempts below.
         */
        StitchDataPreparer(couplingMaterial).prepareStitchData()
        // try with 'SingleSliceMatcher'
        run {
            val testBound = testOne(
                LazyMaterialMatcher.SingleSliceMatcher,
                null,
                input
            )
            val (applicable, results) = testBound.resultSet
            if (applicable) {
                LogHub.getInstance().logD(
                    "OsStitchPiece",
                    "onExecute",
                    "stitch with single stitch"
                )
                // A single-slice match returns success without the stitched or need-scroll-again
                // check that the other two paths apply.
                couplingMaterial.layoutCache.reportSingle()
                return LanreVanData.successResult(results)
            } else {
                LogHub.getInstance().logD(
                    "OsStitchPiece",
                    "onExecute",
                    "not applicable with single stitch, continue"
                )
            }
        }
        /**
         * Built only after the single-slice attempt has not applied, and then reused by both the
         * view and pixel attempts.
         */
        val stitchParams = obtainStitchParams(input)
        // try with 'ViewStitchMatcher'
        run {
            val testBound = testOne(
                LazyMaterialMatcher.ViewStitchMatcher(),
                stitchParams,
                input
            )
            val (applicable, results) = testBound.resultSet
            if (applicable) {
                LogHub.getInstance().logDebug(
                    "OsStitchPiece",
                    "onExecute"
                ) { "stitch with view stitch, result=$results" }
                // An applicable view match that is neither stitched nor needs another scroll is
                // neither reported nor returned. Control falls through to the pixel attempt.
                if (isStitchedAndNeedScrollAgain(results)) {
                    couplingMaterial.layoutCache.reportView()
                    return LanreVanData.successResult(results)
                }
            } else {
                LogHub.getInstance().logD(
                    "OsStitchPiece",
                    "onExecute",
                    "not applicable with view stitch, continue"
                )
            }
        }
        // try with 'PixelStitchMatcher'
        run {
            val testBound = testOne(
                LazyMaterialMatcher.PixelStitchMatcher(),
                stitchParams,
                input
            )
            val (applicable, results) = testBound.resultSet
            if (applicable) {
                LogHub.getInstance().logDebug(
                    "OsStitchPiece",
                    "onExecute"
                ) { "stitch with pixel stitch, result=$results" }
                // Reported before the outcome check, so a pixel match is counted whether it ends
                // in success or failure.
                couplingMaterial.layoutCache.reportPixel()
                return when {
                    isStitchedAndNeedScrollAgain(results) -> {
                        LanreVanData.successResult(results)
                    }

                    else -> {
                        // The failure result still carries the pixel matcher's results.
                        LanreVanData.failureResult(results)
                    }
                }
            } else {
                LogHub.getInstance().logD(
                    "OsStitchPiece",
                    "onExecute",
                    "not applicable with pixel stitch, continue"
                )
            }
        }
        /**
         * Also reached when the view matcher applied but its result was rejected and the pixel
         * matcher did not apply.
         */
        LogHub.getInstance().logError(
            "OsStitchPiece",
            "onExecute"
        ) { "ERROR! No stitch method is applicable" }
        return LanreVanData.failureResult(
            message = "No stitch method is applicable"
        )
    }

    override val tag: String
        get() = name

    /**
     * Starts from couplingMaterial.buildStitchData(). The force-scroll-again flags are overwritten
     * from the gesture config only when the input's "scrollWhenAospToOs" int is above 0. For
     * example, 1 overrides both flags, while 0 or a missing key (which defaults to 0) keeps what
     * buildStitchData set.
     */
    fun obtainStitchParams(input: Map<String, Any?>): LongshotStitchParams {
        val params = couplingMaterial.buildStitchData()
        if (ObjectCasts.getIntOrDefault(
                input,
                "scrollWhenAospToOs",
                0
            ) > 0
        ) {
            // set forceScrollAgain based on scrollConfigs
            params.isForceScrollAgainForView = couplingMaterial.scrollConfigs.getGestureConfig().scrollAgainForView
            params.isForceScrollAgainForPixel = couplingMaterial.scrollConfigs.getGestureConfig().scrollAgainForPixel
            LogHub.getInstance().logDebug(
                "OsStitchPiece",
                "obtainStitchParams"
            ) {
                "AOSP to OS, forceScrollAgainForView=${params.isForceScrollAgainForView}, " +
                    "forceScrollAgainForPixel=${params.isForceScrollAgainForPixel}"
            }
        }
        return params
    }

    private companion object

}
