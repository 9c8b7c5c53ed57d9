package com.garberex.appcompat.tooltips;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.ViewGroupUtils;

import color.ColorBlender;

import tooltipsres.Attrs;
import tooltipsres.Dimens;
import tooltipsres.Ids;
import tooltipsres.Layouts;
import tooltipsres.Styleables;
import tooltipsres.Styles;

/**
 * Default tool-tip style. It binds the content text view, scroll view and dismiss button from the
 * inflated layout. Callers must call init first, then getStyleAttrs, whose values bindViews reads
 * to resolve theme attributes, and then bindViews before using adjustMaxWidth. Text set before
 * binding is kept and applied during bindViews. Style 0 shows a dismiss button that dismisses
 * through the controller; any other style hides it.
 */
public class COUIDefaultBubbleStyleImpl implements BubbleStyle {
    private ToolTipsController controller;
    private ImageView dismissView;
    private Context context;
    private int style;
    private TextView contentView;
    private int[] styleAttrs;
    private ScrollView scrollView;
    /**
     * Holds text given before the views exist, through the builder or setContentText.
     */
    private CharSequence pendingContent;

    private COUIDefaultBubbleStyleImpl(Builder builder) {
        // Both entries stay 0 until getStyleAttrs fills them, so bindViews before that resolves
        // with no default attribute or style.
        styleAttrs = new int[2];
        pendingContent = builder.text;
    }

    @Override
    public ImageView getDismissView() {
        return dismissView;
    }

    @Override
    public void hideDismissView() {
        if (dismissView != null) {
            dismissView.setVisibility(View.GONE);
        }
    }

    @Override
    public void init(ToolTipsController controller, Context context, int style) {
        this.controller = controller;
        this.context = context;
        this.style = style;
    }

    /**
     * Nothing to reset; bound views and pending text are kept.
     */
    @Override
    public void reset() {

    }

    @Override
    public void adjustMaxWidth(ViewGroup rootContainer, int rawLimitPx) {
        // Needs bindViews to have run, since scrollView is otherwise null.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();

        // Subtracts the container padding and scroll-view margins from the limit. For example,
        // with a 1000 px limit, 16 px padding on each side and 24 px margins on each side, the
        // maximum text width is 1000 - (16 + 16 + 24 + 24) = 920 px.
        contentView.setMaxWidth(rawLimitPx
                - (rootContainer.getPaddingLeft()
                + rootContainer.getPaddingRight()
                + layoutParams.leftMargin + layoutParams.rightMargin));
    }

    @Override
    public void setCustomContent(View customView) {
        if (scrollView != null) {
            scrollView.removeAllViews();
            scrollView.addView(customView);
        }
    }

    @Override
    public void setContentText(CharSequence content) {
        // After binding, the text is set directly. Before binding, it replaces any earlier pending
        // text.
        if (contentView != null) {
            contentView.setText(content);
        } else {
            this.pendingContent = content;
        }
    }

    @Override
    public void bindViews(ViewGroup root) {
        // Resolves the container and text attributes from the default attribute and style picked
        // by getStyleAttrs. All values are read before recycle.
        TypedArray typedArray = context.obtainStyledAttributes(null, Styleables.COUIToolTips,
                styleAttrs[0], styleAttrs[1]);
        int gravity = typedArray.getInt(Styleables.COUIToolTips_couiToolTipsContainerLayoutGravity, 0);

        int marginStart = typedArray.getDimensionPixelSize(Styleables.COUIToolTips_couiToolTipsContainerLayoutMarginStart, 0);
        int marginTop = typedArray.getDimensionPixelSize(Styleables.COUIToolTips_couiToolTipsContainerLayoutMarginTop, 0);
        int marginEnd = typedArray.getDimensionPixelSize(Styleables.COUIToolTips_couiToolTipsContainerLayoutMarginEnd, 0);
        int marginBottom = typedArray.getDimensionPixelSize(Styleables.COUIToolTips_couiToolTipsContainerLayoutMarginBottom, 0);

        ColorStateList colorStateList = typedArray.getColorStateList(Styleables.COUIToolTips_couiToolTipsContentTextColor);

        typedArray.recycle();

        contentView = root.findViewById(Ids.contentTv);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        scrollView = root.findViewById(Ids.scrollView);
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
        params.gravity = gravity;
        // Absolute margins are set, and then the start and end margins, so the layout uses the
        // start and end values for the current layout direction.
        params.setMargins(marginStart, marginTop, marginEnd, marginBottom);
        params.setMarginStart(marginStart);
        params.setMarginEnd(marginEnd);
        scrollView.setLayoutParams(params);

        float fontScale = context.getResources().getConfiguration().fontScale;
        // Style 0 uses the tool-tip text size and other styles use the floating-detail size. The
        // size is then adjusted for the system font scale before being applied in pixels.
        int dimension = context.getResources().getDimensionPixelSize(style == 0 ?
                Dimens.tool_tips_content_text_size : Dimens.detail_floating_content_text_size);
        float finalSize = fontscale.FontScaleUtil.scaleTextSize(dimension, fontScale, 4);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) finalSize);

        // A missing theme colour leaves the layout's text colour unchanged.
        if (colorStateList != null) {
            contentView.setTextColor(colorStateList);
        }

        // Empty or null pending text is not applied, so the layout's own text stays.
        if (!TextUtils.isEmpty(pendingContent)) {
            contentView.setText(pendingContent);
        }

        this.dismissView = root.findViewById(Ids.dismissIv);
        if (style == 0) {
            dismissView.setVisibility(View.VISIBLE);
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.dismiss();
                }
            });
        } else {
            dismissView.setVisibility(View.GONE);
        }

        // 关闭按钮内缩大小
        final int cancelInset = context.getResources().getDimensionPixelOffset(Dimens.couiToolTipsCancelButtonInsects);
        // Posting delays the rect calculation until after layout, when the button's position
        // within root is known.
        dismissView.post(new Runnable() {
            @Override
            public void run() {
                // For example, a 24 px button with a 6 px inset gets a 36 px square touch area
                // centred on it.
                Rect rect = new Rect();
                ViewGroupUtils.getDescendantRect(root, dismissView, rect);

                // 定义为负值才是扩大的触达区域
                rect.inset(-cancelInset, -cancelInset);

                TouchDelegate touchDelegate = new TouchDelegate(rect, dismissView);
                // This replaces any touch delegate root already had.
                root.setTouchDelegate(touchDelegate);
            }
        });

    }

    @Override
    public void applyTextColor(ColorStateList colorStateList) {
        // A null list is ignored, so the current colour stays.
        if (contentView != null && colorStateList != null) {
            contentView.setTextColor(colorStateList);
        }
    }

    @Override
    public void forceTextColor(ColorStateList colorStateList) {
        if (contentView != null) {
            contentView.setTextColor(colorStateList);
        }
    }

    @Override
    public TextView getContentView() {
        return contentView;
    }

    @Override
    public int getLayoutRes() {
        return Layouts.coui_tool_tips_layout;
    }

    @Override
    public int getMaxWidth() {
        // Read from resources on each call; needs init to have set the context.
        return context.getResources().getDimensionPixelSize(Dimens.tool_tips_max_width);
    }

    @Override
    public int measureWidth(int maxWidth, ViewGroup view) {
        // Clamps the container's measured width to the limit; the container must already be
        // measured.
        return Math.min(view.getMeasuredWidth(), maxWidth);
    }

    @Override
    public int[] getStyleAttrs() {
        if (style == 0) {
            styleAttrs[0] = Attrs.couiToolTipsStyle;
            styleAttrs[1] = ColorBlender.isDarkMode(context)
                    ? Styles.COUIToolTips_Dark : Styles.COUIToolTips;
        } else {
            styleAttrs[0] = Attrs.couiToolTipsDetailFloatingStyle;
            styleAttrs[1] = ColorBlender.isDarkMode(context)
                    ? Styles.COUIToolTips_DetailFloating_Dark : Styles.COUIToolTips_DetailFloating;
        }
        return styleAttrs;
    }

    public static class Builder {
        /**
         * Becomes the pending content of the built style.
         */
        private CharSequence text;

        public COUIDefaultBubbleStyleImpl build() {
            return new COUIDefaultBubbleStyleImpl(this);
        }

    }
}
