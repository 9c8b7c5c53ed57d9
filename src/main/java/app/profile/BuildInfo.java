/*
 * Mutable build metadata whose version field ProfileGroup reports through getVersion.
 */
package app.profile;

public class BuildInfo {
    public int version = 2;
    public String releaseDate = "2021-01-01";
    public String label = "game haptic";
}
