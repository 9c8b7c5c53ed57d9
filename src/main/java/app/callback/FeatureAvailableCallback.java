package app.callback;

public interface FeatureAvailableCallback {
    /**
     * Return the interface implementation result.
     *
     * @param result whether the feature is available
     */
    void featureAvailable(boolean result);
}
