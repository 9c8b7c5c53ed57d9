package app.profile;

/**
 * A configuration that says which version of its format it is.
 */
public interface Versioned {
    int getVersion();
}
