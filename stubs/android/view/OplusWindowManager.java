// Stand-in for the maker's window manager extension (android.view.OplusWindowManager): window queries answered from the windows Robolectric shows.
package android.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Process;
import android.os.RemoteException;

import com.oplus.app.OplusScreenShotOptions;
import com.oplus.app.OplusScreenShotResult;
import com.oplus.app.OplusWindowInfo;

import java.util.ArrayList;
import java.util.List;

public class OplusWindowManager {

    public OplusWindowManager() {
    }

    /** Visible windows of all displays, topmost first. */
    public List<OplusWindowInfo> getAllVisibleWindowInfo() throws RemoteException {
        List<OplusWindowInfo> infos = new ArrayList<>();
        ArrayList<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i);
            if (view.getVisibility() != View.VISIBLE || !view.isAttachedToWindow()) {
                continue;
            }
            infos.add(describe(view));
        }
        return infos;
    }

    public List<OplusWindowInfo> getVisibleWindowInfo(int displayId) throws RemoteException {
        List<OplusWindowInfo> infos = new ArrayList<>();
        for (OplusWindowInfo info : getAllVisibleWindowInfo()) {
            if (info.displayId == displayId) {
                infos.add(info);
            }
        }
        return infos;
    }

    private static OplusWindowInfo describe(View view) {
        OplusWindowInfo info = new OplusWindowInfo();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        info.mFrame.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        info.mBounds.set(info.mFrame);
        info.mSurfaceControl = view.getViewRootImpl() != null ? view.getViewRootImpl().getSurfaceControl() : null;
        info.displayId = view.getDisplay() != null ? view.getDisplay().getDisplayId() : Display.DEFAULT_DISPLAY;
        info.userId = Process.myUserHandle().getIdentifier();
        if (view.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
            info.windowAttributes = lp;
            info.type = lp.type;
            info.windowName = String.valueOf(lp.getTitle());
            info.packageName = lp.packageName;
        }
        Activity activity = activityOf(view);
        if (activity != null) {
            info.componentName = activity.getComponentName();
            info.packageName = activity.getPackageName();
            info.taskId = activity.getTaskId();
        }
        return info;
    }

    /** The activity of a window: an activity's decor view reaches it through its window. */
    private static Activity activityOf(View view) {
        Activity activity = activityOf(view.getContext());
        if (activity != null) {
            return activity;
        }
        try {
            java.lang.reflect.Field windowField = view.getClass().getDeclaredField("mWindow");
            windowField.setAccessible(true);
            Object window = windowField.get(view);
            return window instanceof Window ? activityOf(((Window) window).getContext()) : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Tells the activities shown on the display that registered a screen capture callback that
     * a screenshot was taken; returns their components, topmost first.
     */
    public List<android.content.ComponentName> notifyScreenshotListeners(int displayId) throws RemoteException {
        List<android.content.ComponentName> notified = new ArrayList<>();
        for (OplusWindowInfo info : getVisibleWindowInfo(displayId)) {
            Activity activity = null;
            for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
                Activity candidate = activityOf(view);
                if (candidate != null && candidate.getComponentName().equals(info.componentName)) {
                    activity = candidate;
                    break;
                }
            }
            if (activity != null && !notified.contains(activity.getComponentName()) && notifyCaptured(activity)) {
                notified.add(activity.getComponentName());
            }
        }
        return notified;
    }

    private static boolean notifyCaptured(Activity activity) {
        try {
            java.lang.reflect.Field handlerField = Activity.class.getDeclaredField("mScreenCaptureCallbackHandler");
            handlerField.setAccessible(true);
            Object handler = handlerField.get(activity);
            if (handler == null) {
                return false;
            }
            java.lang.reflect.Field registrations = handler.getClass().getDeclaredField("mScreenCaptureRegistrations");
            registrations.setAccessible(true);
            if (((java.util.Map<?, ?>) registrations.get(handler)).isEmpty()) {
                return false;
            }
            java.lang.reflect.Field observer = handler.getClass().getDeclaredField("mObserver");
            observer.setAccessible(true);
            ((android.app.IScreenCaptureObserver) observer.get(handler)).onScreenCaptured();
            return true;
        } catch (ReflectiveOperationException | RemoteException e) {
            return false;
        }
    }

    /** No split screen on the host. */
    public List<Rect> getSplitAreaRegion() throws RemoteException {
        return new ArrayList<>();
    }

    /** The legacy screenshot call carries no buffer on the host. */
    public OplusScreenShotResult getScreenshot(OplusScreenShotOptions options) throws RemoteException {
        return new OplusScreenShotResult();
    }

    /** The host has no scrollable window layer to hand out. */
    public SurfaceControl getLongshotWindowByTypeForR(int type) throws RemoteException {
        return null;
    }

    public void requestKeyguard(String reason) throws RemoteException {
    }

    /* The maker's private window flags; the host's window manager does not read them. */
    public static void setHasStatusBar(WindowManager.LayoutParams attrs, boolean value) {
    }

    public static void setHasNavigationBar(WindowManager.LayoutParams attrs, boolean value) {
    }

    public static void setSkipSystemUiVisibility(WindowManager.LayoutParams attrs, boolean value) {
    }

    public static void setUseLastStatusBarTint(WindowManager.LayoutParams attrs, boolean value) {
    }
}
