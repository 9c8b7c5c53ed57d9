// Stand-in for the OS feature config of releases before Android 14: no maker features on this host.
package featureconfig;

public final class LegacyFeatureConfig {
    private LegacyFeatureConfig() {
    }

    public static boolean hasFeature(String name) {
        return false;
    }
}
