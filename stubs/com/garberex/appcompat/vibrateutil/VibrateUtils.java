// Stand-in for the UI kit's vibrate helper (obfuscated method names kept as callers use them): f(context) takes the
// device vibrator for a view's haptic feedback, h() lets it go.
package com.garberex.appcompat.vibrateutil;

import android.content.Context;
import android.os.Vibrator;

public final class VibrateUtils {
    private static Vibrator vibrator;

    private VibrateUtils() {
    }

    public static synchronized void f(Context context) {
        vibrator = context.getSystemService(Vibrator.class);
    }

    public static synchronized void h() {
        vibrator = null;
    }
}
