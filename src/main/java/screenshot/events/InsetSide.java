package screenshot.events;

/**
 * The sides of a window where inset views are placed.
 */
public enum InsetSide {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
