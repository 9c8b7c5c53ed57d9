/*
 * A RecyclerView decoration and touch listener whose inner animator listeners copy animated values
 * into shared fields: the message fade sets the thumb and message alpha, a second fade sets both
 * track alphas, a thumb scale animation derives the thumb size from three named values, and the
 * press animation's end sets mState from mPressProgress. After each update the listeners ask the
 * RecyclerView to redraw. The touch callbacks take nothing: interception always returns false, and
 * the other two do nothing.
 */
package androidx.recyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.MotionEvent;

/**
 * Fast scroll is used for fast scrolling up and down.
 */
public class COUIFastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    float mBaseScale;  // Scale applied to mMaxWidth and mMaxHeight to get the thumb size.
    int mMaxWidth;
    float mMaxHeight;
    /**
     * Derived per frame as mThumbWidthScale × mBaseScale × mMaxWidth.
     */
    float mThumbWidth;
    float mThumbHeight;
    float mThumbWidthScale;
    float mThumbHeightScale;
    float mThumbTranslateX;
    /**
     * The press animator listener sets this to 2 or 0 when the animation ends normally.
     */
    int mState;
    /**
     * Compared exactly against 1.0f when the press animation ends to pick mState.
     */
    float mPressProgress;

    Drawable mVerticalTrackDrawable;
    Drawable mHorizontalTrackDrawable;
    Drawable mThumbDrawable;
    float mMessageProgress;
    float mMessageAlphaProgress;
    TextPaint mMessagePaint;
    RecyclerView mRecyclerView;

    private class MessageAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            mMessageProgress = (float) animation.getAnimatedValue();
            // The animated value is scaled to a 0–255 alpha and truncated; for example, progress
            // 0.5 gives 127.5, stored as 127.
            int alpha = (int) (mMessageProgress * 255);
            // The thumb and the message text get the same alpha, so they fade together.
            mThumbDrawable.setAlpha(alpha);
            mMessagePaint.setAlpha(alpha);
            // Schedules a redraw on the next animation frame so the new alpha is drawn.
            mRecyclerView.postInvalidateOnAnimation();
        }
    }

    /**
     * Used for animating the view drawable transparency
     */
    private class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
        AnimatorUpdater() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Same scaling as the message fade, applied to both track drawables at once.
            int alpha = (int) (255 * (float) valueAnimator.getAnimatedValue());
            mVerticalTrackDrawable.setAlpha(alpha);
            mHorizontalTrackDrawable.setAlpha(alpha);
            mRecyclerView.invalidate();
        }
    }

    /**
     * Used for controlling the animator
     */
    private class AnimatorListener extends AnimatorListenerAdapter {
        private boolean mCanceled = false;

        AnimatorListener() {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // On cancel the animator also ends; the flag makes that end a no-op and then clears
            // itself for the next run.
            if (this.mCanceled) {
                this.mCanceled = false;
                return;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            this.mCanceled = true;
        }
    }

    /**
     * The animator listener of play animation when clicking on the fast scroller
     */
    private class PressAnimatorListener extends AnimatorListenerAdapter {
        private boolean isCancel = false;

        PressAnimatorListener() {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (isCancel) {
                isCancel = false;
                return;
            }
            // A press that ended short of exactly full progress leaves state 2; full progress
            // resets it to 0.
            if (mPressProgress != 1.0f) {
                mState = 2;
            } else {
                mState = 0;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            isCancel = true;
        }
    }

    private class ThumbScaleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // These names must match the value holders the animator was built with.
            mThumbHeightScale = (float) animation.getAnimatedValue("HEIGHT_ANIM_HOLDER");
            mThumbWidthScale = (float) animation.getAnimatedValue("WIDTH_ANIM_HOLDER");
            mThumbTranslateX = (float) animation.getAnimatedValue("THUMB_TRANSLATE_X_HOLDER");
            // Example: width scale 0.5, mBaseScale 2 and mMaxWidth 40 give a thumb width of 40.
            mThumbWidth = mThumbWidthScale * mBaseScale * mMaxWidth;
            mThumbHeight = mThumbHeightScale * mBaseScale * mMaxHeight;
            mRecyclerView.postInvalidateOnAnimation();
        }
    }

    /**
     * reset the scroller
     */
    void resetScroller() {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false means the fast scroller never takes a gesture away from the
        // RecyclerView.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
