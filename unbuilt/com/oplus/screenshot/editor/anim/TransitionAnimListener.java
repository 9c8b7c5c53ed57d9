/*
 * Forwards each ValueAnimator frame to TransitionAnim.floatFrameUpdate, together with the
 * rectangles, editor and callback captured at construction. The listener keeps no state of its own
 * between frames. Its final fields hold the references that were passed in, so floatFrameUpdate
 * works on those same RectF objects on every frame.
 */
package com.oplus.screenshot.editor.anim;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import app.editor.ScreenshotEditor;

import callback.AnimCallback;

public final class TransitionAnimListener implements ValueAnimator.AnimatorUpdateListener {

    public final RectF fromRect;
    public final RectF toRect;
    public final RectF cropRect;
    public final ScreenshotEditor transition;
    public final RectF previewRect;
    public final RectF thumbRect;
    public final RectF offsetRect;
    public final RectF scaleRect;
    public final RectF clipRect;
    public final RectF stageRect;
    public final AnimCallback callback;

    public TransitionAnimListener(RectF fromRect, RectF toRect, RectF cropRect,
            ScreenshotEditor transition, RectF previewRect, RectF thumbRect,
            RectF offsetRect, RectF scaleRect, RectF clipRect, RectF stageRect, AnimCallback callback) {
        this.fromRect = fromRect;
        this.toRect = toRect;
        this.cropRect = cropRect;
        this.transition = transition;
        this.previewRect = previewRect;
        this.thumbRect = thumbRect;
        this.offsetRect = offsetRect;
        this.scaleRect = scaleRect;
        this.clipRect = clipRect;
        this.stageRect = stageRect;
        this.callback = callback;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Called on every animation frame; the animator is handed on whole, and nothing here reads
        // its value.
        TransitionAnim.floatFrameUpdate(fromRect, toRect,
            cropRect, transition, previewRect,
            thumbRect, offsetRect, scaleRect, clipRect,
            stageRect, callback, valueAnimator);
    }
}
