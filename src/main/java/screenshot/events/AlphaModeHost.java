package screenshot.events;

/**
 * A window root that can switch its content to the half-transparent mode.
 */
public interface AlphaModeHost {
    void startAlphaMode();
}
