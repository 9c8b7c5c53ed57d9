// Stand-in for the OS compat SDK's enterprise customization reader (releases before Android 13): a stock device does not forbid screenshots.
package app.customize;

public final class LegacyCustomize {
    private LegacyCustomize() {
    }

    public static boolean isScreenshotDisabled() {
        return false;
    }
}
