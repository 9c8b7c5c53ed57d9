package stitch2

import app.bits.BitMasks
import app.bits.IntRangeUtil
import pipeline.PipelineMaterial
import screenshot.options.ShotController
import screenshot.options.ShotOptions

val PipelineMaterial.isScrollFlag2Set: Boolean
    get() {
        return recorder.getScrollConfig().hasScrollFlag2
    }

val ShotOptions.hasScrollFlag2: Boolean
    get() {
        return BitMasks.intersects(IntRangeUtil.toBitMask(forceOplusScrollFirst),
            2
        )
    }

val PipelineMaterial.isScrollFlag1Set: Boolean
    get() {
        return recorder.getScrollConfig().hasScrollFlag1
    }

val ShotOptions.hasScrollFlag1: Boolean
    get() = BitMasks.intersects(IntRangeUtil.toBitMask(forceOplusScrollFirst), 1)

val PipelineMaterial.isPrimaryEnabled: Boolean
    get() {
        return recorder.isPrimaryEnabled
    }

val ShotController.isPrimaryEnabled: Boolean
    get() {
        return getSwitches().aospStitch.isEnabled
    }

val PipelineMaterial.isSecondaryOrTertiaryEnabled: Boolean
    get() {
        return recorder.isSecondaryOrTertiaryEnabled
    }

val ShotController.isSecondaryOrTertiaryEnabled: Boolean
    get() {
        return isSecondaryEnabled || isTertiaryEnabled
    }

val PipelineMaterial.isTertiaryEnabled: Boolean
    get() {
        return recorder.isTertiaryEnabled
    }

val ShotController.isTertiaryEnabled: Boolean
    get() {
        return getSwitches().pixelStitch.isEnabled
    }

val PipelineMaterial.isSecondaryEnabled: Boolean
    get() {
        return recorder.isSecondaryEnabled
    }

val ShotController.isSecondaryEnabled: Boolean
    get() {
        return getSwitches().viewStitch.isEnabled
    }
