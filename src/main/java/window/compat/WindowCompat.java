/*
 * Gives version-dependent access to window features: adding a view to a window manager, setting
 * private layout flags, reading status-bar and key constants, and building WindowInsets from a
 * Rect. Each public operation checks DeviceVersion predicates in a fixed order, takes the first
 * one that matches, and throws UnsupportedVersionException when none does. WindowFlags fills its
 * static int fields once, when the class is loaded. It takes them either from the resolve helpers
 * at the bottom or from LayoutParams fields reached through StatusBarKeys. Any failure there is
 * logged, and fields not yet set stay 0.
 */
package window.compat;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.oplus.tingle.ipc.c_2;
import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefObject;

import app.platform.DeviceVersion;
import app.platform.UnsupportedVersionException;

public class WindowCompat {

    /**
     * These package-level accessors only forward to the private resolve helpers, which the
     * WindowFlags static block needs.
     */
    static Object getZeroValue() {
        return resolveZero();
    }

    static Object getOneValue() {
        return resolveOne();
    }

    static Object getTwoValue() {
        return resolveTwo();
    }

    static Object getTwoAltValue() {
        return resolveTwoAlt();
    }

    static Object getOneAltValue() {
        return resolveOneAlt();
    }

    static Object getThreeValue() {
        return resolveThree();
    }

    static Object getZeroAltValue() {
        return resolveZeroAlt();
    }

    /**
     * The checks run in order, and the first match decides how the WindowManager is obtained. Only
     * the first branch also sets private flags on params before the view is added.
     */
    public static void addViewWithFlags(Context context, View view, WindowManager.LayoutParams params)
            throws UnsupportedVersionException {
        if (DeviceVersion.isTinglePrivateFlagVersion()) {
            // addPrivateFlags throws on versions before N, and that exception reaches the caller
            // before the view is added.
            WindowFlags.addPrivateFlags(params, 0x20000000);
            WindowManager wm = (WindowManager) c_2.e(context, Context.WINDOW_SERVICE);
            wm.addView(view, params);
        } else if (DeviceVersion.isTingleVersion()) {
            WindowManager wm = (WindowManager) c_2.e(context, Context.WINDOW_SERVICE);
            wm.addView(view, params);
        } else if (DeviceVersion.isAtLeastP()) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.addView(view, params);
        } else {
            // Every version that passes none of the three checks ends up here.
            throw new UnsupportedVersionException("not supported before P");
        }
    }

    public static class WindowFlags {

        /**
         * Read by callers as plain ints, these are 0 until the static block below assigns them,
         * and they stay 0 if it fails before reaching them.
         */
        public static int unsetAnyKey;
        public static int ignoreHomeMenuKey;
        public static int ignoreHomeKey;
        public static int ignoreMenuKey;
        public static int defaultStatusBar;
        public static int disableStatusBar;
        public static int enableStatusBar;


        /**
         * Assigned only in the hardcoded branch, each to the number in its name; the other branch
         * leaves them 0.
         */
        public static int release2020;
        public static int value16;
        public static int release2024;
        public static int release2019;
        public static int release2032;
        public static int release2039;
        public static int release2026;
        public static int release2016;
        public static int release2004;
        public static int release2009;
        public static int release2027;
        public static int release2036;
        public static int release2015;
        public static int release2000;
        public static int release2014;
        public static int release2017;
        public static int release2038;

        static {
            // A single try wraps every assignment. If one cast or reflective read throws, the rest
            // are skipped while the fields already set keep their values.
            try {
                if (DeviceVersion.isHardcodedFlagsVersion()) {
                    // Each resolve helper returns null when neither of its version checks holds.
                    // Unboxing that null throws NullPointerException, which the catch below logs.
                    unsetAnyKey = (int) getZeroAltValue();
                    ignoreHomeMenuKey = (int) getOneAltValue();
                    ignoreHomeKey = (int) getTwoAltValue();
                    ignoreMenuKey = (int) getThreeValue();

                    defaultStatusBar = (int) getZeroValue();
                    disableStatusBar = (int) getOneValue();
                    enableStatusBar = (int) getTwoValue();

                    release2020 = 2020;
                    value16 = 16;
                    release2024 = 2024;
                    release2019 = 2019;
                    release2032 = 2032;
                    release2039 = 2039;
                    release2026 = 2026;
                    release2016 = 2016;
                    release2004 = 2004;
                    release2009 = 2009;
                    release2027 = 2027;
                    release2036 = 2036;
                    release2015 = 2015;
                    release2000 = 2000;
                    release2014 = 2014;
                    release2017 = 2017;
                    release2038 = 2038;
                } else if (DeviceVersion.isStatusBarFieldsVersion()) {
                    // Before N the four key fields are not read here and remain 0. The three
                    // status-bar fields are read either way.
                    if (DeviceVersion.isAtLeastN()) {
                        ignoreHomeMenuKey = (int) StatusBarKeys.getIgnoreHomeMenuKey().get(null);
                        unsetAnyKey = (int) StatusBarKeys.getUnsetAnyKey().get(null);
                        ignoreHomeKey = (int) StatusBarKeys.getIgnoreHomeKey().get(null);
                        ignoreMenuKey = (int) StatusBarKeys.getIgnoreMenuKey().get(null);
                    }
                    defaultStatusBar = (int) StatusBarKeys.getDefaultStatusBar().get(null);
                    disableStatusBar = (int) StatusBarKeys.getDisableStatusBar().get(null);
                    enableStatusBar = (int) StatusBarKeys.getEnableStatusBar().get(null);
                } else {
                    // When neither version check matches, all fields remain 0, and the catch below
                    // logs this exception.
                    throw new UnsupportedVersionException();
                }
            } catch (Throwable e) {
                // Exceptions are not rethrown, so class loading always succeeds, and the error
                // only shows in the log under this tag.
                Log.e("WindowManagerNative", e.toString());
            }
        }

        /**
         * Add private flags to specified window.
         */
        public static void addPrivateFlags(WindowManager.LayoutParams params, int privateFlags)
                throws UnsupportedVersionException {
            // The given bits are ORed in, so flags that are already set are kept. Null params are
            // skipped quietly on N and later, while earlier versions throw even for null.
            if (DeviceVersion.isAtLeastN()) {
                if (null != params) {
                    params.privateFlags |= privateFlags;
                }
            } else {
                throw new UnsupportedVersionException("not supported before N");
            }
        }

        /**
         * Holds the RefObject handles for the reflected LayoutParams constants. Each getter
         * returns whatever the static load left in its field, and the WindowFlags static block
         * reads each one with get(null), as a static field.
         */
        private static class StatusBarKeys {

            private static RefObject<Integer> IGNORE_HOME_MENU_KEY;
            private static RefObject<Integer> UNSET_ANY_KEY;
            private static RefObject<Integer> IGNORE_HOME_KEY;
            private static RefObject<Integer> IGNORE_MENU_KEY;

            private static RefObject<Integer> isDisableStatusBar;
            private static RefObject<Integer> DEFAULT_STATUS_BAR;
            private static RefObject<Integer> DISABLE_STATUS_BAR;
            private static RefObject<Integer> ENABLE_STATUS_BAR;

            static {
                // RefClass.load receives this class and WindowManager.LayoutParams. It runs the
                // first time a getter is called, which happens inside WindowFlags' try block, so a
                // failure here is caught and logged there.
                RefClass.load(StatusBarKeys.class, WindowManager.LayoutParams.class);
            }

            static RefObject getDefaultStatusBar() {
                return DEFAULT_STATUS_BAR;
            }

            static RefObject getDisableStatusBar() {
                return DISABLE_STATUS_BAR;
            }

            static RefObject getEnableStatusBar() {
                return ENABLE_STATUS_BAR;
            }

            static RefObject getIgnoreHomeKey() {
                return IGNORE_HOME_KEY;
            }

            static RefObject getIgnoreHomeMenuKey() {
                return IGNORE_HOME_MENU_KEY;
            }

            static RefObject getIgnoreMenuKey() {
                return IGNORE_MENU_KEY;
            }

            static RefObject getUnsetAnyKey() {
                return UNSET_ANY_KEY;
            }
        }

    }

    /**
     * Builds insets from the Rect only when DeviceVersion allows it, and throws otherwise.
     */
    public static WindowInsets createWindowInsets(Rect contentInsets) throws UnsupportedVersionException {
        if (DeviceVersion.isWindowInsetsRectSupported()) {
            return new WindowInsets(contentInsets);
        }
        throw new UnsupportedVersionException();
    }

    /**
     * Each resolve helper returns the same boxed number under either version check and returns
     * null under neither, which the WindowFlags static block then unboxes.
     */
    private static Object resolveZero() {
        Object value = null;
        if (DeviceVersion.isTinglePrivateFlagVersion()) {
            value = 0;
        } else if (DeviceVersion.isFixedKeyValueVersion()) {
            value = 0;
        }
        return value;
    }

    private static Object resolveOne() {
        Object value = null;
        if (DeviceVersion.isTinglePrivateFlagVersion()) {
            value = 1;
        } else if (DeviceVersion.isFixedKeyValueVersion()) {
            value = 1;
        }
        return value;
    }

    private static Object resolveTwo() {
        Object value = null;
        if (DeviceVersion.isTinglePrivateFlagVersion()) {
            value = 2;
        } else if (DeviceVersion.isFixedKeyValueVersion()) {
            value = 2;
        }
        return value;
    }

    private static Object resolveTwoAlt() {
        Object value = null;
        if (DeviceVersion.isTinglePrivateFlagVersion()) {
            value = 2;
        } else if (DeviceVersion.isFixedKeyValueVersion()) {
            value = 2;
        }
        return value;
    }

    private static Object resolveOneAlt() {
        Object value = null;
        if (DeviceVersion.isTinglePrivateFlagVersion()) {
            value = 1;
        } else if (DeviceVersion.isFixedKeyValueVersion()) {
            value = 1;
        }
        return value;
    }

    private static Object resolveThree() {
        Object value = null;
        if (DeviceVersion.isTinglePrivateFlagVersion()) {
            value = 3;
        } else if (DeviceVersion.isFixedKeyValueVersion()) {
            value = 3;
        }
        return value;
    }

    private static Object resolveZeroAlt() {
        Object value = null;
        if (DeviceVersion.isTinglePrivateFlagVersion()) {
            value = 0;
        } else if (DeviceVersion.isFixedKeyValueVersion()) {
            value = 0;
        }
        return value;
    }
}
