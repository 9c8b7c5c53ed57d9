// Stand-in for the maker's framework screenshot helper: answers for the windows this host shows.
package com.oplus.screenshot;

import android.content.ComponentName;
import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import android.view.OplusWindowManager;
import com.oplus.app.OplusWindowInfo;

public class OplusScreenshotCompatible {
    /** The source bit of the touches the screenshot app injects to scroll the app under its windows. */
    private static final int SOURCE_FLAG_SCREENSHOT = 0x10000000;

    private final Context context;

    public OplusScreenshotCompatible(Context context) {
        this.context = context;
    }

    /** The host shows no soft keyboard. */
    public boolean isInputShow() {
        return false;
    }

    /** The navigation bar of a stock device shows unless gesture navigation hides it. */
    public boolean isNavigationBarVisible() {
        return true;
    }

    /** The host shows no volume dialog. */
    public boolean isVolumeShow() {
        return false;
    }

    /** Whether the keyguard shows and no activity occludes it. */
    public boolean isKeyguardShowingAndNotOccluded() {
        android.app.KeyguardManager keyguard = context.getSystemService(android.app.KeyguardManager.class);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    public ComponentName getTopActivity() {
        try {
            for (OplusWindowInfo info : new OplusWindowManager().getAllVisibleWindowInfo()) {
                if (info.componentName != null) {
                    return info.componentName;
                }
            }
        } catch (android.os.RemoteException e) {
            return null;
        }
        return null;
    }

    /** The host has no process killer to hold off while a screenshot is saved. */
    public void addStageProtectInfo(String packageName, long timeoutMillis) {
    }

    public void removeStageProtectInfo(String packageName) {
    }

    /**
     * The input manager's injection: a touch goes to the topmost window this host shows, on that
     * window's thread; mode 2 waits until the window has handled it. A touch whose source carries
     * the screenshot flag passes the screenshot app's own windows to the app window under them.
     */
    public boolean injectInputEvent(InputEvent event, int mode) {
        if (!(event instanceof MotionEvent)) {
            return false;
        }
        boolean underScreenshot = (event.getSource() & SOURCE_FLAG_SCREENSHOT) != 0;
        ArrayList<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        View target = null;
        for (int i = views.size() - 1; i >= 0 && target == null; i--) {
            View view = views.get(i);
            if (view.getVisibility() == View.VISIBLE && view.isAttachedToWindow()
                    && !(underScreenshot && isScreenshotWindow(view))) {
                target = view;
            }
        }
        if (target == null) {
            return false;
        }
        final View window = target;
        final MotionEvent motion = MotionEvent.obtain((MotionEvent) event);
        Handler handler = window.getHandler() != null ? window.getHandler() : new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == handler.getLooper()) {
            boolean handled = window.dispatchTouchEvent(motion);
            motion.recycle();
            return handled;
        }
        final CountDownLatch done = new CountDownLatch(1);
        handler.post(() -> {
            window.dispatchTouchEvent(motion);
            motion.recycle();
            done.countDown();
        });
        if (mode == InputManager.INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH) {
            try {
                return done.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** The screenshot app's windows carry its package in their title ("com.oplus.screenshot/..."). */
    private boolean isScreenshotWindow(View view) {
        return view.getLayoutParams() instanceof WindowManager.LayoutParams
                && String.valueOf(((WindowManager.LayoutParams) view.getLayoutParams()).getTitle())
                .startsWith(context.getPackageName() + "/");
    }
}
