/*
 * Groups integer identifiers in one final class so other code can refer to them by field name.
 */
package app.dimen;

public final class MiscResIds {
    /**
     * These fields are static but not final, so any code may reassign them at runtime.
     */
    public static int network_security_config = 2131951617;
    public static int preference_screenshot_intro = 2131951618;
    public static int standalone_badge = 2131951623;
    public static int standalone_badge_gravity_bottom_end = 2131951624;
    public static int standalone_badge_gravity_bottom_start = 2131951625;
    public static int standalone_badge_gravity_top_start = 2131951626;
    public static int standalone_badge_offset = 2131951627;
}
