/*
 * Keeps process-wide switches in enum constants whose enabled state starts at the constructor
 * default and can change at run time. Debug flags form DEBUG_LOG_, DEBUG_GUI_ and DEBUG_BMP_
 * groups; applyDebugConfig sets the log config, then turns each group off and enables at most the
 * one flag its key names. disableDebugIfNotAllowed clears debug-marked flags only as they stand
 * when it runs, so a later enabling call can turn them back on.
 */
package app.buildinfo;

import android.content.Context;
import android.text.TextUtils;
import app.settings.BooleanSettings;
import com.oplus.screenshot.version.VersionCheck;
import log.DebugSwitch;
import log.LogHub;

public enum FeatureFlag{
    BACK_FROM_JUMP(false, true),
    COLLECTION_ENABLE(false, true),
    OPLUS_SCREEN_CAPTURE(false, true),
    THREAD_UX_ENABLE(false, true),
    START_DIRECT_SERVICE(false, false),
    /**
     * Defaults that call VersionCheck.isSupported are computed once, when the enum class
     * initializes; after that only setFeatureEnabled and disableDebugIfNotAllowed change a flag.
     */
    THREAD_PRIORITY_ENABLE(false, VersionCheck.isSupported(35)),
    DYNAMIC_FEATURE(false, true),
    SEARCH_COMMODITY_ENABLE(false, VersionCheck.isSupported(23)),
    ANDROID_SCROLL_CAPTURE(false, true),
    SPLIT_GUIDE(false, false),
    AI_MEMORY_ENABLE(false, true),
    DEBUG_LOG_MEM(true, false),
    DEBUG_LOG_MORE(true, false),
    DEBUG_GUI_ALL(true, false),
    DEBUG_GUI_CAP(true, false),
    DEBUG_GUI_LONG(true, false),
    DEBUG_BMP_CAPTURE(true, false),
    DEBUG_BMP_SCREEN(true, false),
    DEBUG_BMP_STITCH(true, false),
    DEBUG_BMP_FLUSH(true, false),
    DEBUG_BMP_ERROR(true, false),
    DEBUG_GUIDE_NOTIFY(true, false),
    DEBUG_GUIDE_SHOW_ALL(true, false),
    DEBUG_UX_TRACE(true, false),
    UNKNOWN(false, false);

    /**
     * Marks the flags that disableDebugIfNotAllowed forces off; every DEBUG_ constant passes true
     * and every other constant false.
     */
    private final boolean isDebugFeature;

    private boolean enabled;

    private FeatureFlag(boolean isDebugFeature, boolean enabled) {
        this.isDebugFeature = isDebugFeature;
        this.enabled = enabled;
    }

    /**
     * Resetting the group first makes each call replace the earlier choice: "stitch" leaves only
     * DEBUG_BMP_STITCH on, while "cap" matches nothing because the name must equal
     * DEBUG_BMP_CAPTURE.
     */
    public static void enableBmpDebug(String key) {
        LogHub.warn("Features", "debugBmp=" + key);
        setFeatureEnabled(DEBUG_BMP_CAPTURE, false);
        setFeatureEnabled(DEBUG_BMP_SCREEN, false);
        setFeatureEnabled(DEBUG_BMP_STITCH, false);
        setFeatureEnabled(DEBUG_BMP_FLUSH, false);
        setFeatureEnabled(DEBUG_BMP_ERROR, false);
        applyDebugPrefix(key, "BMP");
    }

    public static void enableGuiDebug(String key) {
        LogHub.warn("Features", "debugGui=" + key);
        setFeatureEnabled(DEBUG_GUI_ALL, false);
        setFeatureEnabled(DEBUG_GUI_CAP, false);
        setFeatureEnabled(DEBUG_GUI_LONG, false);
        applyDebugPrefix(key, "GUI");
    }

    public static void enableLogDebug(String key) {
        LogHub.warn("Features", "debugLog=" + key);
        setFeatureEnabled(DEBUG_LOG_MEM, false);
        setFeatureEnabled(DEBUG_LOG_MORE, false);
        applyDebugPrefix(key, "LOG");
    }

    /**
     * A null feature throws NullPointerException at feature.name() before any flag changes.
     */
    public static void setFeatureEnabled(FeatureFlag feature, boolean enabled) {
        LogHub.warn("Features", "enable Feature : " + feature.name() + "=" + enabled);
        feature.enabled = enabled;
    }

    // Enables the single feature named DEBUG_<prefix>_<KEY>, if one exists.
    private static void applyDebugPrefix(String key, String prefix) {
        if (!TextUtils.isEmpty(key)) {
            // Only names starting with DEBUG_<prefix>_ can match, so a key never reaches another
            // group or a non-debug flag.
            String featureName = String.format("DEBUG_%s_%s", prefix, key.toUpperCase());
            FeatureFlag[] features = values();

            int count = features.length;

            for (int i = 0; i < count; ++i) {
                FeatureFlag value = features[i];
                if (featureName.equals(value.name())) {
                    setFeatureEnabled(value, true);
                    return;
                }
            }
        }

    }

    public static void applyDebugConfig(Context context, String debugLog, String debugGui, String debugBmp) {
        // Logging is driven by parseEnabled(debugLog), so "off" disables it and enableLogDebug
        // then finds no DEBUG_LOG_OFF, while "mem" enables logging and DEBUG_LOG_MEM.
        LogHub.applyLogConfig(context, parseEnabled(debugLog), BooleanSettings.LONGSHOT_DEBUG_LOG_FOR_ALL.isEnabled());
        enableLogDebug(debugLog);
        enableGuiDebug(debugGui);
        enableBmpDebug(debugBmp);
    }

    private static boolean parseEnabled(String value) {
        // TextUtils.isEmpty also covers null, which keeps the string switch below from throwing
        // NullPointerException; matching is case-sensitive, so "OFF" counts as enabled.
        if (TextUtils.isEmpty(value)) {
            return false;
        } else {
            switch(value) {
                case "null":
                case "none":
                case "0":
                case "off":
                case "false":
                    return false;
                default:
                    return true;
            }
        }
    }

    public static void disableDebugIfNotAllowed(Context context) {
        if (!DebugSwitch.isDebugEnabled(context)) {
            FeatureFlag[] features = values();
            int count = features.length;

            for(int i = 0; i < count; ++i) {
                FeatureFlag value = features[i];
                if (value.isDebugFeature) {
                    // Writes the field directly rather than through setFeatureEnabled, so these
                    // changes produce no log line.
                    value.enabled = false;
                }
            }
        }

    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
