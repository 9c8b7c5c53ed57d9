// Stand-in for the UI kit's toolbar: AndroidX Toolbar.
package com.garberex.appcompat.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class COUIToolbar extends Toolbar {
    public COUIToolbar(Context context) {
        super(context);
    }

    public COUIToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Centres the title. */
    public void setIsTitleCenterStyle(boolean center) {
        setTitleMarginStart(0);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof android.widget.TextView) {
                ((LayoutParams) getChildAt(i).getLayoutParams()).gravity =
                        center ? android.view.Gravity.CENTER_HORIZONTAL : android.view.Gravity.START;
            }
        }
    }
}
