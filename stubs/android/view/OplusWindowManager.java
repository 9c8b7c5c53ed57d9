// Stand-in for the maker's framework window manager: reports the visible windows of this process
// (the only ones a Robolectric host shows), topmost first.
package android.view;

import android.app.Activity;
import android.content.ComponentName;
import android.os.RemoteException;
import com.oplus.app.OplusWindowInfo;
import java.util.ArrayList;
import java.util.List;

public class OplusWindowManager {
    public List<OplusWindowInfo> getAllVisibleWindowInfo() throws RemoteException {
        List<OplusWindowInfo> infos = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.getVisibility() != View.VISIBLE || !(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
                continue;
            }
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            OplusWindowInfo info = new OplusWindowInfo();
            info.packageName = root.getContext().getPackageName();
            info.windowName = String.valueOf(lp.getTitle());
            info.type = lp.type;
            Activity activity = activityOf(root);
            info.componentName = activity == null ? null : activity.getComponentName();
            infos.add(0, info);
        }
        return infos;
    }

    private static Activity activityOf(View root) {
        android.content.Context context = root.getContext();
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Display capture into a hardware buffer: a Robolectric host has no display buffers to hand out. */
    public com.oplus.app.OplusScreenShotResult getScreenshot(com.oplus.app.OplusScreenShotOptions options) {
        return null;
    }
}
