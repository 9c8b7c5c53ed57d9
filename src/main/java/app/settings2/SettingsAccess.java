/*
 * Static wrappers that read integer values from the Global, Secure and System settings tables
 * through a ContentResolver.
 */
package app.settings2;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Turns off the lint MissingPermission warning for every method in the class.
 */
@SuppressLint("MissingPermission")
public class SettingsAccess {
    /**
     * Returns def when the named setting is missing or is not an integer.
     */
    public static int getGlobalInt(ContentResolver cr, String name,int def) {
        return Settings.Global.getInt(cr, name, def);
    }
    public static int getSecureInt(ContentResolver cr, String name,int def) {
        return Settings.Secure.getInt(cr, name, def);
    }
    public static int getSystemInt(ContentResolver cr, String name,int def) {
        return Settings.System.getInt(cr, name, def);
    }
}
