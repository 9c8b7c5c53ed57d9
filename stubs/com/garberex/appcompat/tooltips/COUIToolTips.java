// Stand-in for the UI kit's tooltip: a popup window with one line of text next to an anchor view.
package com.garberex.appcompat.tooltips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class COUIToolTips extends PopupWindow {
    /** Directions of showWithDirection. */
    public static final int ALIGN_TOP = 128;
    public static final int ALIGN_BOTTOM = 4;
    public static final int ALIGN_LEFT = 8;
    public static final int ALIGN_RIGHT = 16;

    private final TextView content;

    public COUIToolTips(Context context) {
        super(context);
        content = new TextView(context);
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(Color.parseColor("#E6333333"));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setContent(CharSequence text) {
        content.setText(text);
    }

    public CharSequence getContent() {
        return content.getText();
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        setOutsideTouchable(dismiss);
        setFocusable(dismiss);
    }

    /** Shows the tip below, above, left or right of the anchor. */
    public void showWithDirection(View anchor, int direction) {
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        switch (direction) {
            case ALIGN_TOP:
                showAsDropDown(anchor, (anchor.getWidth() - w) / 2, -anchor.getHeight() - h);
                break;
            case ALIGN_LEFT:
                showAsDropDown(anchor, -w, -(anchor.getHeight() + h) / 2);
                break;
            case ALIGN_RIGHT:
                showAsDropDown(anchor, anchor.getWidth(), -(anchor.getHeight() + h) / 2);
                break;
            default:
                showAsDropDown(anchor, (anchor.getWidth() - w) / 2, 0);
                break;
        }
    }
}
