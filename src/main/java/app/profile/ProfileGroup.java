/*
 * Bundles profile entries with the build metadata that supplies their version.
 */
package app.profile;

import java.util.ArrayList;

public class ProfileGroup implements Versioned {
    public BuildInfo info;
    public ArrayList<ProfileEntry> entries;

    @Override
    public int getVersion() {
        // Throws NullPointerException if info was never assigned.
        return info.version;
    }
}
