// Stand-in for the UI kit's bottom floating toolbar: a row of item buttons in groups, one click callback for all.
package com.garberex.appcompat.bottomfloatingtoolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.function.Consumer;

public class COUIBottomFloatingToolbar extends LinearLayout {
    private Consumer<View> itemClick;
    private int groupAlignStyle;
    private boolean menuViewBlur;

    public COUIBottomFloatingToolbar(Context context) {
        this(context, null);
    }

    public COUIBottomFloatingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void registerItemClick(Consumer<View> click) {
        itemClick = click;
    }

    public int getGroupAlignStyle() {
        return groupAlignStyle;
    }

    public void setGroupAlignStyle(int style) {
        groupAlignStyle = style;
    }

    public boolean getMenuViewBlur() {
        return menuViewBlur;
    }

    public void setMenuViewBlur(boolean blur) {
        menuViewBlur = blur;
    }

    /** Shows the items of the action's group in place of the ones it showed, after the other groups. */
    public void executeAction(f_2 action) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (Integer.valueOf(action.groupId).equals(child.getTag())) {
                removeViewAt(i);
            }
        }
        for (h_2 item : action.items) {
            ImageButton button = new ImageButton(getContext());
            button.setId(item.id);
            button.setTag(action.groupId);
            button.setImageDrawable(item.icon);
            button.setContentDescription(item.title);
            button.setBackground(null);
            button.setOnClickListener(v -> {
                if (itemClick != null) {
                    itemClick.accept(v);
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            addView(button, params);
        }
    }
}
