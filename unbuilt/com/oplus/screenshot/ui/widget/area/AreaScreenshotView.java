/*
 * Shows a captured screen image with a horizontal selection band that the user drags to pick an
 * area, then hands off to an edit or long-screenshot flow. Touch events go to an
 * AreaGestureDetector, which calls back into this view to move the band's top or bottom line, test
 * hits on those lines and report when fingers lift. The band lives in mAreaRect, clipped to
 * mOperationBorder, and it drives three things: what onDraw masks, the frame that EVFLineRender
 * draws, and the gesture-exclusion area. mAnimState gates these flows so that only one edit or
 * long-screenshot start runs. Most hand-offs are posted through MainThreadUtil or deferred with
 * EVFLineRender.runOnReady. A main-looper timer that starts on attach ends the selection
 * automatically after five seconds unless a flow has already begun.
 */
package com.oplus.screenshot.ui.widget.area;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garberex.appcompat.animation.COUIEaseInterpolator;
import com.oplus.screenshot.R;
import com.oplus.screenshot.common.graphics.EVFLineRender;
import com.oplus.screenshot.common.graphics.GraphicsUtil;
import com.oplus.screenshot.screenshot.ui.ScreenshotMode;
import com.oplus.screenshot.ui.anim.BaseAnimListener;
import com.oplus.screenshot.ui.area.AreaAnimHandler;
import com.oplus.screenshot.ui.area.AreaEditAnimHandler;
import com.oplus.screenshot.ui.area.AreaGestureDetector;
import com.oplus.screenshot.ui.area.AreaLongshotAnimHandler;

import threading.MainThreadUtil;

import support.KeyguardUtil;
import support.ResourceUtil;

import toolkit.BitmapUtil;
import toolkit.DeviceUtil;
import toolkit.ScreenUtil;

import logging.Logger;

import imaging.MaskUtil;

import editor.EditorType;

import request.ScreenshotRequest;

import statistics.EditReport;

import drawing.BitmapUtils;
import drawing.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaScreenshotView extends AreaGestureCallbackView implements AreaLongshotAnimHandler.Callback {
    /**
     * Values of mAnimState: NO_ANIM while the user is still selecting, ANIM_EDIT once an edit
     * start is scheduled, and ANIM_LONGSHOT once a long screenshot or its guide has begun. While
     * the state is non-zero, every touch is consumed.
     */
    private static final int ANIM_EDIT = 1;
    private static final int ANIM_LONGSHOT = 2;
    private static final int MAX_SCALE = 15;
    private static final int MILLSECOND_TO_SECOND_UNIT_FIVE_TIMES = 5000;
    private static final int NO_ANIM = 0;
    /**
     * Also used as the message "what" for the idle timer, so removing it by this value cancels the
     * auto-finish posted in onAttachedToWindow.
     */
    private static final int REPORT_AREA_PRESS_TIMEOUT = 2000;
    private static final String TAG = "AreaScreenshotView";
    private static final int TIP_ABOVE = 1;
    private static final int TIP_BELOW = 2;
    /**
     * The running edit or long-screenshot animation, if any. It is cancelled before a new one
     * replaces it and again in release.
     */
    private AreaAnimHandler mAnimHandler;
    private int mAnimState;
    /**
     * Fill drawn inside the band. During line drags its alpha follows how close the pointer is to
     * the band's middle.
     */
    private int mAreaMaskColor;
    /**
     * Fill drawn over everything outside the band. It starts transparent, fades toward mMaskColor
     * during the init animation, and is set to mMaskColor outright when an edit starts.
     */
    private int mBackGroundColor;
    private Bitmap mBitmap;
    /**
     * True only when mBitmap is the caller's own bitmap and not a copy, so releaseBitmap must not
     * recycle it.
     */
    private boolean mBitmapShared = false;
    /**
     * Integer rounding of mAreaRect, used as the clip region in onDraw.
     */
    private final Rect mDrawAreaRect;
    /**
     * Destination rectangle for the image on the canvas. It starts equal to the bitmap bounds, and
     * setAnimRect moves it during animations.
     */
    private final Rect mDrawImageRect;
    private final EVFLineRender mEVFLineRender;
    private final int mExtendExclusionRect;
    private final AreaGestureDetector mGesture;
    /**
     * Half-height of the touch zone around each frame line. It is also the margin that snaps
     * exclusion edges and picks tip placement.
     */
    private final float mFrameLineTouchWidth;
    /**
     * 8 while the bottom line is being dragged, 2 while the top line is, and 0 otherwise. Reset on
     * every ACTION_DOWN and on finger lift.
     */
    private int mLastMoveDirectionType;
    private final int mMaskColor;
    private final Paint mMaskPaint;
    private Bitmap mMaskBitmap;
    /**
     * Source bounds of mMaskBitmap, mapped onto mDrawImageRect when the mask is drawn.
     */
    private final Rect mMaskImageRect;
    /**
     * Largest mMoveDistance seen after the init animation began. On finger lift it decides between
     * the area editor (below the threshold) and the screenshot editor.
     */
    private float mMaxMoveDistance;
    /**
     * How far past the threshold zone the pointer has dragged a line during the current move, or 0
     * while it is inside the zone.
     */
    private float mMoveDistance;
    /**
     * Minimum band drag in pixels. It comes from a dimension at first and is replaced in
     * setImageBitmap by image width / 15 + 1, so a 1080-pixel-wide image gives 73.
     */
    private int mMoveThreshold;
    /**
     * Screen bounds used as the view's measured size, as the clip for mAreaRect and as the target
     * of the long-screenshot expand animation.
     */
    private final Rect mOperationBorder;
    /**
     * Region of mBitmap that is drawn. It doubles as the start rectangle for area edits and guide
     * edits.
     */
    private final Rect mOriginImageRect;
    private boolean mShouldDrawTips;
    private boolean mShouldEVFAnim;
    private final int mTipColor;
    private final int mTipMarginHorizontal;
    private final int mTipMarginVertical;
    /**
     * -1 until the first tip draw picks a side, then TIP_ABOVE or TIP_BELOW for the rest of the
     * view's life so the text does not jump.
     */
    private int mTipPosition;
    private int mTipTextColor;
    private final TextPaint mTextPaint;
    /**
     * Fires onAllFingerLeave on the main thread when the idle message arrives, unless an edit or
     * long screenshot has already started.
     */
    private final Handler mTimeHandler;
    /**
     * Integer rounding of mAreaRect, kept in step by setAreaBorders and the init animation. It is
     * used for gesture exclusion and tip placement.
     */
    private final Rect mImageRect = new Rect();
    private final RectF mAreaRect = new RectF();
    private ScreenshotRequest mScreenshotRequest;
    private boolean mIsShowEVFAnim = false;
    private boolean mIsShowTeachFakeAnim = false;
    /**
     * Only used to log the first touch event once.
     */
    private boolean mIsFirstEvent = true;
    /**
     * Set when the init border animation starts. Move distances and the EVF animation only count
     * from that point on.
     */
    private boolean mIsInitial = false;
    /**
     * Set once an edit or long screenshot has begun, so the idle timer no longer triggers
     * onAllFingerLeave.
     */
    private boolean mIsStartNext = false;

    /**
     * Animates the band from its current edges out to the operation border as the long-screenshot
     * start progresses. The start edges and distances are fixed when the listener is constructed,
     * inside the posted runnable of startLongshot.
     */
    private class OnStartLongshotAnim extends BaseAnimListener {
        /**
         * When true (the guide's demo run), the long-screenshot handler is not told that the
         * animation began or ended.
         */
        private final boolean mFakeAnim;
        private final float mStartTop = AreaScreenshotView.this.mAreaRect.top;
        private final float mTopDistance = AreaScreenshotView.this.mAreaRect.top - AreaScreenshotView.this.mOperationBorder.top;
        private final float mStartBottom = AreaScreenshotView.this.mAreaRect.bottom;
        private final float mBottomDistance = AreaScreenshotView.this.mOperationBorder.bottom - AreaScreenshotView.this.mAreaRect.bottom;
        private final float mStartLeft = AreaScreenshotView.this.mAreaRect.left;
        private final float mLeftDistance = AreaScreenshotView.this.mAreaRect.left - AreaScreenshotView.this.mOperationBorder.left;
        private final float mStartRight = AreaScreenshotView.this.mAreaRect.right;
        private final float mRightDistance = AreaScreenshotView.this.mOperationBorder.right - AreaScreenshotView.this.mAreaRect.right;

        OnStartLongshotAnim(boolean fake) {
            this.mFakeAnim = fake;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            LongshotHandler longshotHandler = AreaScreenshotView.this.mLongshotHandler;
            if (longshotHandler != null && !this.mFakeAnim) {
                longshotHandler.beginStartingLongshot();
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            LongshotHandler longshotHandler = AreaScreenshotView.this.mLongshotHandler;
            if (longshotHandler != null && !this.mFakeAnim) {
                longshotHandler.endStaringLongshot();
            }
        }

        /**
         * Linear interpolation from the captured band to the border. For example, with the band
         * top at 400 and the border top at 0, a ratio of 0.5 gives a top of 200 and a ratio of 1
         * gives 0.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Float ratio = (Float) (animation.getAnimatedValue() != null ? animation.getAnimatedValue() : 0f);
            if (ratio == null) {
                return;
            }
            AreaScreenshotView.this.setAreaBorders(this.mStartLeft - (this.mLeftDistance * ratio.floatValue()),
                    this.mStartTop - (this.mTopDistance * ratio.floatValue()),
                    this.mStartRight + (this.mRightDistance * ratio.floatValue()),
                    this.mStartBottom + (this.mBottomDistance * ratio.floatValue()));
        }
    }

    public AreaScreenshotView(Context context) {
        this(context, null);
    }

    public AreaScreenshotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaScreenshotView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Sets up paints, the EVF frame renderer, the gesture detector and the idle timer. The mask
     * paint starts at alpha 0, so no mask bitmap is drawn until updateMaskAlpha raises it.
     */
    public AreaScreenshotView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        int textSize;
        this.mBitmap = null;
        this.mMaskBitmap = null;
        this.mShouldEVFAnim = true;
        this.mOriginImageRect = new Rect();
        this.mDrawImageRect = new Rect();
        this.mDrawAreaRect = new Rect();
        this.mMaskImageRect = new Rect();
        this.mOperationBorder = new Rect();
        this.mAnimState = 0;
        this.mShouldDrawTips = false;
        this.mMoveDistance = 0.0f;
        this.mMaxMoveDistance = 0.0f;
        this.mTipPosition = -1;
        this.mLastMoveDirectionType = 0;
        Logger.debug(TAG, "new AreaScreenshotView");
        this.mExtendExclusionRect = context.getResources().getDimensionPixelSize(R.dimen.area_extend_exclusion_rect);
        this.mFrameLineTouchWidth = context.getResources().getDimensionPixelSize(R.dimen.area_frame_line_touch_width);
        int cornerRadius = ScreenUtil.getCornerRadius(context);
        // Large screens use the guide text size for the tip, and other screens use the subtitle
        // size.
        if (!DeviceUtil.isLargeScreen(context)) {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.setting_sub_title_size);
        } else {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.guide_text_size);
        }
        this.mTextPaint = new TextPaint();
        this.mTextPaint.setTextSize(textSize);
        this.mMaskPaint = new Paint();
        this.mMaskPaint.setStyle(Paint.Style.FILL);
        this.mMaskPaint.setAlpha(0);
        this.mTipMarginVertical = context.getResources().getDimensionPixelSize(R.dimen.status_text_padding);
        this.mTipMarginHorizontal = context.getResources().getDimensionPixelSize(R.dimen.common_margin);
        this.mEVFLineRender = new EVFLineRender(context, cornerRadius);
        this.mEVFLineRender.setAlpha(255, false);
        // The frame is split into 15 segments.
        this.mEVFLineRender.setSegmentCount(15, true);
        this.mEVFLineRender.setOffset(0.0f);
        this.mGesture = new AreaGestureDetector(this);
        // Starts as the full screen bounds. updateOperationBorder can narrow it later.
        this.mOperationBorder.set(GraphicsUtil.getScreenBounds(context));
        this.mMaskColor = ResourceUtil.getColor(context, R.color.blur_foreground_color);
        this.mTipColor = ResourceUtil.getColor(context, R.color.c12);
        this.mBackGroundColor = 0;
        this.mAreaMaskColor = ResourceUtil.getColor(context, R.color.area_foreground_color);
        this.mMoveThreshold = context.getResources().getDimensionPixelSize(R.dimen.area_move_threshold);
        // Only the delayed message from onAttachedToWindow reaches this handler, so any message
        // ends the selection unless a flow has already started.
        this.mTimeHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (AreaScreenshotView.this.mIsStartNext) {
                    return;
                }
                AreaScreenshotView.this.onAllFingerLeave();
            }
        };
    }

    /**
     * Swaps in the guide's demo bitmap, decoded to fit the operation border, and writes that
     * bitmap's size into rect. If there is no guide handler, no resource id or the decode fails,
     * both rect and mBitmap stay unchanged.
     */
    @Override
    public void fakeRect(Rect rect) {
        Bitmap fakeScrollBitmap;
        int resId = -1;
        GuideHandler guideHandler = this.mGuideHandler;
        if (guideHandler != null) {
            resId = guideHandler.getFakeBitmap();
        }
        if (resId != -1 && (fakeScrollBitmap = BitmapUtil.decodeResource(getContext(), resId, new Rect(this.mOperationBorder), true)) != null) {
            rect.set(0, 0, fakeScrollBitmap.getWidth(), fakeScrollBitmap.getHeight());
            // releaseBitmap clears mBitmapShared, so the decoded bitmap will be recycled by the
            // next release.
            releaseBitmap();
            this.mBitmap = fakeScrollBitmap;
        }
    }

    @Override
    public void fakeAnimEnd() {
        GuideHandler guideHandler = this.mGuideHandler;
        if (guideHandler != null) {
            guideHandler.onGuideAnimEnd();
        }
    }

    /**
     * Shows a different source region of the image. The teach flag stays set from then on and
     * turns off the band mask, tips and frame in onDraw.
     */
    @Override
    public void updateRollRect(Rect rect) {
        this.mIsShowTeachFakeAnim = true;
        this.mOriginImageRect.set(rect);
        requestInvalidate();
    }

    /**
     * Copies the current source region out into the caller's rect. A null rect is ignored.
     */
    @Override
    public void showRect(Rect rect) {
        if (rect != null) {
            rect.set(this.mOriginImageRect);
        }
    }

    /**
     * Mask paint alpha, 0 to 255. At 0, onDraw skips the mask bitmap entirely.
     */
    public void updateMaskAlpha(int alpha) {
        this.mMaskPaint.setAlpha(alpha);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Schedules the idle auto-finish five seconds after attach. It is cancelled by a move that
        // starts the EVF animation, by startEdit and by release.
        this.mTimeHandler.sendEmptyMessageDelayed(2000, 5000);
    }

    /**
     * Frees the image (unless it is shared) and the mask before detaching.
     */
    @Override
    protected void onDetachedFromWindow() {
        releaseBitmap();
        this.mMaskBitmap = BitmapUtil.recycle(this.mMaskBitmap);
        Logger.debug(TAG, "onDetachedFromWindow : recycle the copy");
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs and always takes the operation border's size.
        setMeasuredDimension(this.mOperationBorder.width(), this.mOperationBorder.height());
        Logger.debug(TAG, "onMeasure : screen size: " + this.mOperationBorder.width() + " * " + this.mOperationBorder.height());
    }

    /**
     * Takes a private copy of source, then resets the source and draw rects, the move threshold
     * and the mask from that copy.
     */
    public void setImageBitmap(Bitmap source) {
        Logger.debug(TAG, "setImageBitmap : source=" + source);
        releaseBitmap();
        this.mMaskBitmap = BitmapUtil.recycle(this.mMaskBitmap);
        this.mBitmap = BitmapUtils.copy(source);
        if (this.mBitmap != null) {
            Logger.debug(TAG, "setImageBitmap : copy=" + BitmapUtils.describe(source));
            this.mOriginImageRect.set(0, 0, this.mBitmap.getWidth(), this.mBitmap.getHeight());
            this.mDrawImageRect.set(this.mOriginImageRect);
            this.mMoveThreshold = (this.mOriginImageRect.width() / 15) + 1;
            this.mMaskBitmap = MaskUtil.createMask(this.mBitmap);
            if (this.mMaskBitmap != null) {
                this.mMaskImageRect.set(0, 0, this.mMaskBitmap.getWidth(), this.mMaskBitmap.getHeight());
            }
        } else {
            // The caller's bitmap is then held directly, and the origin rect and mask keep their
            // old values. The next setImageBitmap or detach drops it without recycling it.
            this.mBitmap = source;
            this.mBitmapShared = true;
            Logger.debug(TAG, "setImageBitmap ERROR : copy failed, use source=" + source);
        }
        requestInvalidate();
    }

    /**
     * Recycles mBitmap only when this view owns it, then drops the reference either way.
     */
    private void releaseBitmap() {
        if (!this.mBitmapShared) {
            BitmapUtil.recycle(this.mBitmap);
        }
        this.mBitmap = null;
        this.mBitmapShared = false;
    }

    /**
     * Posted to the main thread so the gesture detector sets up its border there.
     */
    public void initBorderWithOutMotion(final float[] matrix) {
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                AreaScreenshotView.this.mGesture.initBorder(matrix);
            }
        });
    }

    public void invalidLongshotStarter() {
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                AreaScreenshotView.this.mGesture.invalidLongshotStarter();
            }
        });
    }

    public Rect getOperationBorder() {
        return this.mOperationBorder;
    }

    /**
     * Stores the new band edges clipped to the operation border, keeps mImageRect and the frame
     * renderer in step, and redraws.
     */
    public void setAreaBorders(float left, float top, float right, float bottom) {
        this.mAreaRect.set(left, top, right, bottom);
        this.mAreaRect.intersect(new RectF(this.mOperationBorder));
        this.mAreaRect.roundOut(this.mImageRect);
        this.mEVFLineRender.setFrameRect(this.mAreaRect);
        Logger.verbose(TAG, "setAreaBorders", "AreaRect=" + this.mAreaRect + ", mImageRect=" + this.mImageRect);
        requestInvalidate();
    }

    /**
     * Used by animations. It moves the image destination and, when areaRect is non-null, the band
     * and frame. It neither clips, nor updates mImageRect, nor redraws.
     */
    public void setAnimRect(Rect clippedRect, Rect areaRect) {
        this.mDrawImageRect.set(clippedRect);
        if (areaRect != null) {
            this.mAreaRect.set(areaRect);
            this.mEVFLineRender.setFrameRect(this.mAreaRect);
        }
    }

    /**
     * Layers from bottom to top: the image, then outside the band the optional mask bitmap and
     * mBackGroundColor, then inside the band mAreaMaskColor, then the tip text, then the frame.
     * Teach mode draws only the image.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (!BitmapUtils.isAvailable(this.mBitmap)) {
            Logger.debug(TAG, "onDraw ERROR : no available image.");
            return;
        }
        Logger.verbose(TAG, "onDraw", "drawClippedImage:mOriginImageRect:" + this.mOriginImageRect + ",mDrawImageRect:" + this.mDrawImageRect);
        canvas.save();
        canvas.drawBitmap(this.mBitmap, this.mOriginImageRect, this.mDrawImageRect, null);
        // The outer save/restore also undoes the translate made by drawTipText, so the frame that
        // follows is drawn in view coordinates.
        if (!this.mIsShowTeachFakeAnim) {
            this.mAreaRect.roundOut(this.mDrawAreaRect);
            canvas.save();
            // clipOutRect limits the mask and background fill to the area outside the band.
            canvas.clipOutRect(this.mDrawAreaRect);
            if (this.mMaskPaint.getAlpha() != 0 && BitmapUtils.isAvailable(this.mMaskBitmap)) {
                canvas.drawBitmap(this.mMaskBitmap, this.mMaskImageRect, this.mDrawImageRect, this.mMaskPaint);
            }
            canvas.drawColor(this.mBackGroundColor);
            canvas.restore();
            canvas.save();
            canvas.clipRect(this.mDrawAreaRect);
            canvas.drawColor(this.mAreaMaskColor);
            canvas.restore();
            if (this.mShouldDrawTips) {
                drawTipText(canvas);
            }
        }
        canvas.restore();
        if (!this.mIsShowTeachFakeAnim) {
            Logger.verbose(TAG, "onDraw", "drawAreaFrame");
            this.mEVFLineRender.drawFrame(canvas);
        }
    }

    /**
     * Marks the request as cancelled and runs the area-screenshot mode with it. Nothing happens
     * without a request.
     */
    @Override
    public void onAreaCancel() {
        ScreenshotRequest screenshotRequest = this.mScreenshotRequest;
        if (screenshotRequest != null) {
            screenshotRequest.setCancelled(true);
            ScreenshotMode.AREA_SCREENSHOT.execute(this.mScreenshotRequest);
        }
    }

    /**
     * Starts the band as a full-width strip of height 2 × touch width that ends at
     * initialTopHeight, and animates it in with the background and tip fading in. If the strip
     * would start within one touch width of the top, it is set to 3 × touch width from 0. For
     * example, with a touch width of 30 and initialTopHeight 80, 80 − 60 = 20 < 30, so the strip
     * becomes 0 to 90.
     */
    @Override
    public void onHandleInitBorder(float initialTopHeight) {
        this.mIsInitial = true;
        float height = 2.0f * this.mFrameLineTouchWidth;
        if (initialTopHeight - height < this.mFrameLineTouchWidth) {
            initialTopHeight = 3.0f * this.mFrameLineTouchWidth;
            height = initialTopHeight;
        }
        final RectF startRect = new RectF(this.mOperationBorder.left, initialTopHeight - height, this.mOperationBorder.right, initialTopHeight);
        Logger.detail(TAG, "onHandleInitBorder", "initialTopHeight=" + initialTopHeight + ",RectF:" + startRect);
        final int oldRed = Color.red(this.mMaskColor);
        final int oldGreen = Color.green(this.mMaskColor);
        final int oldBlue = Color.blue(this.mMaskColor);
        final int newRed = Color.red(this.mTipColor);
        final int newGreen = Color.green(this.mTipColor);
        final int newBlue = Color.blue(this.mTipColor);
        startPrompt();
        // Each frame copies the renderer's animated rectangle into the band and scales the alpha
        // of the mask and tip colors by the ratio. For example, a mask alpha of 200 at ratio 0.5
        // gives 100.
        this.mEVFLineRender.startInitAnim(startRect, this, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float ratio = (Float) (animation.getAnimatedValue() != null ? animation.getAnimatedValue() : 0f);
                if (ratio == null) {
                    return;
                }
                AreaScreenshotView.this.mAreaRect.set(AreaScreenshotView.this.mEVFLineRender.getAreaRect());
                AreaScreenshotView.this.mAreaRect.roundOut(AreaScreenshotView.this.mImageRect);
                AreaScreenshotView.this.mBackGroundColor = Color.argb((int) (Color.alpha(AreaScreenshotView.this.mMaskColor) * ratio.floatValue()), oldRed, oldGreen, oldBlue);
                AreaScreenshotView.this.mTipTextColor = Color.argb((int) (Color.alpha(AreaScreenshotView.this.mTipColor) * ratio.floatValue()), newRed, newGreen, newBlue);
                Logger.verbose(TAG, "setAreaBorders", "AreaRect=" + AreaScreenshotView.this.mAreaRect + ", mImageRect=" + AreaScreenshotView.this.mImageRect);
            }
        }, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Lets the gesture detector know it can begin accepting line drags.
                AreaScreenshotView.this.mGesture.onInitAnimEnd();
            }
        });
    }

    /**
     * distance is the pointer's y. A pointer more than the threshold below the top drags the
     * bottom line. A pointer more than the threshold above the bottom drags the top line. A
     * pointer inside the band when the band is thin, or between the two, snaps the band to
     * threshold height from the side last dragged. In the snap cases, the band fill alpha peaks at
     * the band's middle.
     */
    @Override
    public void onHandleMoveFrameLine(float distance) {
        // 1 when the pointer is back inside the area, so the EVF animation can finish
        int offset;
        float top = this.mAreaRect.top;
        float bottom = this.mAreaRect.bottom;
        // Example with threshold 73 and a band from 400 to 420. A pointer at 600 fails this test
        // and passes the next, so the bottom becomes 600 and mMoveDistance becomes 600 − 400 − 73
        // = 127.
        if (bottom - top <= this.mMoveThreshold && distance >= top && distance <= bottom) {
            updateAreaMaskAlpha(1.0f - ((Math.abs(distance - ((bottom + top) / 2.0f)) * 2.0f) / (bottom - top)));
            this.mMoveDistance = 0.0f;
            this.mLastMoveDirectionType = 0;
            offset = 1;
        } else if (top + this.mMoveThreshold < distance) {
            updateAreaMaskAlpha(0.0f);
            this.mMoveDistance = (distance - top) - ((float) this.mMoveThreshold);
            this.mIsShowEVFAnim = true;
            this.mLastMoveDirectionType = 8;
            bottom = distance;
            offset = 0;
        } else if (!(bottom - this.mMoveThreshold > distance)) {
            int i = this.mLastMoveDirectionType;
            if (i == 2) {
                top = bottom - this.mMoveThreshold;
            } else if (i == 8) {
                bottom = top + this.mMoveThreshold;
            }
            updateAreaMaskAlpha(1.0f - ((Math.abs(distance - ((bottom + top) / 2.0f)) * 2.0f) / (bottom - top)));
            this.mMoveDistance = 0.0f;
            this.mLastMoveDirectionType = 0;
            offset = 1;
        } else {
            updateAreaMaskAlpha(0.0f);
            this.mMoveDistance = (bottom - this.mMoveThreshold) - distance;
            this.mIsShowEVFAnim = true;
            this.mLastMoveDirectionType = 2;
            top = distance;
            offset = 0;
        }
        if (this.mIsInitial) {
            float f = this.mMoveDistance;
            if (f > this.mMaxMoveDistance) {
                this.mMaxMoveDistance = f;
            }
        }
        // The EVF animation starts only when the drag goes a full threshold beyond the zone. It
        // runs once, since mShouldEVFAnim is cleared, and it also cancels the idle timer and fades
        // out the tip.
        boolean moveAnim = this.mMoveThreshold < this.mMoveDistance;
        setAreaBorders(this.mAreaRect.left, top, this.mAreaRect.right, bottom);
        if (this.mShouldEVFAnim && moveAnim && this.mIsInitial) {
            this.mShouldEVFAnim = false;
            this.mEVFLineRender.startEvfAnim(this);
            this.mTimeHandler.removeMessages(REPORT_AREA_PRESS_TIMEOUT);
            hideTips();
        }
        // Going back into the zone finishes a running EVF animation. mShouldEVFAnim is passed
        // along, and it is false once the animation has started.
        if (offset != 0 && this.mIsShowEVFAnim && this.mIsInitial) {
            this.mIsShowEVFAnim = false;
            this.mEVFLineRender.finishEvfAnim(this, this.mShouldEVFAnim);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        boolean handle;
        int actionMask = event.getActionMasked();
        // ACTION_DOWN: a new gesture starts with no line selected.
        if (actionMask == 0) {
            this.mLastMoveDirectionType = 0;
        }
        if (this.mIsFirstEvent) {
            Logger.debug(TAG, "GestureCallback : deliverPointers, first event=" + actionMask + ",state=" + this.mAnimState);
            this.mIsFirstEvent = false;
        }
        // ACTION_MOVE events are logged.
        Logger.when(actionMask == 2).debug(TAG, "onTouchEvent", ": event=" + event);
        // Any running edit or long-screenshot animation swallows touches. Otherwise the gesture
        // detector gets the event first and the superclass gets it only if the detector declines.
        if (this.mAnimState > 0 || this.mGesture.onTouchEvent(event) || super.onTouchEvent(event)) {
            handle = true;
        } else {
            handle = false;
        }
        return handle;
    }

    /**
     * Ends the selection when the fingers lift or the idle timer fires. The exclusion area is
     * refreshed on every call. The guide takes over if present. Otherwise, if an edit handler
     * exists and no flow is running, the state moves to ANIM_EDIT and the edit starts once the
     * frame renderer is ready.
     */
    @Override
    public void onAllFingerLeave() {
        Logger.debug(TAG, "onAllFingerLeave");
        this.mLastMoveDirectionType = 0;
        handleSystemGestureExclusion();
        if (startGuide() || this.mEditHandler == null || this.mAnimState != 0) {
            return;
        }
        this.mAnimState = 1;
        Logger.info(TAG, "mMoveDistance:" + this.mMoveDistance + "\t mMaxMoveDistance:" + this.mMaxMoveDistance);
        // A drag that never went past the threshold opens the area editor, and a larger one opens
        // the screenshot editor. Either way the max distance is reported.
        if (this.mMaxMoveDistance < this.mMoveThreshold) {
            this.mEVFLineRender.runOnReady(new Runnable() {
                @Override
                public void run() {
                    startEdit(EditorType.EDITOR_AREA_SCREENSHOT, false);
                }
            });
            EditReport.report(getContext(), this.mMaxMoveDistance, EditorType.EDITOR_AREA_SCREENSHOT);
            return;
        }
        this.mEVFLineRender.runOnReady(new Runnable() {
            @Override
            public void run() {
                startEdit(EditorType.EDITOR_SCREENSHOT, false);
            }
        });
        EditReport.report(getContext(), this.mMaxMoveDistance, EditorType.EDITOR_SCREENSHOT);
    }

    /**
     * Jumps straight to the area editor unless the guide takes over. It does not check or set
     * mAnimState.
     */
    @Override
    public void onAreaEdit() {
        if (startGuide()) {
            return;
        }
        startEdit(EditorType.EDITOR_AREA_SCREENSHOT, false);
        EditReport.report(getContext(), this.mMaxMoveDistance, EditorType.EDITOR_AREA_SCREENSHOT);
    }

    /**
     * Returns true when a long screenshot or its guide will start. It returns false with no
     * long-screenshot handler, while another flow runs or when the handler rejects it, but
     * mIsStartNext is set in every case.
     */
    @Override
    public boolean onStartLongshot() {
        Logger.info(TAG, "onStartLongshot");
        this.mIsStartNext = true;
        if (this.mGuideHandler != null) {
            Logger.info(TAG, "onStartLongshot: start guide");
            this.mAnimState = 2;
            this.mGuideHandler.onStartLongshotGuide();
            return true;
        } else if (this.mLongshotHandler == null || this.mAnimState != 0 || this.mLongshotHandler.isRejectLongshot()) {
            return false;
        } else {
            this.mAnimState = 2;
            this.mEVFLineRender.runOnReady(new Runnable() {
                @Override
                public void run() {
                    startLongshot(false);
                }
            });
            return true;
        }
    }

    /**
     * A bottom hit needs the pointer within touch width of the bottom and more than the threshold
     * below the top. The top test mirrors this and is checked second. So a thin band matches
     * neither line: with a band from 400 to 420, threshold 73 and touch width 30, a pointer at 430
     * returns 0.
     */
    @Override
    public int isOnFrameLine(float pointerX, float pointerY) {
        // 8: bottom frame line, 2: top frame line, 0: none
        int result = 0;
        float frameTop = this.mAreaRect.top;
        float frameBottom = this.mAreaRect.bottom;
        float touchWidth = this.mFrameLineTouchWidth;
        String offset = ", point=(" + pointerX + "," + pointerY + ")";
        if (pointerY > frameTop + this.mMoveThreshold && pointerY >= frameBottom - touchWidth && pointerY <= frameBottom + touchWidth) {
            result = 8;
            Logger.debug(TAG, "isOnFrameLine : matched, matched_type=" + result + ", cached_type=0" + offset);
        } else if ((pointerY < frameBottom - this.mMoveThreshold) && pointerY >= frameTop - touchWidth && pointerY <= frameTop + touchWidth) {
            result = 2;
            Logger.debug(TAG, "isOnFrameLine : matched, matched_type=" + result + ", cached_type=0" + offset);
        }
        Logger.when(result == 0).debug(TAG, "isOnFrameLine", "return type=" + result + offset);
        return result;
    }

    /**
     * A missing origin means not near, and a missing pointer means near. Otherwise the result is
     * true only when the origin is at or below the bottom line and the pointer has moved further
     * below it than the origin.
     */
    @Override
    public boolean isNearFrameLine(Float originY, Float pointerY) {
        if (originY == null) {
            return false;
        }
        if (pointerY == null) {
            return true;
        }
        float oldDistance = originY.floatValue() - this.mAreaRect.bottom;
        if (oldDistance < 0.0f) {
            return false;
        }
        float newDistance = pointerY.floatValue() - this.mAreaRect.bottom;
        return newDistance > 0.0f && oldDistance < newDistance;
    }

    /**
     * True within two touch widths of the operation border's bottom edge.
     */
    @Override
    public boolean isOnScreenBottom(float pointerX, float pointerY) {
        boolean onBottom = pointerY > ((float) this.mOperationBorder.bottom) - (this.mFrameLineTouchWidth * 2.0f);
        Logger.verbose(TAG, "isOnScreenBottom", "pointer=(" + pointerX + "," + pointerY + "), result=" + onBottom);
        return onBottom;
    }

    public void setScreenshotRequest(ScreenshotRequest screenshotRequest) {
        this.mScreenshotRequest = screenshotRequest;
    }

    /**
     * Stops the frame renderer and any animation, drops pending main-thread posts and cancels the
     * idle timer.
     */
    public void release() {
        Logger.debug(TAG, "release");
        this.mEVFLineRender.release();
        AreaAnimHandler areaAnimHandler = this.mAnimHandler;
        if (areaAnimHandler != null) {
            areaAnimHandler.cancel();
        }
        this.mAnimHandler = null;
        MainThreadUtil.clear();
        this.mTimeHandler.removeCallbacksAndMessages(null);
    }

    public void updateHighLineAlpha(float alpha) {
        this.mEVFLineRender.setHighLineAlpha(alpha);
        requestInvalidate();
    }

    /**
     * Changes only the stored bounds. The band, measurement and drawing pick it up on their next
     * use.
     */
    public void updateOperationBorder(Rect rect) {
        this.mOperationBorder.set(rect);
    }

    /**
     * Shows the frame at full alpha at the given progress, then redraws.
     */
    public void updateDrawRect(final Float seg) {
        this.mEVFLineRender.setAlpha(255, true);
        this.mEVFLineRender.setProgress(seg, false);
        requestInvalidate();
    }

    /**
     * Cancels the idle timer and marks a flow as started right away. The animation itself is
     * posted to the main thread.
     */
    public void startEdit(final EditorType mode, boolean base) {
        Logger.debug(TAG, "startEdit: " + mode.name());
        this.mTimeHandler.removeCallbacksAndMessages(null);
        this.mIsStartNext = true;
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                startEditInner(mode, base);
            }
        });
    }

    /**
     * Replaces any running animation with a long-screenshot one sized to the operation border.
     * This view is registered as the handler's callback only when base is true. base also marks
     * the band-expand listener as a demo run.
     */
    public void startLongshot(final boolean base) {
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                View windowView;
                View areaRootView;
                if (AreaScreenshotView.this.mAnimHandler != null) {
                    AreaScreenshotView.this.mAnimHandler.cancel();
                }
                if (AreaScreenshotView.this.mViewHandler != null) {
                    windowView = AreaScreenshotView.this.mViewHandler.getWindowView();
                    areaRootView = AreaScreenshotView.this.mViewHandler.getAreaRootView();
                } else {
                    windowView = null;
                    areaRootView = null;
                }
                AreaLongshotAnimHandler fakeAnimHandler = new AreaLongshotAnimHandler(AreaScreenshotView.this.getContext(), windowView, areaRootView, AreaScreenshotView.this.mOperationBorder.width(), AreaScreenshotView.this.mOperationBorder.height());
                fakeAnimHandler.setStartListener(new OnStartLongshotAnim(base));
                fakeAnimHandler.setEndListener(null);
                if (base) {
                    fakeAnimHandler.setCallback(AreaScreenshotView.this);
                }
                fakeAnimHandler.start(base);
                AreaScreenshotView.this.mAnimHandler = fakeAnimHandler;
            }
        });
    }

    /**
     * The screenshot editor animates from the band, and the area editor from the image region
     * after firing the start prompt. On a locked keyguard the animation is skipped and the edit
     * start is reported at once.
     */
    private void startEditInner(EditorType mode, boolean base) {
        RectF startRect = new RectF();
        if (mode == EditorType.EDITOR_SCREENSHOT) {
            startRect.set(this.mAreaRect);
        } else {
            startPrompt();
            startRect.set(this.mOriginImageRect);
        }
        if (checkKeyGuard()) {
            noAnimToStartEdit(startRect, mode);
            return;
        }
        AreaAnimHandler areaAnimHandler = this.mAnimHandler;
        if (areaAnimHandler != null) {
            areaAnimHandler.cancel();
        }
        AreaEditAnimHandler fakeAnimHandler = new AreaEditAnimHandler(getContext(), this, this.mViewHandler != null ? this.mViewHandler.getAreaRootView() : null, startRect);
        fakeAnimHandler.start(base, mode);
        this.mAnimHandler = fakeAnimHandler;
    }

    /**
     * Without a request, the keyguard is treated as unlocked.
     */
    private boolean checkKeyGuard() {
        if (this.mScreenshotRequest == null) {
            return false;
        }
        return KeyguardUtil.isKeyguardLocked(getContext(), this.mScreenshotRequest.getDisplayId());
    }

    /**
     * Also switches the outside fill to the full mask color, even when there is no edit handler.
     */
    public void beginStartingEdit(RectF startRect, EditorType mode) {
        if (this.mEditHandler != null) {
            Logger.debug(TAG, "beginStartingEdit:" + startRect.toString());
            this.mEditHandler.beginStartingEdit(startRect, mode);
        }
        this.mBackGroundColor = this.mMaskColor;
    }

    /**
     * Calls the edit handler's end hook when one is set.
     */
    public void endStartingEdit() {
        if (this.mEditHandler != null) {
            Logger.debug(TAG, "endStartingEdit:" + this.mAreaRect);
            this.mEditHandler.endStartingEdit();
        }
    }

    /**
     * Runs the begin and end hooks back to back with no animation between them.
     */
    private void noAnimToStartEdit(RectF startRect, EditorType mode) {
        beginStartingEdit(startRect, mode);
        endStartingEdit();
    }

    /**
     * When a guide handler exists it always takes over and returns true. It chooses the guide's
     * edit type with the same threshold rule as onAllFingerLeave, and it starts the init border at
     * the screen's centre if that has not run yet.
     */
    private boolean startGuide() {
        if (this.mGuideHandler == null) {
            return false;
        }
        Logger.info(TAG, "mMoveDistance:" + this.mMoveDistance + "mMaxMoveDistance:" + this.mMaxMoveDistance);
        if (this.mMaxMoveDistance < this.mMoveThreshold) {
            this.mEVFLineRender.runOnReady(new Runnable() {
                @Override
                public void run() {
                    AreaScreenshotView.this.mGuideHandler.onStartingEditGuide(new RectF(AreaScreenshotView.this.mOriginImageRect), EditorType.EDITOR_AREA_SCREENSHOT);
                }
            });
        } else {
            this.mEVFLineRender.runOnReady(new Runnable() {
                @Override
                public void run() {
                    AreaScreenshotView.this.mGuideHandler.onStartingEditGuide(new RectF(AreaScreenshotView.this.mAreaRect), EditorType.EDITOR_SCREENSHOT);
                }
            });
        }
        if (!this.mIsInitial) {
            onHandleInitBorder(this.mOperationBorder.centerY());
        }
        return true;
    }

    /**
     * Fires the start prompt at most once, since the reference is cleared after use.
     */
    private void startPrompt() {
        if (this.mAreaStartPrompt != null) {
            this.mAreaStartPrompt.startPrompt();
            this.mAreaStartPrompt = null;
        }
    }

    /**
     * Keeps system back gestures away from the band plus a margin on every side. Edges that land
     * within one touch width of the screen edge snap to it. For example, with a left of 20, a
     * margin of 40 and a touch width of 30, the left becomes −20 and then 0. With a 1080 width, a
     * right of 1030 becomes 1070 and then 1080.
     */
    private void handleSystemGestureExclusion() {
        List<Rect> exclusionRects = new ArrayList<>();
        Rect exclusionRect = new Rect();
        int left = this.mImageRect.left - this.mExtendExclusionRect;
        if (left < this.mFrameLineTouchWidth) {
            left = 0;
        }
        int top = this.mImageRect.top - this.mExtendExclusionRect;
        if (top < this.mFrameLineTouchWidth) {
            top = 0;
        }
        int right = this.mImageRect.right + this.mExtendExclusionRect;
        if (right > this.mOperationBorder.width() - this.mFrameLineTouchWidth) {
            right = this.mOperationBorder.width();
        }
        int bottom = this.mImageRect.bottom + this.mExtendExclusionRect;
        if (bottom > this.mOperationBorder.height() - this.mFrameLineTouchWidth) {
            bottom = this.mOperationBorder.height();
        }
        exclusionRect.set(left, top, right, bottom);
        Logger.debug(TAG, "handleSystemGestureExclusion : exclusionRect=" + exclusionRect);
        exclusionRects.add(exclusionRect);
        setSystemGestureExclusionRects(exclusionRects);
    }

    /**
     * Clamps alpha to the range 0 to 1 and applies it to the resource color read fresh each call,
     * so it replaces any color set through setAreaMaskColor.
     */
    private void updateAreaMaskAlpha(float alpha) {
        int maskColor = ResourceUtil.getColor(getContext(), R.color.area_foreground_color);
        float applyAlpha = alpha;
        if (alpha > 1.0f) {
            applyAlpha = 1.0f;
        } else if (alpha < 0.0f) {
            applyAlpha = 0.0f;
        }
        this.mAreaMaskColor = ColorUtils.applyAlpha(maskColor, applyAlpha);
    }

    /**
     * Draws the tip at the horizontal margin, at the vertical offset picked below. The caller's
     * canvas restore undoes the translate.
     */
    private void drawTipText(Canvas canvas) {
        StaticLayout staticText = getTipsStaticLayout(getContext().getString(R.string.tips_three_fingers_press_edit_v3));
        float top = calculateVerticalDistance(staticText);
        canvas.translate(this.mTipMarginHorizontal, top);
        staticText.draw(canvas);
    }

    /**
     * Before the band is set (top and bottom both 0) the tip sits one margin below 0. The first
     * real draw puts it above the band if there is room, and otherwise below, then keeps that
     * side. For example, with a touch width of 30, a margin of 16 and 100-pixel text, "above"
     * needs a band top greater than 176 and a non-zero mImageRect top.
     */
    private float calculateVerticalDistance(StaticLayout staticText) {
        float top;
        if (this.mAreaRect.top == 0.0f && this.mAreaRect.bottom == 0.0f) {
            return this.mAreaRect.bottom + this.mTipMarginVertical;
        }
        if (this.mTipPosition == -1) {
            if (this.mAreaRect.top > (this.mFrameLineTouchWidth * 2.0f) + this.mTipMarginVertical + staticText.getHeight() && this.mImageRect.top != 0) {
                top = (this.mAreaRect.top - this.mTipMarginVertical) - staticText.getHeight();
                this.mTipPosition = 1;
            } else {
                top = this.mAreaRect.bottom + this.mTipMarginVertical;
                this.mTipPosition = 2;
            }
        } else {
            int i = this.mTipPosition;
            if (i == 1) {
                top = (this.mAreaRect.top - this.mTipMarginVertical) - staticText.getHeight();
            } else if (i == 2) {
                top = this.mAreaRect.bottom + this.mTipMarginVertical;
            } else {
                top = 0.0f;
            }
        }
        return top;
    }

    private StaticLayout getTipsStaticLayout(String tips) {
        this.mTextPaint.setAntiAlias(true);
        this.mTextPaint.setColor(this.mTipTextColor);
        // Built on every draw with the current tip color. It is as wide as the screen minus both
        // margins, centred, and limited to two lines ending in an ellipsis.
        return StaticLayout.Builder.obtain(tips, 0, tips.length(), this.mTextPaint, GraphicsUtil.getScreenBounds(getContext()).width() - (this.mTipMarginHorizontal * 2)).setAlignment(Layout.Alignment.ALIGN_CENTER).setLineSpacing(0.0f, 1.0f).setEllipsize(TextUtils.TruncateAt.END).setMaxLines(2).build();
    }

    /**
     * Takes effect on the next draw. It does not redraw.
     */
    public void setShouldDrawTips(boolean shouldDrawTips) {
        this.mShouldDrawTips = shouldDrawTips;
    }

    public void setAreaMaskColor(int areaMaskColor) {
        this.mAreaMaskColor = areaMaskColor;
        requestInvalidate();
    }

    public int getAreaMaskColor() {
        return this.mAreaMaskColor;
    }

    /**
     * Keeps the tip color's RGB and applies the given alpha fraction, then redraws.
     */
    public void setTipTextColorAlpha(float alpha) {
        int textColor = ColorUtils.applyAlpha(this.mTipColor, alpha);
        Logger.verbose(TAG, "setTipTextColorAlpha", "color alpha:" + Color.alpha(textColor));
        this.mTipTextColor = textColor;
        requestInvalidate();
    }

    public int getTipsTextColor() {
        return this.mTipTextColor;
    }

    /**
     * Fades the tip text from full to no alpha over 300 ms. mShouldDrawTips is left as it is, so
     * the transparent tip is still laid out on each draw.
     */
    private void hideTips() {
        ValueAnimator tipAnim = ValueAnimator.ofFloat(1.0f, 0.0f);
        ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float ratio = (Float) (animation.getAnimatedValue() != null ? animation.getAnimatedValue() : 0f);
                if (ratio == null) {
                    return;
                }
                setTipTextColorAlpha(ratio.floatValue());
            }
        };
        COUIEaseInterpolator interpolator = new COUIEaseInterpolator();
        tipAnim.setDuration(300);
        tipAnim.setInterpolator(interpolator);
        tipAnim.addUpdateListener(listener);
        tipAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        tipAnim.start();
    }
}
