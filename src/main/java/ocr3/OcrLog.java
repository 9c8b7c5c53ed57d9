/*
 * Static logging helpers that put "OcrClient." in front of the tag and send the message to the
 * matching android.util.Log method, chosen by numeric priority.
 */
package ocr3;

import android.util.Log;

public class OcrLog {
    public static void println(int priority, String tag, String msg) {
        // Priorities below 3 are dropped; values above 6 build the tag but match no branch, so
        // nothing is logged.
        if (priority >= 3) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("OcrClient.");
            sb2.append(tag);
            String tempTag = sb2.toString();
            if (priority == 2) {
                Log.v(tempTag, msg);
                return;
            }
            if (priority == 3) {
                Log.d(tempTag, msg);
                return;
            }
            if (priority == 4) {
                Log.i(tempTag, msg);
                return;
            }
            if (priority == 5) {
                Log.w(tempTag, msg);
            } else if (priority == 6) {
                Log.e(tempTag, msg);
            }
        }
    }

    public static void debug(String tag, String msg) {
        println(3, tag, msg);
    }

    public static void error(String tag, String msg) {
        println(6, tag, msg);
    }

    /**
     * The throwable is appended through its toString, e.g. "load failed: java.io.IOException:
     * timeout", so no stack trace is logged.
     */
    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        println(6, tag, msg + ": " + throwable);
    }

    public static void info(String tag, String msg) {
        println(4, tag, msg);
    }

    public static void warn(String tag, String msg) {
        println(5, tag, msg);
    }
}
