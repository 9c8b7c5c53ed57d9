/*
 * Wraps android.util.Log under one fixed tag and prefixes each message with a module name. Debug
 * and info print only in develop mode, which the static initializer sets once from two system
 * properties. Error, warn and errorWithThrowable always print.
 */
package briretec.toolkit;

import android.util.Log;

import com.oplus.wrapper.os.SystemProperties;

public class BriretecLog {
    /**
     * Read by debug and info, and set only by initDevelopMode from the static initializer, so it
     * is fixed when the class is first loaded.
     */
    private static boolean developMode = false;

    static {
        initDevelopMode();
        Log.i("BriretecServiceToolkitLog", "ColorColorLog, sDevelopMode = " + developMode);
    }

    public static void debug(String module, String message) {
        if (developMode) {
            Log.d("BriretecServiceToolkitLog", module + ": " + message);
        }
    }

    public static void error(String module, String message) {
        Log.e("BriretecServiceToolkitLog", module + ": " + message);
    }

    public static void errorWithThrowable(String module, String message, Throwable throwable) {
        // Unlike the other methods, this appends module to the tag rather than to the message.
        Log.e("BriretecServiceToolkitLog" + module, message, throwable);
    }

    public static Boolean getSystemBoolean(String key, Boolean def) {
        Boolean result = false;
        try {
            return SystemProperties.getBoolean(key, def);
        } catch (Exception e) {
            error("BriretecServiceToolkitLog", "getSystemPropertiesNativeSafe: " + e.getMessage());
            // Returns false on failure, not def.
            return result;
        }
    }

    public static void info(String module, String message) {
        if (developMode) {
            Log.i("BriretecServiceToolkitLog", module + ": " + message);
        }
    }

    private static void initDevelopMode() {
        developMode = getSystemBoolean("persist.sys.assert.panic", Boolean.valueOf(false)).booleanValue()
                || getSystemBoolean("persist.sys.alwayson.enable", Boolean.valueOf(false)).booleanValue();
    }

    public static void warn(String module, String message) {
        Log.w("BriretecServiceToolkitLog", module + ": " + message);
    }

}
