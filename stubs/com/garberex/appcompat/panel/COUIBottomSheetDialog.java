// Stand-in for the UI kit's bottom sheet dialog: a dialog at the bottom of the screen whose content sits under a drag handle.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

public class COUIBottomSheetDialog extends AppCompatDialog {
    private final DragableLinearLayout dragableLinearLayout;

    public COUIBottomSheetDialog(Context context, int theme) {
        super(context, theme);
        dragableLinearLayout = new DragableLinearLayout(context);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public DragableLinearLayout getDragableLinearLayout() {
        return dragableLinearLayout;
    }

    @Override
    public void setContentView(View view) {
        dragableLinearLayout.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(dragableLinearLayout);
    }

    /** The panel: a drag handle above the content. */
    public static class DragableLinearLayout extends LinearLayout {
        private final View dragView;

        public DragableLinearLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            dragView = new View(context);
            dragView.setBackgroundColor(Color.LTGRAY);
            int density = (int) context.getResources().getDisplayMetrics().density;
            LayoutParams params = new LayoutParams(32 * density, 4 * density);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = 8 * density;
            params.bottomMargin = 8 * density;
            addView(dragView, params);
        }

        public View getDragView() {
            return dragView;
        }
    }
}
