/*
 * Reads a Toast's window layout parameters by reflection, on P and later only. The nested holder
 * runs its static setup against Toast on first use, and getWindowParams invokes the resulting
 * method handle on the given toast.
 */
package app.toast;

import android.view.WindowManager;
import android.widget.Toast;

import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefMethod;

import app.platform.DeviceVersion;
import app.platform.UnsupportedVersionException;

public class ToastWindowParams {
    public static WindowManager.LayoutParams getWindowParams(Toast toast) throws UnsupportedVersionException {
        if (DeviceVersion.isAtLeastP()) {
            return (WindowManager.LayoutParams) WindowParamsRef.getWindowParamsMethod().call(toast);
        } else {
            // Callers must handle this exception on devices older than P.
            throw new UnsupportedVersionException("not supported before P");
        }
    }

    private static class WindowParamsRef {
        private static RefMethod<WindowManager.LayoutParams> getWindowParams;

        static {
            // Runs once, when the holder class is first used.
            RefClass.load(WindowParamsRef.class, Toast.class);
        }

        static RefMethod getWindowParamsMethod() {
            return getWindowParams;
        }
    }
}
