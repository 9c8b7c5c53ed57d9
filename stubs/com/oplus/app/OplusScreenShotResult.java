// Stand-in for the maker's framework screenshot result (hidden framework API).
package com.oplus.app;

import android.hardware.HardwareBuffer;

public class OplusScreenShotResult {
    public HardwareBuffer mHardwareBuffer;
    public int mColorSpaceNamed;
}
