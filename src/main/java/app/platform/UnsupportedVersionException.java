package app.platform;

/** A call that the device's Android version does not offer. */
public class UnsupportedVersionException extends Exception {
    public UnsupportedVersionException() {
        super();
    }

    public UnsupportedVersionException(String message) {
        super(message);
    }
}
