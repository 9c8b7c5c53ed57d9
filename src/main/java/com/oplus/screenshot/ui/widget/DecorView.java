/*
 * Serves as the content root of a dialog window and turns system window insets into layout. On
 * each insets pass it puts transparent filler views along the system-bar sides and records the
 * content insets. It asks for a new layout only when those values change. On measure, the first
 * child gets the content insets, either through InsetsApplier or through controller margins, and
 * receives inner insets when they change. Key and touch events go to the window callback first,
 * and a touch-down outside the bounds is reported to it as ACTION_OUTSIDE. When the custom-layout
 * flag is set, the fillers and inset handling are skipped and plain FrameLayout measuring is used.
 */
package com.oplus.screenshot.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import screenshot.extend.ViewKt;
import screenshot.events.AlphaModeHost;
import screenshot.events.InsetSide;
import screenshot.events.InsetsApplier;

import com.oapm.perftest.PerfTest;
import com.oplus.screenshot.ui.dialog.DialogWindow;

import app.device.utils.TraceUtils;
import app.screenshot.util.ViewUtils;
import app.registry.Creator;
import app.registry.Registry;
import compat.api.WindowInsetsHandler;
import log.LogHub;

/**
 * 窗口布局容器
 */
public class DecorView extends FrameLayout implements AlphaModeHost {
    private static final String TAG = "DecorView";
    /**
     * Owns touch interception, margin application and the half-alpha effect.
     */
    private final DecorViewController mController;
    private DialogWindow.WindowCallback mCallback;
    private String mTitle;
    /**
     * volatile, so a write from another thread is seen by the next insets or measure pass.
     */
    private volatile boolean mInterceptCustomLayout;

    /**
     * Values from the previous pass, kept only to detect changes.
     */
    private final Rect mLastBaseContentInsets = new Rect();
    private final Rect mLastInnerInsets = new Rect();

    /**
     * Results of the latest insets pass, read by onMeasure.
     */
    private final Rect mBaseContentInsets = new Rect();
    private final Rect mBaseInnerInsets = new Rect();

    /**
     * Working copies refreshed from the base values at the start of each measure.
     */
    private final Rect mContentInsets = new Rect();
    private final Rect mInnerInsets = new Rect();

    /**
     * One filler view per InsetSide, indexed by ordinal; a slot is null when that side has no
     * inset.
     */
    private final View[] mInsetViews;

    public DecorView(@NonNull Context context) {
        super(context);
        this.mCallback = null;
        this.mTitle = TAG;
        this.mInterceptCustomLayout = false;
        this.mInsetViews = new View[InsetSide.values().length];
        this.mController = new DecorViewController(context);
        // Using the content id lets this view stand where the framework expects a window's content
        // root.
        this.setId(android.R.id.content);
    }

    private View addColorView(int width, int height, int gravity) {
        View v = new View(this.getContext());
        // Colour 0 is fully transparent; -1 passed by callers means MATCH_PARENT.
        v.setBackgroundColor(0);
        LayoutParams lp = new LayoutParams(width, height, gravity);
        this.addView(v, lp);
        return v;
    }

    private int getGravityForLeft() {
        // In RTL, START is the physical right, so END is used to stay on the left edge.
        return ViewKt.isRtl(this) ? Gravity.END : Gravity.START;
    }

    private int getGravityForRight() {
        return ViewKt.isRtl(this) ? Gravity.START : Gravity.END;
    }

    private boolean updateColorViews(Rect insets) {
        // Earlier fillers are removed first, so repeated passes never stack views.
        InsetSide[] sides = InsetSide.values();
        for (InsetSide insetSide : sides) {
            if (this.mInsetViews[insetSide.ordinal()] != null) {
                this.removeView(this.mInsetViews[insetSide.ordinal()]);
            }
        }

        // A side with a positive inset, for example top = 80, gets a full-width strip 80 px tall
        // at that edge.
        if (insets.left > 0) {
            this.mInsetViews[InsetSide.LEFT.ordinal()] =
                    this.addColorView(insets.left, -1, this.getGravityForLeft());
        } else {
            this.mInsetViews[InsetSide.LEFT.ordinal()] = null;
        }

        if (insets.right > 0) {
            this.mInsetViews[InsetSide.RIGHT.ordinal()] =
                    this.addColorView(insets.right, -1, this.getGravityForRight());
        } else {
            this.mInsetViews[InsetSide.RIGHT.ordinal()] = null;
        }

        if (insets.top > 0) {
            this.mInsetViews[InsetSide.TOP.ordinal()] = this.addColorView(-1, insets.top,
                    Gravity.TOP);
        } else {
            this.mInsetViews[InsetSide.TOP.ordinal()] = null;
        }

        if (insets.bottom > 0) {
            this.mInsetViews[InsetSide.BOTTOM.ordinal()] = this.addColorView(-1, insets.bottom,
                    Gravity.BOTTOM);
        } else {
            this.mInsetViews[InsetSide.BOTTOM.ordinal()] = null;
        }

        // This compares against the previous system insets, so it must run before mBaseInnerInsets
        // is overwritten. Otherwise it would always report no change.
        return !this.mBaseInnerInsets.equals(insets);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The window callback gets the first chance at key events.
        if (this.mCallback != null && this.mCallback.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public boolean isInterceptCustomLayout() {
        return mInterceptCustomLayout;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // With the custom-layout flag set, only the content insets are recorded: no fillers are
        // made and no layout is requested.
        final boolean isChildDone = isInterceptCustomLayout();
        if (isChildDone) {
            computeSystemWindowInsets(insets, mBaseContentInsets);
            return insets;
        }
        Rect systemInsets = ViewUtils.getSystemBarInsets(insets);
        boolean insetChanged = updateColorViews(systemInsets);
        mBaseInnerInsets.set(systemInsets);
        computeSystemWindowInsets(insets, mBaseContentInsets);
        LogHub.warnWithSubTag(TAG, "onApplyWindowInsets", "systemInsets=" + systemInsets
                + ", mBaseContentInsets=" + mBaseContentInsets);
        // The controller receives the content insets on every pass, even when they are unchanged.
        mController.updateBaseContentInset(mBaseContentInsets);
        // A layout is requested only when the content insets or the system-bar insets changed
        // since the last pass.
        if (!mLastBaseContentInsets.equals(mBaseContentInsets)) {
            mLastBaseContentInsets.set(mBaseContentInsets);
        } else {
            if (!insetChanged) {
                return insets;
            }
        }
        requestLayout();
        return insets;
    }

    public void onBeforeAddView() {
        // Opens a startup measurement keyed by the title; onWindowFocusChanged closes it, so the
        // title should be set before this call.
        TraceUtils.runSection("PerfTestHelper#beginDefinedStartup", () -> {
                    PerfTest.beginDefinedStartup(mTitle);
                    return null;
                }
        );
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the controller is enabled, every touch is intercepted and children never see it.
        return this.mController.isEnabled() || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = this.getChildCount();
        // Without children, or with the custom-layout flag set, plain FrameLayout measuring
        // applies.
        if (count == 0 || isInterceptCustomLayout()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        this.mContentInsets.set(this.mBaseContentInsets);
        this.mInnerInsets.set(this.mBaseInnerInsets);
        View childView = this.getChildAt(0);
        if (childView == null) {
            return;
        }
        // Empty content insets fall back to controller margins even when the child implements
        // InsetsApplier.
        if (childView instanceof InsetsApplier && !ViewUtils.isEmptyRect(mContentInsets)) {
            ((InsetsApplier) childView).applyInsets(this.mContentInsets);
        } else {
            this.mController.applyInsetMargins(childView, this.mContentInsets, true, true, true, true);
        }

        // Inner insets reach the child only when they differ from the last ones sent.
        if (!this.mLastInnerInsets.equals(this.mInnerInsets)) {
            this.mLastInnerInsets.set(this.mInnerInsets);
            Creator<WindowInsetsHandler> handler = Registry.getFactory(WindowInsetsHandler.class);
            // If no factory is registered, nothing is dispatched. The last value is already
            // stored, so nothing is retried until the insets change again.
            if (handler != null) {
                childView.dispatchApplyWindowInsets(handler.create(getContext()).computeInsets(this.mInnerInsets));
            }
        }
        measureChildWithMargins(childView, widthMeasureSpec, 0, heightMeasureSpec, 0);

        // The remaining children, including the fillers, are measured without inset handling.
        for (int i = 1; i < count; i++) {
            View child = this.getChildAt(i);
            if (child != null) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }

        // The container's size comes from the first child plus its margins and padding alone.
        LayoutParams lp = (LayoutParams) childView.getLayoutParams();
        int childWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        int childHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        int childState = childView.getMeasuredState();

        childWidth += this.getPaddingLeft() + this.getPaddingRight();
        childHeight += this.getPaddingTop() + this.getPaddingBottom();
        childWidth = Math.max(childWidth, this.getSuggestedMinimumWidth());
        childHeight = Math.max(childHeight, this.getSuggestedMinimumHeight());
        // Shifting by 16 moves the child state into the height-state bits that resolveSizeAndState
        // expects.
        this.setMeasuredDimension(resolveSizeAndState(childWidth, widthMeasureSpec, childState),
                resolveSizeAndState(childHeight, heightMeasureSpec, childState << 16));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Only a DOWN event whose coordinates fall outside the view's own bounds counts as
        // outside.
        boolean isOutside = event.getAction() == MotionEvent.ACTION_DOWN &&
                (x < 0 || x >= this.getWidth() || y < 0 || y >= this.getHeight());
        if (isOutside) {
            if (this.mCallback != null) {
                long eventTime = SystemClock.uptimeMillis();
                // The synthetic event uses the current uptime for both down and event time, and is
                // recycled right after dispatch.
                MotionEvent ev = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_OUTSIDE, x, y, 0);
                boolean result = this.mCallback.dispatchTouchEvent(ev);
                ev.recycle();
                if (result) {
                    return true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE && this.mCallback != null
                && this.mCallback.dispatchTouchEvent(event)) {
            return true;
        }

        // An outside event the callback does not consume falls through to normal handling.
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Ends the startup measurement started in onBeforeAddView under the same title.
        PerfTest.endDefinedStartup(this.mTitle);
        if (this.mCallback != null) {
            this.mCallback.onWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * Enables or disables full touch interception in onInterceptTouchEvent.
     */
    public void setIntercept(Boolean intercept) {
        this.mController.setEnabled(intercept);
    }

    public void setInterceptCustomLayout(boolean interceptCustomLayout) {
        mInterceptCustomLayout = interceptCustomLayout;
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, so the default stays in place.
        if (!TextUtils.isEmpty(title)) {
            this.mTitle = title;
        }
    }

    public void setWindowCallback(DialogWindow.WindowCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void startAlphaMode() {
        // The controller applies the half-alpha effect to this whole view.
        this.mController.applyHalfAlpha(this);
    }
}
