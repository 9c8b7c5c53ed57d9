// Stand-in for the UI kit's page indicator: a row of dots, the current page's dot highlighted.
package com.garberex.appcompat.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class COUIPageIndicator extends LinearLayout {
    private static final int COLOR_DOT = Color.parseColor("#4D000000");
    private static final int COLOR_CURRENT = Color.parseColor("#FF2D7CF6");
    private int current;

    public COUIPageIndicator(Context context) {
        this(context, null);
    }

    public COUIPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setDotsCount(int count) {
        removeAllViews();
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMarginStart(size / 2);
            lp.setMarginEnd(size / 2);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            addView(dot, lp);
        }
        current = Math.max(0, Math.min(current, count - 1));
        updateDots();
    }

    public int getDotsCount() {
        return getChildCount();
    }

    public int getCurrentPosition() {
        return current;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        current = position;
        updateDots();
    }

    private void updateDots() {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == current ? COLOR_CURRENT : COLOR_DOT);
        }
    }
}
