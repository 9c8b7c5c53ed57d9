// Stand-in for the maker's display/layer capture service (com.oplus.screenshot.OplusScreenCapture): draws the windows shown under Robolectric.
package com.oplus.screenshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceControl;
import android.view.View;
import android.view.WindowManagerGlobal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class OplusScreenCapture {
    private static final OplusScreenCapture INSTANCE = new OplusScreenCapture();

    public static OplusScreenCapture getInstance() {
        return INSTANCE;
    }

    public static class CaptureArgs {
        final Rect sourceCrop = new Rect();
        long uid = -1L;
        SurfaceControl[] excludeLayers = new SurfaceControl[0];

        public static class Builder<T extends Builder<T>> {
            final Rect sourceCrop = new Rect();
            long uid = -1L;
            SurfaceControl[] excludeLayers = new SurfaceControl[0];

            public T setSourceCrop(Rect crop) {
                if (crop == null) {
                    sourceCrop.setEmpty();
                } else {
                    sourceCrop.set(crop);
                }
                return self();
            }

            public T setUid(long uid) {
                this.uid = uid;
                return self();
            }

            public T setExcludeLayers(SurfaceControl[] layers) {
                excludeLayers = layers != null ? layers : new SurfaceControl[0];
                return self();
            }

            @SuppressWarnings("unchecked")
            private T self() {
                return (T) this;
            }

            void fill(CaptureArgs args) {
                args.sourceCrop.set(sourceCrop);
                args.uid = uid;
                args.excludeLayers = excludeLayers;
            }
        }
    }

    public static class DisplayCaptureArgs extends CaptureArgs {
        final int displayId;
        int width;
        int height;

        DisplayCaptureArgs(int displayId) {
            this.displayId = displayId;
        }

        public static class Builder extends CaptureArgs.Builder<Builder> {
            private final int displayId;
            private int width;
            private int height;

            public Builder(int displayId) {
                this.displayId = displayId;
            }

            public Builder setSize(int width, int height) {
                this.width = width;
                this.height = height;
                return this;
            }

            public DisplayCaptureArgs build() {
                DisplayCaptureArgs args = new DisplayCaptureArgs(displayId);
                fill(args);
                args.width = width;
                args.height = height;
                return args;
            }
        }
    }

    public static class LayerCaptureArgs extends CaptureArgs {
        final SurfaceControl layer;

        LayerCaptureArgs(SurfaceControl layer) {
            this.layer = layer;
        }

        public static class Builder extends CaptureArgs.Builder<Builder> {
            private final SurfaceControl layer;

            public Builder(SurfaceControl layer) {
                this.layer = layer;
            }

            public LayerCaptureArgs build() {
                LayerCaptureArgs args = new LayerCaptureArgs(layer);
                fill(args);
                return args;
            }
        }
    }

    public static class ScreenshotHardwareBuffer {
        private final Bitmap bitmap;
        private final boolean containsSecureLayers;

        ScreenshotHardwareBuffer(Bitmap bitmap, boolean containsSecureLayers) {
            this.bitmap = bitmap;
            this.containsSecureLayers = containsSecureLayers;
        }

        /**
         * This is a software ARGB_8888 bitmap whose pixels can be read and changed; a bitmap
         * wrapped from a hardware buffer has the HARDWARE config, which allows neither without a
         * copy.
         */
        public Bitmap asBitmap() {
            return bitmap;
        }

        public boolean containsSecureLayers() {
            return containsSecureLayers;
        }
    }

    /** Draws the shown windows of the display into a bitmap of the crop's size (or the requested size). */
    public ScreenshotHardwareBuffer captureDisplay(DisplayCaptureArgs args) {
        Rect crop = new Rect(args.sourceCrop);
        List<View> windows = shownWindows(args.displayId, args.excludeLayers);
        if (crop.isEmpty()) {
            crop.set(0, 0, args.width, args.height);
        }
        int width = args.width > 0 ? args.width : crop.width();
        int height = args.height > 0 ? args.height : crop.height();
        if (width <= 0 || height <= 0) {
            return null;
        }
        return new ScreenshotHardwareBuffer(draw(windows, crop, width, height), hasSecureWindow(windows));
    }

    /** Layers are not tracked by the host; a layer capture draws the whole display in the crop. */
    public ScreenshotHardwareBuffer captureLayers(LayerCaptureArgs args) {
        Rect crop = new Rect(args.sourceCrop);
        List<View> windows = shownWindows(android.view.Display.DEFAULT_DISPLAY, args.excludeLayers);
        if (crop.isEmpty()) {
            return null;
        }
        return new ScreenshotHardwareBuffer(draw(windows, crop, crop.width(), crop.height()), hasSecureWindow(windows));
    }

    /** The shown windows of a display, but those whose layer (the window's surface) the capture leaves out. */
    private static List<View> shownWindows(int displayId, SurfaceControl[] excludeLayers) {
        List<View> shown = new ArrayList<>();
        List<SurfaceControl> excluded = java.util.Arrays.asList(excludeLayers);
        ArrayList<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (View view : views) {
            if (view.getVisibility() != View.VISIBLE || !view.isAttachedToWindow()) {
                continue;
            }
            if (view.getViewRootImpl() != null && excluded.contains(view.getViewRootImpl().getSurfaceControl())) {
                continue;
            }
            if (view.getDisplay() != null && view.getDisplay().getDisplayId() != displayId) {
                continue;
            }
            shown.add(view);
        }
        return shown;
    }

    /**
     * Secure windows are still drawn with their content and only reported through this flag, while
     * a platform screen capture shows secure layers as black unless asked to include them.
     */
    private static boolean hasSecureWindow(List<View> windows) {
        for (View view : windows) {
            if (view.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && (((android.view.WindowManager.LayoutParams) view.getLayoutParams()).flags
                    & android.view.WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The display shows what the windows drew on their own thread, so a capture asked from another
     * thread is drawn there (it waits up to two seconds for that thread, then draws here).
     */
    private static Bitmap draw(List<View> windows, Rect crop, int width, int height) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == handler.getLooper()) {
            return drawNow(windows, crop, width, height);
        }
        FutureTask<Bitmap> task = new FutureTask<>(() -> drawNow(windows, crop, width, height));
        handler.post(task);
        try {
            return task.get(2, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            handler.removeCallbacks(task);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
        return task.cancel(false) ? drawNow(windows, crop, width, height) : getDone(task);
    }

    private static Bitmap getDone(FutureTask<Bitmap> task) {
        try {
            return task.get();
        } catch (InterruptedException | ExecutionException e) {
            return null;
        }
    }

    private static Bitmap drawNow(List<View> windows, Rect crop, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        canvas.scale(width / (float) crop.width(), height / (float) crop.height());
        canvas.translate(-crop.left, -crop.top);
        int[] location = new int[2];
        for (View view : windows) {
            view.getLocationOnScreen(location);
            int save = canvas.save();
            canvas.translate(location[0], location[1]);
            view.draw(canvas);
            canvas.restoreToCount(save);
        }
        return bitmap;
    }
}
