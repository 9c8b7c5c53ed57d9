/*
 * Defines the contract a tool-tip bubble style meets: which layout it inflates, which style
 * attributes it reads, how it binds views, and how width, text, colour and the dismiss control are
 * handled. Dismiss-view access and hiding have no-op defaults.
 */
package com.garberex.appcompat.tooltips;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public interface BubbleStyle {

    int getLayoutRes();

    void reset();

    int getMaxWidth();

    /**
     * Styles without a dismiss control can keep this default and return null.
     */
    default ImageView getDismissView() {
        return null;
    }

    /**
     * Returns the width the bubble should take, given a limit and the measured container.
     */
    int measureWidth(int maxWidth, ViewGroup view);

    default void hideDismissView() {
    }

    void init(ToolTipsController controller, Context context, int style);

    void adjustMaxWidth(ViewGroup rootContainer, int rawLimitPx);

    int[] getStyleAttrs();

    void bindViews(ViewGroup root);

    void applyTextColor(ColorStateList colorStateList);

    void forceTextColor(ColorStateList colorStateList);

    TextView getContentView();

    void setCustomContent(View customView);

    void setContentText(CharSequence content);

}
