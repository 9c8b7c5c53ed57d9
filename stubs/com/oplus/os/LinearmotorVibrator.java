// Stand-in for the maker's linear-motor vibrator service: this host has none ("linearmotor" is no system service here), so the app falls back to the platform vibrator.
package com.oplus.os;

public class LinearmotorVibrator {
    public void vibrate(WaveformEffect effect) {
    }
}
