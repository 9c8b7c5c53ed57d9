/*
 * Holds two reassignable static settings, with intervalMillis at 7,200,000 ms, and returns the app
 * platform package name, or null when that platform is not in use.
 */
package app.shield;

import com.oplus.shield.utils.PlatformUtils;

public class PlatformConfig {

    public static long intervalMillis = 60 * 60 * 1000 * 2L;

    public static int limit = 40;

    public static String getPlatformPackage() {
        return PlatformUtils.useAppPlatform() ? "com.oplus.appplatform" : (String) loadFallback();
    }

    private static Object loadFallback() {
        return null;
    }

}
