/*
 * Lazily created process-wide holder for one OplusScreenshotCompatible, which init builds from a
 * Context and getScreenshot hands out.
 */
package app.screenshot4;

import android.content.Context;

import com.oplus.screenshot.OplusScreenshotCompatible;

public class ScreenshotCompat {
    private OplusScreenshotCompatible screenshot;

    /**
     * Creation waits until getInstance first runs, and JVM class initialization makes sure only
     * one instance is built.
     */
    static class InstanceHolder {
        private static final ScreenshotCompat INSTANCE = new ScreenshotCompat();
    }

    public static ScreenshotCompat getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 必须在使用前初始化
     */
    public void init(Context context) {
        screenshot = new OplusScreenshotCompatible(context);
    }

    /**
     * Returns null until init has run; each init call replaces the previous object.
     */
    public OplusScreenshotCompatible getScreenshot() {
        return screenshot;
    }
}
