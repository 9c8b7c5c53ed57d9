/*
 * Finds the component name of the activity now on top of the screen. A lazily created singleton
 * wraps one resolver built from an OplusScreenshotCompatible; getInstance must be called with a
 * non-null argument before currentTopActivity returns anything, and release drops the singleton.
 * The resolver tries the window manager on API 33 and above, then a parallel-mode focus component,
 * and finally the compatible object's own lookup.
 */
package app.screenshot4;

import android.content.ComponentName;

import app.context.AppContext;
import app.device.utils.DeviceLightUtils;
import app.device.utils.ParallelUtils;
import app.device.utils.TraceUtils;
import app.screenshot.util.WindowManagerUtils;

import com.oplus.screenshot.OplusScreenshotCompatible;
import com.oplus.screenshot.version.AndroidVersion;

import log.LogHub;

/**
 * 返回顶层 activity 组件名
 */
public final class TopActivityTracker {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built tracker to
     * other threads.
     */
    private static volatile TopActivityTracker instance;
    private final BaseTopActivity delegate;

    private abstract static class BaseTopActivity {
        protected final OplusScreenshotCompatible compatible;

        public BaseTopActivity(OplusScreenshotCompatible compatible) {
            this.compatible = compatible;
        }

        /**
         * Runs resolution inside a named trace section and logs the result, which may be null.
         */
        public final ComponentName getTopActivity() {
            ComponentName name = TraceUtils.runSection("TopActivity#get", this::resolveTopActivity);

            LogHub.debug("TopActivity", "topActivity=" + name);
            return name;
        }

        abstract ComponentName resolveTopActivity();
    }

    private static class VersionedTopActivity extends BaseTopActivity {
        public VersionedTopActivity(OplusScreenshotCompatible compatible) {
            super(compatible);
        }

        @Override
        ComponentName resolveTopActivity() {
            ComponentName activityComponentName = null;
            // Below API 33 this stays null, leaving the choice to the parallel and fallback paths.
            if (AndroidVersion.isAtLeast(33)) {
                activityComponentName = WindowManagerUtils.getTopActivityComponent();
            }

            // 拉取并行模式的呈现界面
            if (!DeviceLightUtils.isLegacyLightDevice(AppContext.getContext()) && ParallelUtils.isParallelMode()) {
                ComponentName parallelComponent = ParallelUtils.getParallelFocusComponent(false);
                // The parallel component wins when the window manager returned nothing or names
                // the same class; for example, if both report MainActivity, the parallel one is
                // returned, but if the class names differ, the window manager result stands.
                if (parallelComponent != null && (activityComponentName == null || parallelComponent.getClassName().equals(activityComponentName.getClassName()))) {
                    return parallelComponent;
                }
            }

            // The compatible object is asked only when there is no window-manager result.
            return activityComponentName == null
                   ? compatible.getTopActivity()
                   : activityComponentName;
        }
    }


    private TopActivityTracker(OplusScreenshotCompatible compatible) {
        this.delegate = new VersionedTopActivity(compatible);
    }

    /**
     * Returns null for a null argument without creating anything; once the singleton exists, later
     * arguments are ignored.
     */
    public static TopActivityTracker getInstance(OplusScreenshotCompatible screenshot) {
        if (screenshot == null) {
            return null;
        }
        if (instance == null) {
            synchronized (TopActivityTracker.class) {
                // The second check inside the lock stops two racing threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new TopActivityTracker(screenshot);
                }
            }
        }
        return instance;
    }

    public static ComponentName currentTopActivity() {
        TopActivityTracker tracker = peekInstance();
        if (tracker == null) {
            return null;
        }
        return tracker.getTopActivity();
    }

    public static TopActivityTracker peekInstance() {
        return instance;
    }

    /**
     * After this, currentTopActivity returns null until getInstance is called again.
     */
    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }

    public ComponentName getTopActivity() {
        return delegate.getTopActivity();
    }
}
