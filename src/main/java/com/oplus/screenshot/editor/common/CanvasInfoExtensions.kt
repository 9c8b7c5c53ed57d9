package com.oplus.screenshot.editor.common

import app.editor.BaseEditorInfo
import app.operation.OperationGraphics

// The calculator's steps in the extension form the area screenshot info calls them in.

fun BaseEditorInfo.clipEmpty(empty: Boolean) = CanvasInfoCalculator.setClipEmpty(this, empty)

fun BaseEditorInfo.createOperationGraphics(): OperationGraphics = CanvasInfoCalculator.createOperationGraphics(this)

fun BaseEditorInfo.refreshClipRect() = CanvasInfoCalculator.updateAreaClip(this)

/** A fresh crop: no clip applies until the user sets one (draws a region or takes the whole image). */
fun BaseEditorInfo.resetInfo() {
    CanvasInfoCalculator.resetClipState(this)
    CanvasInfoCalculator.setClipEmpty(this, true)
}

fun BaseEditorInfo.updateImageMatrixValues(tag: String) = CanvasInfoCalculator.updateImageMatrixValues(this, tag)
