// Stand-in for the UI kit's activity dialog fragment: only its status bar height helper is called.
package com.garberex.appcompat.preference;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

public class COUIActivityDialogFragment extends DialogFragment {
    /** Height of the status bar, from the framework's dimension. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
