/*
 * Captures a screenshot bitmap of either one window's layer or the whole display, and picks the
 * platform capture API by Android version and a feature flag. captureScreenshot routes to
 * captureLayers for a window, or to captureLayerBitmap and captureDisplay for the display. It then
 * records clip regions, the fallback rect and the rotation on the ScreenshotRequest, which is the
 * shared state. Each capture is bracketed by markTimer before and startTimer after, with the same
 * key. Capture failures are logged and become a null result.
 */
package app.screenshot3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.os.RemoteException;
import android.view.OplusWindowManager;
import android.view.SurfaceControl;

import window.WindowInfoChecker;

import com.oplus.app.OplusScreenShotOptions;
import com.oplus.app.OplusScreenShotResult;
import com.oplus.app.OplusWindowInfo;
import com.oplus.screenshot.OplusScreenCapture;
import com.oplus.screenshot.common.graphics.DisplayUtils;
import com.oplus.screenshot.version.AndroidVersion;

import app.buildinfo.FeatureFlag;

import java.util.List;

import app.screenshot.util.StartSourceChecker;
import app.screenshot.util.SplitScreenUtils;
import app.screenshot.util.SplitScreenUtils2;
import app.screenshot.util.ViewUtils;
import app.screenshot.util.WindowExclusionUtils;

import app.device.utils.BitmapUtils;
import app.device.utils.DeviceLightUtils;

import request.ScreenshotRequest;

import log.LogHub;
import log.TimeSpendLogger;

import screenshot.ScreenshotCapture;

public class ScreenshotCapturer {
    /**
     * Fixed uid passed to every layer capture built through OplusScreenCapture; the
     * OplusWindowManager path does not use it.
     */
    private static final Long captureUid = -220L;

    /**
     * Uses OplusWindowManager.getScreenshot only below API 35 with the OPLUS_SCREEN_CAPTURE flag
     * off; otherwise it captures the window's SurfaceControl with OplusScreenCapture. Both paths
     * crop to sourceCrop, and RemoteException is left for the caller.
     */
    private static Bitmap captureHardwareBuffer(OplusWindowInfo oplusWindowInfo, Rect sourceCrop) throws RemoteException {
        if (!AndroidVersion.isAtLeast(35) && !FeatureFlag.OPLUS_SCREEN_CAPTURE.isEnabled()) {
            OplusScreenShotOptions rangeInvalidFeatures = buildScreenShotOptions(oplusWindowInfo, sourceCrop);
            OplusScreenShotResult screenshot = new OplusWindowManager().getScreenshot(rangeInvalidFeatures);
            // mColorSpaceNamed is an ordinal into ColorSpace.Named.values(), so 0 selects SRGB; a
            // value outside the enum throws ArrayIndexOutOfBoundsException.
            ColorSpace colorSpace = ColorSpace.get(ColorSpace.Named.values()[screenshot.mColorSpaceNamed]);
            try {
                return Bitmap.wrapHardwareBuffer(screenshot.mHardwareBuffer, colorSpace);
            } finally {
                // Runs on every exit from this branch, even when wrapping throws.
                screenshot.mHardwareBuffer.close();
            }
        }
        OplusScreenCapture.LayerCaptureArgs build = new OplusScreenCapture.LayerCaptureArgs.Builder(oplusWindowInfo.mSurfaceControl).setSourceCrop(sourceCrop).setUid(captureUid).build();
        OplusScreenCapture.ScreenshotHardwareBuffer captureLayers = OplusScreenCapture.getInstance().captureLayers(build);
        if (captureLayers == null) {
            return null;
        } else {
            return captureLayers.asBitmap();
        }
    }

    /**
     * The markTimer call here pairs with the startTimer call in captureWithTiming's finally block,
     * so the timer ends even when capture fails.
     */
    private Bitmap captureLayers(OplusWindowInfo oplusWindowInfo, ScreenshotRequest screenshotRequest) {
        screenshotRequest.markTimer("captureLayers");
        Rect captureRect = getCaptureRect(oplusWindowInfo);
        Bitmap measure = TimeSpendLogger.measure("ImplCapture", () -> captureWithTiming(oplusWindowInfo, captureRect, screenshotRequest));
        // Only windows flagged by needsLayerCapture get a fallback rect; other windows keep
        // whatever fallback rect the request already holds, while the display paths clear it.
        if (needsLayerCapture(oplusWindowInfo, screenshotRequest)) {
            screenshotRequest.setFallbackRect(captureRect);
        }
        return measure;
    }

    private static OplusScreenShotOptions buildScreenShotOptions(OplusWindowInfo oplusWindowInfo, Rect rect) {
        OplusScreenShotOptions oplusScreenShotOptions = new OplusScreenShotOptions();
        oplusScreenShotOptions.mLayer = oplusWindowInfo.mSurfaceControl;
        oplusScreenShotOptions.mSourceCrop = rect;
        return oplusScreenShotOptions;
    }

    /**
     * The copy keeps later crop changes out of the window info; offset(0, 0) moves nothing, so
     * bounds (0, 120, 1080, 2400) return as the same rect.
     */
    private static Rect getCaptureRect(OplusWindowInfo oplusWindowInfo) {
        Rect rect = new Rect(oplusWindowInfo.mBounds);
        rect.offset(0, 0);
        return rect;
    }

    /**
     * A RemoteException becomes a logged null, while other exceptions still propagate.
     */
    private static Bitmap captureWithTiming(OplusWindowInfo windowInfo, Rect captureRect, ScreenshotRequest request) {
        try {
            return captureHardwareBuffer(windowInfo, captureRect);
        } catch (RemoteException e) {
            LogHub.errorWithThrowable("ImplCapture", "captureWindowInfo", e);
            return null;
        } finally {
            // 停止计时在 captureHardwareBuffer 从能力返回后
            request.startTimer("captureLayers");
        }
    }

    private String describeCaptureTime(long spendTime, Bitmap bitmap) {
        return "screenshotLayer spend:" + spendTime + " bitmap=" + describeBitmap(bitmap);
    }

    /**
     * Returns null for no bitmap, otherwise the bitmap's toString plus its size, such as
     * "...[1080,2400]".
     */
    private String describeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return bitmap + "[" + bitmap.getWidth() + "," + bitmap.getHeight() + "]";
    }

    private void logCapture(String status) {
        ViewUtils.logLongshot("ImplCapture", "capture " + status, true);
    }

    /**
     * The value startTimer returns is logged as the time spent; the message goes to LogHub as a
     * lambda, so describeCaptureTime runs only if LogHub invokes it.
     */
    private Bitmap captureLayerBitmap(ScreenshotRequest request, int displayRotation, List<OplusWindowInfo> screens, Rect rect) {
        request.markTimer("screenshotLayer");
        Bitmap bitmap = captureDisplay(request, displayRotation, screens, rect);
        long startTimer = request.startTimer("screenshotLayer");
        LogHub.debugLazy("ImplCapture", () -> describeCaptureTime(startTimer, bitmap));
        return bitmap;
    }

    /**
     * The crop always starts at the origin with the rect's size: a rect (0, 0, 1080, 2400) gives
     * sourceCrop (0, 0, 1080, 2400), width 1080 and height 2400, and any offset is dropped.
     */
    private Bitmap captureDisplay(ScreenshotRequest request, int displayRotation, List<OplusWindowInfo> screens, Rect rect) {
        Context context = request.getContext();
        String source = request.getSource();
        int width = rect.width();
        int height = rect.height();
        Rect sourceCrop = new Rect(0, 0, width, height);

        LogHub.debug("ImplCapture", "sourceCrop: " + sourceCrop.toShortString() + ", width: " + width + ", height: " + height);
        int displayId = context.getDisplay().getDisplayId();
        // Checked first, so the seqId and exclusion paths run only on API 35 or later with a
        // screen list. captureDefault passes null screens and always lands here. A non-null seqId
        // then wins over exclusion and passes an empty SurfaceControl array.
        if (AndroidVersion.isEarlierThan(35) || screens == null) {
            return ScreenshotCapture.captureScreen(context, displayId, sourceCrop, width, height, displayRotation);
        }
        if (request.getSeqId() != null) {
            return ScreenshotCapture.captureScreenInternal(context, displayId, sourceCrop, width, height, displayRotation, new SurfaceControl[0], request.getSeqId());
        }
        return ScreenshotCapture.captureScreenExcluding(context, displayId, sourceCrop, width, height, displayRotation, WindowExclusionUtils.getExemptSurfaces(source, screens));
    }

    /**
     * The request's display matters only to the first check; if it fails, the answer comes from
     * SplitScreenUtils.isInPocketStudio alone.
     */
    boolean needsSpecialHandling(OplusWindowInfo windowInfo, ScreenshotRequest request) {
        if (WindowInfoChecker.isSpecialOnDisplay(windowInfo, request.getDisplay().getDisplayId())) {
            return true;
        }
        return SplitScreenUtils.isInPocketStudio();
    }

    boolean needsLayerCapture(OplusWindowInfo windowInfo, ScreenshotRequest request) {
        return WindowInfoChecker.isSpecialWindow(windowInfo) || WindowInfoChecker.isSpecialLayer(windowInfo) ||
                needsSpecialHandling(windowInfo, request);
    }

    public Bitmap captureDefault(ScreenshotRequest screenshotRequest) {
        return captureScreenshot(screenshotRequest, null, null/*不截取window layer*/, false);
    }

    /**
     * windowInfo为null时，bitmap是全屏截屏
     */
    public Bitmap captureScreenshot(ScreenshotRequest request, List<OplusWindowInfo> screens,
                                    OplusWindowInfo windowInfo, boolean captureLayerEnabled) {
        // Declared outside the try so the catch blocks can recycle a bitmap captured before the
        // failure.
        Bitmap captureBitmap = null;
        try {
            logCapture("start");
            int rotation = request.getDisplay().getRotation();
            Rect realBounds = DisplayUtils.getRealBounds(request.getContext());

            // Both conditions are needed; a window with captureLayerEnabled false falls through to
            // a full-display capture.
            if (windowInfo != null && captureLayerEnabled) {
                captureBitmap = captureLayers(windowInfo, request);
                SplitScreenUtils2.computeClipRegions(request, realBounds);
            } else if (StartSourceChecker.isNotSpecialSource(request.getSource())) {
                captureBitmap = captureLayerBitmap(request, rotation, screens, realBounds);
                // Non-legacy devices clip against the final bitmap's own size, which can differ
                // from realBounds after getSplitBitmap. Legacy devices compute regions per window
                // from realBounds and the screen list.
                if (!DeviceLightUtils.isLegacyLightDevice(request.getService())) {
                    if (!request.isUiReady()) {
                        // The split result may be null, which is why the clip step below checks
                        // it.
                        captureBitmap = SplitScreenUtils.getSplitBitmap(captureBitmap, request);
                    }
                    if (captureBitmap != null) {
                        SplitScreenUtils2.computeClipRegions(request, new Rect(0, 0, captureBitmap.getWidth(), captureBitmap.getHeight()));
                    }
                } else {
                    SplitScreenUtils2.computeClipRegionsForWindows(request, realBounds, screens);
                }
                request.setFallbackRect(null/*不需要回退*/);
            } else {
                captureBitmap = captureLayerBitmap(request, rotation, screens, realBounds);
                SplitScreenUtils2.computeClipRegions(request, realBounds);
                request.setFallbackRect(null/*不需要回退*/);
            }

            // Stores the display rotation on every path that did not throw, even when the capture
            // returned null.
            request.setWindowId(rotation);
            if (captureBitmap != null) {
                captureBitmap.setHasAlpha(false);
                captureBitmap.prepareToDraw();
                LogHub.debug("ImplCapture", "ImplCapture SUCCESS : (" + captureBitmap.getWidth() + "," + captureBitmap.getHeight() + ")");
            } else {
                LogHub.fatal("ImplCapture", "ImplCapture ERROR : bitmap is null");
            }
        } catch (OutOfMemoryError oom) {
            try {
                // Logging the throwable can itself run out of memory, so the nested catch falls
                // back to a fixed message.
                LogHub.fatalWithThrowable("ImplCapture", "ImplCapture ERROR : ", oom);
            } catch (OutOfMemoryError nestedOom) {
                LogHub.fatal("ImplCapture", "ImplCapture ERROR : OutOfMemoryError@ImplCapture");
            }
            // Errors other than OutOfMemoryError are not caught here and propagate after the
            // finally block.
            BitmapUtils.recycleBitmap(captureBitmap);
            captureBitmap = null;
        } catch (Exception e) {
            LogHub.fatalWithThrowable("ImplCapture", "ImplCapture ERROR : ", e);
            BitmapUtils.recycleBitmap(captureBitmap);
            captureBitmap = null;
        } finally {
            logCapture("end");
        }
        return captureBitmap;
    }
}
