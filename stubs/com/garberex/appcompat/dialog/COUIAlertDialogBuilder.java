// Stand-in for the UI kit's alert dialog builder (obfuscated members kept): AndroidX AlertDialog.Builder.
package com.garberex.appcompat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

public class COUIAlertDialogBuilder extends AlertDialog.Builder {
    private int windowType = -1;
    private AlertDialog dialog;

    public COUIAlertDialogBuilder(Context context) {
        super(context);
    }

    public COUIAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The kit theme, then the dialog style laid over it; the style's android:layout is the dialog's content. */
    public COUIAlertDialogBuilder(Context context, int themeResId, int dialogStyleRes) {
        super(new ContextThemeWrapper(context, dialogStyleRes), themeResId);
        TypedArray style = context.obtainStyledAttributes(dialogStyleRes, new int[] {android.R.attr.layout});
        int layout = style.getResourceId(0, 0);
        style.recycle();
        if (layout != 0) {
            setView(layout);
        }
    }

    /** Shows the dialog at the bottom of the screen (the kit's bottom style); a plain dialog here. */
    public COUIAlertDialogBuilder H(boolean bottom) {
        return this;
    }

    private int windowGravity = -1;
    private int windowAnimations = 0;

    /** Gravity of the dialog window. */
    public COUIAlertDialogBuilder b0(int gravity) {
        windowGravity = gravity;
        return this;
    }

    /** Animation style of the dialog window. */
    public COUIAlertDialogBuilder a0(int animationStyle) {
        windowAnimations = animationStyle;
        return this;
    }

    /** Wraps the context in the kit theme, then in the dialog style. */
    public static Context i0(Context context, int themeRes, int dialogStyleRes) {
        return new ContextThemeWrapper(new ContextThemeWrapper(context, themeRes), dialogStyleRes);
    }

    /** Positive button; the flag marks it as the emphasised one (all buttons look alike here). */
    public COUIAlertDialogBuilder U(int textId, DialogInterface.OnClickListener listener, boolean emphasised) {
        setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setMessage(int messageId) {
        super.setMessage(messageId);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    /** Window type of the dialog that create() makes. */
    public COUIAlertDialogBuilder c0(int type) {
        windowType = type;
        return this;
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        Window window = dialog.getWindow();
        if (windowType != -1 && window != null) {
            window.setType(windowType);
        }
        if (windowGravity != -1 && window != null) {
            window.setGravity(windowGravity);
        }
        if (windowAnimations != 0 && window != null) {
            window.setWindowAnimations(windowAnimations);
        }
        return dialog;
    }

    /** Called once the dialog shows: lays the buttons out again with their final texts. */
    public void h0() {
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().getDecorView().requestLayout();
        }
    }
}
