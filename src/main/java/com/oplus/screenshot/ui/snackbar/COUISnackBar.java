/*
 * Shows a short message bar with optional icon and action button, built by make(): it finds a host
 * container by walking up from a given view, inflates the bar, stores its text, duration and
 * bottom margin, and adds it to that host unless the last bar already there is not GONE. show()
 * starts the auto-dismiss timer and fades the inner layout in; dismiss(), the timer, or a click on
 * the action fades it out, removes the bar from the stored host and notifies the status listener.
 * onMeasure caps the width to a responsive grid width, and onLayout then places content and action
 * either side by side or stacked. Touches pause the countdown and releasing restarts it, so
 * mDuration, mAutoDismissRunnable and mCOUISnackBarParent are shared by the timer, touch, enable
 * and animation paths.
 */
package com.oplus.screenshot.ui.snackbar;

import ag.MessageType;
import ag.ViewIds;
import ag.LayoutIds;
import com.oplus.screenshot.StyleableIds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.animation.COUIInEaseInterpolator;
import com.garberex.appcompat.animation.COUIOutEaseInterpolator;
import com.garberex.component.responsiveui.ResponsiveUIModel;
import com.garberex.component.responsiveui.layoutgrid.MarginType;

import od.ScreenshotLayouts;
import t1.ActionHelper;
import z5.TextStyleUtils;

/**
 *  SnackBar when taking screenshot.
 * */
public class COUISnackBar extends RelativeLayout {

    private static final String TAG = "COUISnackBar";
    /**
     * Property names that ObjectAnimator resolves to the target view's setters, so "alpha" drives
     * setAlpha and "translationY" drives setTranslationY.
     */
    private static final String SCALE_X_ANIMATION_TYPE = "scaleX";
    private static final String SCALE_Y_ANIMATION_TYPE = "scaleY";
    private static final String ALPHA_ANIMATION_TYPE = "alpha";
    /**
     * Fade durations in milliseconds: 250 to show, 180 to dismiss.
     */
    private static final int ALPHA_ANIMATION_IN_DURATION = 250;
    private static final int ALPHA_ANIMATION_OUT_DURATION = 180;
    /**
     * Slide durations in milliseconds, used by the translation animators at the end of the class.
     */
    private static final int DEFAULT_ANIMATION_OUT_DURATION = 120;
    private static final int DEFAULT_ANIMATION_IN_DURATION = 220;
    private static final String DEFAULT_ANIMATION_TYPE = "translationY";
    /**
     * Resting translation; animationAlphaIn resets to it, cancelling the downward offset that
     * make() applies.
     */
    private static final int DEFAULT_TRANSLATION_END = 0;
    private static final PathInterpolator mDefaultAnimationOutInterpolator = new COUIOutEaseInterpolator();
    /**
     * Cubic curve with control points (0,0) and (0.15,1): it moves quickly at first and settles
     * slowly.
     */
    private static final PathInterpolator mDefaultAnimationInInterpolator = new PathInterpolator(0.0f, 0.0f, 0.15f, 1.0f);
    private static final PathInterpolator mAlphaAnimationOutInterpolator = new COUIInEaseInterpolator();
    private static final PathInterpolator mAlphaAnimationInInterpolator = new COUIInEaseInterpolator();
    /**
     * Content with more lines than this forces the stacked layout in isVerticalDisplay.
     */
    private static final int SINGLE_LINE_NUMBER = 1;
    /**
     * These dimension sizes are read once per instance; field initializers run after
     * super(context), so getResources() is already usable here.
     */
    private final int DEFAULT_ACTION_TEXT_MAX_WIDTH = getResources().getDimensionPixelSize(
            MessageType.coui_snack_bar_action_max_width);
    private final int DEFAULT_CONTENT_MARGIN_VERTICAL = getResources().getDimensionPixelSize(
            MessageType.coui_snack_bar_child_margin_vertical);
    private final int DEFAULT_CONTENT_MARGIN_HORIZONTAL = getResources().getDimensionPixelSize(
            MessageType.coui_snack_bar_child_margin_horizontal);
    private final int DEFAULT_ACTION_MARGIN_VERTICAL = getResources().getDimensionPixelSize(
            MessageType.coui_snack_bar_action_margin_vertical);
    private final int DEFAULT_CONTEXT_MARGIN_START_WITH_ICON = getResources().getDimensionPixelSize(
            MessageType.coui_snack_bar_context_margin_start_with_icon);
    private final int DEFAULT_ICON_WIDTH = getResources().getDimensionPixelSize(
            MessageType.coui_snack_bar_icon_width);
    private final int DEFAULT_ACTION_MARGIN_TOP_HORIZONTAL = getResources().getDimensionPixelSize(
            MessageType.coui_snack_bar_action_margin_top_horizontal);
    private final int DEFAULT_ACTION_MARGIN_HORIZONTAL = getResources().getDimensionPixelSize(
            MessageType.coui_snack_bar_action_margin_horizontal);

    /**
     * Host container set by make(); the fade-out removes the bar from it, and onDetachedFromWindow
     * clears it. A bar inflated straight from XML never gets one, so dismissing it only hides it.
     */
    private ViewGroup mCOUISnackBarParent;
    private TextView mContentView;
    private TextView mActionView;
    /**
     * Last non-empty content text, measured by onMeasure and by the first-layout listener; it
     * starts empty, so it measures as zero width until text is set.
     */
    private String mContentText = "";
    /**
     * Content text width plus both horizontal content margins, recomputed on every measure and
     * read by getContainerWidth.
     */
    private int mContentTextWidth;
    /**
     * Bottom margin, taken from XML attributes or from make(); it adds to the distance the
     * slide-out moves.
     */
    private int mCOUISnackBarBottomMargin;
    private ImageView mIconDrawableView;
    /**
     * Posted with postDelayed for mDuration milliseconds; every path that pauses or restarts the
     * countdown removes it first, so at most one copy is pending.
     */
    private Runnable mAutoDismissRunnable;
    /**
     * Reused on each measure to receive the window's visible frame.
     */
    private Rect mRect = new Rect();
    private ResponsiveUIModel mResponsiveUIModel = new ResponsiveUIModel(getContext(), 0, 0);
    private View mRootView;
    private OnStatusChangeListener mOnStatusChangeListener;
    /**
     * Auto-dismiss delay in milliseconds; 0 means the bar stays until dismiss() is called.
     */
    private int mDuration;
    private boolean mIsSingleLineText = true;
    /**
     * Inner container whose alpha is animated and whose outline is clipped to a rounded rectangle.
     */
    private ViewGroup mSnackBarLayout;

    /**
     * Both constructors share initCOUISnackBar; make() reaches the attrs one through layout
     * inflation.
     */
    public COUISnackBar(Context context) {
        super(context);
        initCOUISnackBar(context, null);
    }

    public COUISnackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCOUISnackBar(context, attrs);
    }

    private void initCOUISnackBar(Context context, AttributeSet attrs) {
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // mRootView is this bar itself.
        mRootView = RelativeLayout.inflate(context,
                LayoutIds.coui_snack_bar_item, this);
        mSnackBarLayout = mRootView.findViewById(ViewIds.snack_bar);
        mContentView = mRootView.findViewById(ViewIds.tv_snack_bar_content);
        // Content is capped at two lines; getLineCount above one switches to the stacked layout.
        mContentView.setMaxLines(2);
        TextStyleUtils.apply(mContentView, context);
        mActionView = mRootView.findViewById(ViewIds.tv_snack_bar_action);
        TextStyleUtils.apply(mActionView, context);
        mIconDrawableView = mRootView.findViewById(ViewIds.iv_snack_bar_icon);
        // Only an XML-inflated bar carries margin attributes here; make() later overwrites this
        // value.
        mCOUISnackBarBottomMargin = attrs != null
                ? new MarginLayoutParams(context, attrs).bottomMargin : 0;
        // Hidden until show() runs animationAlphaIn.
        setVisibility(View.GONE);
        // Created before the attribute block below, because setContentText there checks this
        // field.
        mAutoDismissRunnable = new DismissRunnable();

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, StyleableIds.COUISnackBar, 0, 0);
        try {
            // The disappear time is read only when a default text is given; otherwise mDuration
            // stays 0 and no auto-dismiss is scheduled.
            if (typedArray.getString(
                    StyleableIds.COUISnackBar_defaultSnackBarContentText) != null) {
                setContentText(typedArray.getString(
                        StyleableIds.COUISnackBar_defaultSnackBarContentText));
                setDuration(typedArray.getInt(
                        StyleableIds.COUISnackBar_snackBarDisappearTime, 0));
            }
            // When the icon attribute is absent the drawable is null, which hides the icon view
            // and applies the no-icon start margin.
            setIconDrawable(typedArray.getDrawable(
                    StyleableIds.COUISnackBar_couiSnackBarIcon));
        } catch (Exception e) {
            // Any failure while applying attributes is logged and construction continues; finally
            // still recycles the TypedArray.
            Log.e(TAG, "Failure setting COUISnackBar " + e.getMessage());
        } finally {
            typedArray.recycle();
        }
        // One corner radius is captured by the outline provider, whatever the line count.
        int radius = getContext().getResources().getDimensionPixelOffset(MessageType.
                coui_snack_bar_radius_single_line);
        final ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Log.d(TAG, "getOutline radius: " + radius);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        };

        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onGlobalLayout() {
                mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The listener removes itself first, so this check runs once, at the first global
                // layout. Example: text 300 px wide in a 400 px layout with 24 px margins gives
                // 300 < 400 - 48, so the text counts as single-line.
                int width = (int)mContentView.getPaint().measureText(mContentText);
                int defaultPadding = getContext().getResources().
                        getDimensionPixelOffset(MessageType.coui_snack_bar_child_margin_horizontal) * 2;
                mIsSingleLineText = width < mSnackBarLayout.getMeasuredWidth() - defaultPadding;
            }
        });
        // Clipping to the outline rounds the corners of the inner layout and everything drawn
        // inside it.
        mSnackBarLayout.setOutlineProvider(viewOutlineProvider);
        mSnackBarLayout.setClipToOutline(true);
    }

    /**
     * If the content does not fit in one line beside the action, the content and action
     * will be displayed vertically.
     */
    private boolean isVerticalDisplay() {
        // Besides answering, this sets the content's top and end margins for the chosen mode.
        // Example: a container width of 468 px against a measured layout of 400 px counts as
        // overflow, so the layout is stacked even when the text fits one line.
        boolean isContentTextOverflow = getContainerWidth() > mSnackBarLayout.getMeasuredWidth();
        boolean isContentTextMoreThanOneLine = mContentView.getLineCount() > SINGLE_LINE_NUMBER;
        RelativeLayout.LayoutParams contentLP =
                (RelativeLayout.LayoutParams) mContentView.getLayoutParams();

        if (isContentTextMoreThanOneLine || isContentTextOverflow) {
            contentLP.topMargin = getResources().getDimensionPixelSize(
                    MessageType.coui_snack_bar_child_margin_vertical_multi_lines);
            contentLP.setMarginEnd(getResources().getDimensionPixelSize(
                    MessageType.coui_snack_bar_child_margin_horizontal_no_icon));
            return true;
        } else {
            contentLP.topMargin = getResources().getDimensionPixelSize(
                    MessageType.coui_snack_bar_child_margin_vertical);
            contentLP.setMarginEnd(getResources().getDimensionPixelSize(
                    MessageType.coui_snack_bar_child_margin_horizontal));
            return false;
        }
    }

    /**
     * Width needed to place everything in one row: text plus content margins, inner paddings, the
     * visible action with a margin on each side, and the icon with its gap. Example: 300 + 16 + 16
     * + (80 + 2*12) + (24 + 8) = 468.
     */
    private int getContainerWidth() {
        int result = mContentTextWidth + mSnackBarLayout.getPaddingLeft()
                + mSnackBarLayout.getPaddingRight();
        if (mActionView.getVisibility() == View.VISIBLE) {
            result = result + mActionView.getMeasuredWidth() + (DEFAULT_ACTION_MARGIN_HORIZONTAL << 1);
        }

        if (isCOUISnackBarHasIcon()) {
            result = result + (DEFAULT_ICON_WIDTH + DEFAULT_CONTEXT_MARGIN_START_WITH_ICON);
        }
        return result;
    }

    /**
     *  If the content does not fit in one line beside the action, the content and action
     *  will be displayed vertically.
     */
    public void adjustLayout() {
        // Both branches read measured sizes from the pass that just ran. layoutVertically ends
        // with setLayoutParams, which requests another layout; layoutHorizontally shifts views in
        // place with offsetTopAndBottom.
        if (isVerticalDisplay()) {
            layoutVertically();
        } else {
            layoutHorizontally();
        }
    }

    /**
     * Stacked mode: the icon is centred on the content's first block and the action is pushed
     * below the content. Example: content 40 px and icon 24 px give an extra icon top margin of
     * (40 - 24) / 2 = 8.
     */
    private void layoutVertically() {
        if(isCOUISnackBarHasIcon()) {
            RelativeLayout.LayoutParams iconLP =
                    (RelativeLayout.LayoutParams) mIconDrawableView.getLayoutParams();
            int contentMarginTop =
                    (mContentView.getMeasuredHeight() - mIconDrawableView.getMeasuredHeight()) / 2;
            iconLP.topMargin = DEFAULT_CONTENT_MARGIN_VERTICAL + contentMarginTop;
        }

        int contentViewHeight = DEFAULT_CONTENT_MARGIN_VERTICAL + mContentView.getMeasuredHeight();
        RelativeLayout.LayoutParams actionLP =
                (RelativeLayout.LayoutParams) mActionView.getLayoutParams();
        // Action top = vertical content margin + content height + action top margin, which places
        // it under the content.
        actionLP.topMargin = contentViewHeight + DEFAULT_ACTION_MARGIN_TOP_HORIZONTAL;
        actionLP.bottomMargin = getResources().getDimensionPixelSize(
                MessageType.coui_snack_bar_action_margin_bottom_multi_lines);
        mActionView.setLayoutParams(actionLP);
    }

    /**
     * Side-by-side mode: finds the tallest of content, action and optional icon, each counted with
     * its margins, and centres the others against it.
     */
    private void layoutHorizontally() {
        int contentViewHeight = getViewTotalHeight(mContentView);
        int actionViewHeight = getViewTotalHeight(mActionView);
        int maxHeight = Math.max(contentViewHeight, actionViewHeight);
        if (isCOUISnackBarHasIcon()) {
            int iconViewHeight = getViewTotalHeight(mIconDrawableView);
            maxHeight = Math.max(iconViewHeight, maxHeight);
            // On equal heights the icon wins first, then the content, so the action is the
            // reference only when it is strictly taller.
            if (maxHeight == iconViewHeight) {
                // The icon is the tallest, so content and action are centered on it.
                alignCenter(mContentView, iconViewHeight);
                alignCenter(mActionView, iconViewHeight);
            } else if (maxHeight == contentViewHeight) {
                alignCenter(mIconDrawableView, contentViewHeight);
                alignCenter(mActionView, contentViewHeight);
            } else {
                alignCenter(mIconDrawableView, actionViewHeight);
                alignCenter(mContentView, actionViewHeight);
            }
        } else {
            // Without an icon, equal heights centre the content against the action.
            if (contentViewHeight > actionViewHeight) {
                alignCenter(mActionView, contentViewHeight);
            } else {
                alignCenter(mContentView, actionViewHeight);
            }
        }
    }

    /**
     * Gives v equal top and bottom margins so its box fills centerHeight, and does nothing when
     * its total already matches or v is null.
     */
    private void alignCenter(View v, int centerHeight) {
        if (v == null) {
            return;
        }

        if (getViewTotalHeight(v) != centerHeight) {
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) v.getLayoutParams();
            // Integer division drops a pixel on odd gaps: centerHeight 48 with a 21 px view gives
            // 13 on each side, 47 in total.
            int center = (centerHeight - v.getMeasuredHeight()) / 2;
            // Moves the already laid-out view by the margin change, so it appears centred without
            // waiting for another layout pass. Example: old top margin 10 and new center 14 shift
            // it down by 4.
            v.offsetTopAndBottom(center - lp.topMargin);
            lp.topMargin = center;
            lp.bottomMargin = center;
        }
    }

    /**
     * Height a view takes in its row, margins included; null counts as 0. Its layout params must
     * be RelativeLayout params.
     */
    private int getViewTotalHeight(View view) {
        if (view == null) {
            return 0;
        }

        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) view.getLayoutParams();
        return lp.topMargin + view.getMeasuredHeight() + lp.bottomMargin;
    }

    /**
     * To make the following line to be displayed in COUISnackBar.
     *
     * @param view           A view in the view tree so that we can find an anchor view in it.
     * @param contentText    Text to display in the COUISnackBar.
     * @param durationMillis Duration value of how long the COUISnackBar will be displayed on
     *                       screen. If the time is 0, the COUISnackBar will not disappear
     *                       automatically.
     */
    public static COUISnackBar make(View view, String contentText, int durationMillis) {
        // Looks up the default bottom margin through the parent's resources; the overload below
        // searches for the parent again.
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given" +
                            " view. Please provide a valid view.");
        }
        return make(view, contentText, durationMillis,
                parent.getResources()
                        .getDimensionPixelSize(MessageType.coui_snack_bar_margin_bottom));
    }

    /**
     * Throws IllegalArgumentException when no container is found above view. The inflated root
     * must be a COUISnackBar for the cast, and inflating with parent but without attaching gives
     * it layout params made by that parent.
     */
    public static COUISnackBar make(View view, String contentText, int durationMillis, int marginBottom) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given" +
                    " view. Please provide a valid view.");
        }

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final COUISnackBar snackBar = (COUISnackBar) inflater.inflate(
                generateLayout(), parent, false);

        snackBar.setContentText(contentText);
        snackBar.setDuration(durationMillis);
        snackBar.setParent(parent);
        MarginLayoutParams maginLayoutParams = (MarginLayoutParams) snackBar.getLayoutParams();
        maginLayoutParams.bottomMargin = marginBottom;
        snackBar.mCOUISnackBarBottomMargin = marginBottom;
        // The bar has not been laid out yet, so getHeight() is 0 and the offset equals
        // marginBottom, e.g. 32 px below its final place.
        snackBar.setTranslationY(snackBar.getHeight() + marginBottom);
        boolean isCOUISnackBarShowing = false;
        // The flag ends up with the visibility of the last COUISnackBar child; when that bar is
        // not GONE, the new bar is returned without being added to the parent.
        for (int i = 0;i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof COUISnackBar) {
                isCOUISnackBarShowing = parent.getChildAt(i).getVisibility() != View.GONE;
            }
        }
        if (!isCOUISnackBarShowing) {
            parent.addView(snackBar, maginLayoutParams);
        }

        return snackBar;
    }


    private void setParent(ViewGroup parent) {
        this.mCOUISnackBarParent = parent;
    }

    /**
     * Walks up the parent chain: the first CoordinatorLayout or the FrameLayout with
     * android.R.id.content is returned at once. Otherwise fallback is overwritten at each
     * FrameLayout, so the outermost one seen is returned, or null when there is none.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            // A CoordinatorLayout or the content FrameLayout is used directly;
            // otherwise the outermost FrameLayout found on the way up is used.
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                } else {
                    fallback = (ViewGroup) view;
                }
            }
            if (view != null) {
                final ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);
        return fallback;
    }

    /**
     * Tests for a drawable, not for visibility, and setIconDrawable keeps the two in step.
     */
    private boolean isCOUISnackBarHasIcon() {
        return mIconDrawableView.getDrawable() != null;
    }

    /**
     * Root of this layout must be a COUISnackBar, because make() casts the inflated view.
     */
    private static int generateLayout() {
        return  ScreenshotLayouts.screenshot_snack_bar_show_layout;
    }

    /**
     * onShown fires as the entering animation starts, not when it ends; onDismissed fires after
     * the leaving animation has finished and the bar has been removed.
     */
    public interface OnStatusChangeListener {
        /**
         * Called when the COUISnackBar has been shown.
         *
         * @param snackBar the COUISnackBar object that has been shown
         */
        void onShown(COUISnackBar snackBar);

        /**
         * Called when the COUISnackBar has been dismissed.
         *
         * @param snackBar the COUISnackBar object that has been dismissed
         */
        void onDismissed(COUISnackBar snackBar);
    }

    /**
     * Only onShown is sent from here; the dismiss callbacks are sent from the animation end
     * listeners.
     */
    private void notifyStateChangeListener() {
        if (mOnStatusChangeListener != null) {
            mOnStatusChangeListener.onShown(this);
        }
    }

    /**
     * Rebuilds the responsive model from the window's visible frame, with negative sizes clamped
     * to 0 and the small margin type chosen, then asks it for the grid width that onMeasure uses
     * as the cap.
     */
    private int getMaxWidth() {
        getWindowVisibleDisplayFrame(mRect);
        mResponsiveUIModel.rebuild(Math.max(0, mRect.width()), Math.max(0, mRect.height()))
                .chooseMargin(MarginType.MARGIN_SMALL);
        return mResponsiveUIModel.calculateGridWidth(6);
    }

    /**
     * The resource is resolved with the current theme, and the result goes through the Drawable
     * overload.
     */
    public void setIconDrawable(int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId, getContext().getTheme());
        setIconDrawable(drawable);
    }

    /**
     * Switches the content start margin between the no-icon and the with-icon dimension, since the
     * content either starts at the edge or follows the icon.
     */
    public void setIconDrawable(Drawable drawable) {
        if (drawable == null) {
            mIconDrawableView.setVisibility(GONE);
            mIconDrawableView.setImageDrawable(null);
            ((RelativeLayout.LayoutParams) mContentView.getLayoutParams()).
                    setMarginStart(
                            getContext().getResources().getDimensionPixelSize(
                                    MessageType.coui_snack_bar_child_margin_horizontal_no_icon));
        } else {
            mIconDrawableView.setVisibility(VISIBLE);
            mIconDrawableView.setImageDrawable(drawable);
            ((RelativeLayout.LayoutParams) mContentView.getLayoutParams()).
                    setMarginStart(getContext().getResources().getDimensionPixelSize(
                            MessageType.coui_snack_bar_child_margin_horizontal));

        }
    }

    public void setContentText(int contentTextId) {
        String text = getResources().getString(contentTextId);
        setContentText(text);
    }

    public void setContentText(String contentText) {
        // Empty or null text hides the content and cancels any pending auto-dismiss; mContentText
        // keeps its previous value in that case.
        if (TextUtils.isEmpty(contentText)) {
            mContentView.setVisibility(GONE);
            if (mAutoDismissRunnable != null) {
                removeCallbacks(mAutoDismissRunnable);
            }
        } else {
            mContentView.setText(contentText);
            mContentText = contentText;
        }
    }

    public TextView getContentView() {
        return mContentView;
    }

    /**
     * Empty text hides the action, clears its click handler and cancels the countdown. Otherwise
     * the action is shown with the new text.
     */
    public void setOnAction(String text, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            mActionView.setVisibility(GONE);
            mActionView.setOnClickListener(null);
            if (mAutoDismissRunnable != null) {
                removeCallbacks(mAutoDismissRunnable);
            }
        } else {
            mActionView.setVisibility(VISIBLE);
            setActionText(text);
            // A click handler is installed only when a listener is given. It runs the caller's
            // listener, then cancels the timer and dismisses the bar.
            if (listener != null) {
                ActionHelper.applyActionStyle(mActionView);
                mActionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClick(view);
                        removeCallbacks(mAutoDismissRunnable);
                        dismiss();
                    }
                });
            }
        }
    }

    public void setOnAction(int actionId, final View.OnClickListener listener) {
        String text = getResources().getString(actionId);
        setOnAction(text, listener);
    }

    private void setActionText(String actionText) {
        mActionView.setText(actionText);
    }

    public TextView getActionView() {
        return mActionView;
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * Only stores the value; it takes effect at the next show(), touch release or setEnabled call.
     */
    public void setDuration(int durationMillis) {
        this.mDuration = durationMillis;
    }

    public String getContentText() {
        return String.valueOf(mContentView.getText());
    }


    public String getActionText() {
        return String.valueOf(mActionView.getText());
    }

    /**
     * The margins are adjusted only when this view's bounds changed, so a layout pass with
     * unchanged size keeps the previous arrangement.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            adjustLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Caps the width at the responsive grid width plus the inner paddings, taking the smaller
        // of that and the offered size. Example: grid 600 and paddings 16+16 give 632, so AT_MOST
        // 1080 becomes AT_MOST 632 and EXACTLY 500 stays 500.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Refreshes the content width used by getContainerWidth before the layout pass that reads
        // it.
        mContentTextWidth = (int) mContentView.getPaint().measureText(mContentText)
                + (DEFAULT_CONTENT_MARGIN_HORIZONTAL << 1);
        int preferredWidth = getMaxWidth() + mSnackBarLayout.getPaddingLeft()
                + mSnackBarLayout.getPaddingRight();
        // UNSPECIFIED specs are left alone, as is a non-positive preferred width.
        if (preferredWidth > 0 && widthMode != MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Math.min(preferredWidth, widthSize), widthMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Cancels the pending dismiss so it cannot run after detach, and drops the host reference.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mAutoDismissRunnable);
        mCOUISnackBarParent = null;
    }

    /**
     * Pressing or moving pauses the countdown; lifting or cancelling starts the full duration
     * again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mAutoDismissRunnable != null) {
                    removeCallbacks(mAutoDismissRunnable);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mAutoDismissRunnable != null && getDuration() != 0) {
                    removeCallbacks(mAutoDismissRunnable);
                    postDelayed(mAutoDismissRunnable, getDuration());
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so the whole gesture keeps arriving at the bar.
        return true;
    }

    /**
     * Passes the state on to icon, content and action, and restarts the countdown whenever a
     * non-zero duration is set.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mActionView.setEnabled(enabled);
        mContentView.setEnabled(enabled);
        mIconDrawableView.setEnabled(enabled);
        if (getDuration() != 0 && mAutoDismissRunnable != null) {
            removeCallbacks(mAutoDismissRunnable);
            postDelayed(mAutoDismissRunnable, getDuration());
        }
    }

    /**
     * Schedules auto-dismiss before the fade-in, and only for a non-zero duration.
     */
    public void show() {
        if (getDuration() != 0 && mAutoDismissRunnable != null) {
            removeCallbacks(mAutoDismissRunnable);
            postDelayed(mAutoDismissRunnable, getDuration());
        }
        animationAlphaIn();
        // Turns off the parent's clipping so the bar can draw outside the parent's bounds, for
        // example while it is translated.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).setClipChildren(false);
        }
    }

    /**
     * Cancels the pending timer so the fade-out is not started a second time by the runnable.
     */
    public void dismiss() {
        if (mAutoDismissRunnable != null) {
            removeCallbacks(mAutoDismissRunnable);
        }
        animationAlphaOut();
    }

    /**
     * Posted with postDelayed and run on the view's thread; it simply calls dismiss().
     */
    private class DismissRunnable implements Runnable {
        @Override
        public void run() {
            dismiss();
        }
    }

    public void setOnStatusChangeListener(OnStatusChangeListener processListener) {
        mOnStatusChangeListener = processListener;
    }


    /**
     * Shows the bar, resets the offset from make() to 0 and fades the inner layout from 0 to 1
     * with the default interpolator; the listener is told at once.
     */
    private void animationAlphaIn() {
        setVisibility(View.VISIBLE);
        setTranslationY(DEFAULT_TRANSLATION_END);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(ALPHA_ANIMATION_IN_DURATION);
        animator.addUpdateListener(animation -> {
            Object obj = animation.getAnimatedValue();
            if (obj instanceof Float) {
                mSnackBarLayout.setAlpha((Float) obj);
            }
        });
        animator.start();
        notifyStateChangeListener();
    }

    /**
     * Fades only the inner layout to 0. At the end it hides that layout, removes mRootView (this
     * bar) from the stored host and reports onDismissed.
     */
    private void animationAlphaOut() {
        ObjectAnimator objAnimator = ObjectAnimator.ofFloat(mSnackBarLayout, ALPHA_ANIMATION_TYPE, 1.0f, 0.0f);
        objAnimator.setInterpolator(mAlphaAnimationOutInterpolator);
        objAnimator.setDuration(ALPHA_ANIMATION_OUT_DURATION);
        objAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                mSnackBarLayout.setVisibility(GONE);
                if (mCOUISnackBarParent != null) {
                    mCOUISnackBarParent.removeView(mRootView);
                }
                if (mOnStatusChangeListener != null) {
                    mOnStatusChangeListener.onDismissed(COUISnackBar.this);
                }
            }
        });
        objAnimator.start();
    }

    /**
     * Slides the root view back to translation 0 and notifies onShown as the slide starts.
     */
    private void animationTranslationIn() {
        setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRootView, DEFAULT_ANIMATION_TYPE, 0);
        animator.setDuration(DEFAULT_ANIMATION_IN_DURATION);
        animator.setInterpolator(mDefaultAnimationInInterpolator);
        animator.start();
        notifyStateChangeListener();
    }

    private void animationTranslationOut() {
        // Slides the bar down by its height plus its bottom margin, e.g. 120 + 32 = 152 px. At the
        // end it is set GONE, removed from the host and reported as dismissed.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(mRootView, DEFAULT_ANIMATION_TYPE, mRootView.getHeight() + mCOUISnackBarBottomMargin);
        animator.setInterpolator(mDefaultAnimationOutInterpolator);
        animator.setDuration(DEFAULT_ANIMATION_OUT_DURATION);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRootView.setVisibility(View.GONE);
                if (mCOUISnackBarParent != null) {
                    mCOUISnackBarParent.removeView(mRootView);
                }
                if (mOnStatusChangeListener != null) {
                    mOnStatusChangeListener.onDismissed(COUISnackBar.this);
                }
            }
        });
        animator.start();
    }

}
