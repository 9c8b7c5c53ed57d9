/*
 * Lists the three eraser modes the toolkit can switch between.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

/**
 * 橡皮类型
 */
enum class EraserType {
    PointEraser, LineEraser, ClearEraser
}
