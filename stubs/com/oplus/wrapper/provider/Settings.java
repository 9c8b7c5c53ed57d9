// Stand-in for the maker's wrapper of the hidden per-user Settings readers.
package com.oplus.wrapper.provider;

import android.content.ContentResolver;

public final class Settings {
    private Settings() {
    }

    public static final class Secure {
        public static int getIntForUser(ContentResolver resolver, String name, int defaultValue, int userHandle) {
            return android.provider.Settings.Secure.getIntForUser(resolver, name, defaultValue, userHandle);
        }
    }

    public static final class System {
        private System() {
        }

        public static int getIntForUser(ContentResolver resolver, String name, int defaultValue, int userHandle) {
            // Ignores userHandle, reading the caller's own user, unlike the platform's
            // getIntForUser.
            return android.provider.Settings.System.getInt(resolver, name, defaultValue);
        }
    }
}
