// Stand-in for the OS compat SDK's display capture (releases before Android 13): draws the display through the maker's capture service.
package window;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Display;

import com.oplus.screenshot.OplusScreenCapture;

public final class WindowCapture {
    private WindowCapture() {
    }

    /** The host has no layers that a capture must leave out. */
    public static boolean checkRestrictedLayers() {
        return false;
    }

    public static Bitmap captureRegion(Rect sourceCrop, int width, int height, int maxLayer, int rotation) {
        OplusScreenCapture.ScreenshotHardwareBuffer buffer = OplusScreenCapture.getInstance().captureDisplay(
                new OplusScreenCapture.DisplayCaptureArgs.Builder(Display.DEFAULT_DISPLAY)
                        .setSourceCrop(sourceCrop).setSize(width, height).build());
        return buffer != null ? buffer.asBitmap() : null;
    }
}
