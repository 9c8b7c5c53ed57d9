/*
 * Lets an implementer report whether it is available; the default always answers true.
 */
package app.gainmap;

public interface AvailabilityCheck {
    default boolean isAvailable() {
        return true;
    }
}
