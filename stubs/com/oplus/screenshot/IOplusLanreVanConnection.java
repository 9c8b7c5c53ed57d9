// Stand-in for the OS framework's scroll-capture connection to an app window (hidden framework API).
package com.oplus.screenshot;

import android.graphics.Rect;
import android.os.CancellationSignal;
import android.os.IInterface;
import android.view.Surface;

public interface IOplusLanreVanConnection extends IInterface {
    CancellationSignal startCapture(Surface surface, IOplusLanreVanCallbacks callbacks);

    CancellationSignal requestImage(Rect captureArea);

    CancellationSignal endCapture();
}
