/*
 * Forwards window insets to the direct children that implement InsetsApplier, while the layout
 * itself ignores them.
 */
package com.oplus.screenshot.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import screenshot.events.InsetsApplier;

/**
 * 自适应window inset事件
 */
public class BaseInsetViewLayout extends FrameLayout implements InsetsApplier {
    public BaseInsetViewLayout(Context context) {
        this(context, null);
    }

    public BaseInsetViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseInsetViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BaseInsetViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void applyInsets(Rect insets) {
        int count = getChildCount();
        int i = 0;
        while(i < count) {
            View child = getChildAt(i);
            // Only direct children are checked. Deeper views receive the insets only if their
            // parent forwards them in turn.
            if (child instanceof InsetsApplier) {
                ((InsetsApplier)child).applyInsets(insets);
            }

            ++i;
        }

    }
}
