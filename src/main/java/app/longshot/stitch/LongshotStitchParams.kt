/*
 * Bundles the last and current slices with their stitch data, plus two flags forcing another
 * scroll for view or pixel matching.
 */
package app.longshot.stitch

import app.screen.slice.SliceWrapper

data class LongshotStitchParams (

    val lastSlice: SliceWrapper,

    val lastData: LongshotStitchData,

    val currentSlice: SliceWrapper,

    val currentData: LongshotStitchData,

    var isForceScrollAgainForView: Boolean = false,

    var isForceScrollAgainForPixel: Boolean = false,
)
