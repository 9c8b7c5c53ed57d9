/*
 * Reports whether external SD storage is usable by asking the platform for its directory and its
 * state, and logs the result under the same tags on both paths.
 */
package app.screenshot4;

import android.content.Context;

import com.oplus.os.OplusUsbEnvironment;

import java.io.File;

import log.LogHub;

public class ExternalSdChecker {

    final Context context;

    public ExternalSdChecker(Context context) {
        this.context = context;
    }

    public boolean isExternalSdMounted() {
        File externalSdDir = OplusUsbEnvironment.getExternalSdDirectory(context);
        String state = OplusUsbEnvironment.getExternalSdState(context);
        // Usable only when a directory exists and the state is exactly "mounted"; state is
        // compared directly, so it must be non-null.
        if (externalSdDir == null || !state.equals("mounted")) {
            LogHub.debugWithSubTag("SysEnvironment", "getExternalSdStorageDirectoryEnable", "ERROR: " + externalSdDir + ", state= " + state);
            return false;
        }
        LogHub.debugWithSubTag("SysEnvironment", "getExternalSdStorageDirectoryEnable", "OK: " + externalSdDir);
        return true;
    }
}
