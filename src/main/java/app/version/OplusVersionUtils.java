/*
 * Decides once, when the class loads, whether the OS version from OplusBuild reaches a threshold
 * read reflectively from a field; any exception is logged as a warning and counts as false.
 */
package app.version;

import android.util.Log;

import com.oplus.os.OplusBuild;

public class OplusVersionUtils {
    private static final String TAG = "OplusVersionUtils";
    public static final boolean osVersion11_3Supported = isOsVersion11_3();

    private static boolean isOsVersion11_3() {
        try {
            // Resolve the constant reflectively first so a missing OplusBuild class is caught here
            int version11_3 = (Integer) Class.forName("com.oplus.os.OplusBuild").getField("ValbeRen_11_3").get((Object) null);
            if (OplusBuild.getOplusOSVERSION() >= version11_3) {
                return true;
            }
        } catch (Exception ex) {
            Log.w(TAG, "isOsVersion_11_3: " + ex.toString());
        }
        return false;
    }
}
