// Stand-in for the renamed COUI UI kit's COUIJumpPreference: a preference that opens another page and can show a red dot at its end.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import com.oplus.screenshot.R;

public class COUIJumpPreference extends COUIPreference {
    private int redDotMode;
    private boolean redDotShown;

    public COUIJumpPreference(Context context) {
        super(context);
        setWidgetLayoutResource(R.layout.coui_jump_red_dot);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.coui_jump_red_dot);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWidgetLayoutResource(R.layout.coui_jump_red_dot);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWidgetLayoutResource(R.layout.coui_jump_red_dot);
    }

    /** Sets the end red dot mode (1: a plain dot). */
    public void X0(int mode) {
        redDotMode = mode;
    }

    /** Shows the end red dot. */
    public void Y0() {
        redDotShown = redDotMode != 0;
        notifyChanged();
    }

    /** Hides the end red dot. */
    public void T0() {
        redDotShown = false;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View dot = holder.findViewById(R.id.coui_jump_red_dot);
        if (dot != null) {
            dot.setVisibility(redDotShown ? View.VISIBLE : View.GONE);
        }
    }
}
