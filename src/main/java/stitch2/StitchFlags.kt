/*
 * Extension properties that answer stitch switches. The PipelineMaterial versions delegate to the
 * material's scrollConfigs controller. The controller versions read the toggle set from
 * getSwitches on each access, and the ShotOptions versions test bit 1 or bit 2 of an options field
 * converted by IntRangeUtil.toBitMask. Each flag is computed on demand, and nothing is cached.
 */
package stitch2

import app.bits.BitMasks
import app.bits.IntRangeUtil
import pipeline.PipelineMaterial
import screenshot.options.ShotController
import screenshot.options.ShotOptions

val PipelineMaterial.isScrollFlag2Set: Boolean
    get() {
        return scrollConfigs.getScrollConfig().hasScrollFlag2
    }

val ShotOptions.hasScrollFlag2: Boolean
    get() {
        // Both scroll flags test the same converted field, so one stored value carries both bits.
        return BitMasks.intersects(IntRangeUtil.toBitMask(forceOplusScrollFirst),
            2
        )
    }

val PipelineMaterial.isScrollFlag1Set: Boolean
    get() {
        return scrollConfigs.getScrollConfig().hasScrollFlag1
    }

val ShotOptions.hasScrollFlag1: Boolean
    get() = BitMasks.intersects(IntRangeUtil.toBitMask(forceOplusScrollFirst), 1)

val PipelineMaterial.isAospStitchEnabled: Boolean
    get() {
        return scrollConfigs.isAospStitchEnabled
    }

val ShotController.isAospStitchEnabled: Boolean
    get() {
        return getSwitches().aospStitch.isEnabled
    }

val PipelineMaterial.isViewOrPixelStitchEnabled: Boolean
    get() {
        return scrollConfigs.isViewOrPixelStitchEnabled
    }

val ShotController.isViewOrPixelStitchEnabled: Boolean
    get() {
        // Short-circuits: when view stitching is on, the pixel toggle is never read.
        return isViewStitchEnabled || isPixelStitchEnabled
    }

val PipelineMaterial.isPixelStitchEnabled: Boolean
    get() {
        return scrollConfigs.isPixelStitchEnabled
    }

val ShotController.isPixelStitchEnabled: Boolean
    get() {
        return getSwitches().pixelStitch.isEnabled
    }

val PipelineMaterial.isViewStitchEnabled: Boolean
    get() {
        return scrollConfigs.isViewStitchEnabled
    }

val ShotController.isViewStitchEnabled: Boolean
    get() {
        return getSwitches().viewStitch.isEnabled
    }
