// Stand-in for the OS framework's scroll-capture callbacks (hidden framework API).
package com.oplus.screenshot;

import android.graphics.Rect;

public interface IOplusLanreVanCallbacks {
    void onCaptureStarted();

    void onCaptureEnded();

    void onImageRequestCompleted(int result, Rect captureArea, Rect afterTileRequest);

    void onImageRequestCompleted(int result, Rect captureArea);
}
