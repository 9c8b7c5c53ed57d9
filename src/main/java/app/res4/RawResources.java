/*
 * Declares a flat table of named int values for animation and sound entries, grouped in blocks
 * whose names combine a base animation with suffixes such as _night, _pad, _unfold and _old; code
 * elsewhere reads a field by name to get its number.
 */
package app.res4;

/**
 * Fields are public static but not final, so they are not compile-time constants: readers see the
 * current value at run time, and any code can reassign one.
 */
public final class RawResources {
    /**
     * Within each block the values rise by one in declaration order, here 2131689482 to
     * 2131689484.
     */
    public static int coui_anim_loading = 2131689482;
    public static int coui_switch_sound_off = 2131689483;
    public static int coui_switch_sound_on = 2131689484;

    /**
     * A gap separates blocks: this one starts at 2131689488, four above the previous last value
     * 2131689484, and ends at 2131689493.
     */
    public static int guide_anim_split_screen = 2131689488;
    public static int guide_anim_split_screen_night = 2131689489;
    public static int guide_anim_split_screen_pad = 2131689490;
    public static int guide_anim_split_screen_pad_night = 2131689491;
    public static int guide_anim_split_screen_pad_old = 2131689492;
    public static int guide_anim_split_screen_pad_old_night = 2131689493;

    /**
     * From 2131689496 the run continues without a gap through 2131689523, so the three-finger
     * entries below follow on directly from these.
     */
    public static int guide_anim_split_screen_unfold = 2131689496;
    public static int guide_anim_split_screen_unfold_night = 2131689497;
    public static int guide_anim_split_screen_unfold_old = 2131689498;
    public static int guide_anim_split_screen_unfold_old_night = 2131689499;
    public static int guide_anim_three_fingers_press = 2131689500;
    public static int guide_anim_three_fingers_press_edit = 2131689501;
    public static int guide_anim_three_fingers_press_edit_night = 2131689502;
    public static int guide_anim_three_fingers_press_edit_night_pad_night = 2131689503;
    public static int guide_anim_three_fingers_press_edit_night_unfold = 2131689504;
    public static int guide_anim_three_fingers_press_edit_pad = 2131689505;
    public static int guide_anim_three_fingers_press_edit_unfold = 2131689506;
    public static int guide_anim_three_fingers_press_night = 2131689507;
    public static int guide_anim_three_fingers_press_night_unfold = 2131689508;
    public static int guide_anim_three_fingers_press_pad = 2131689509;
    public static int guide_anim_three_fingers_press_pad_night = 2131689510;
    public static int guide_anim_three_fingers_press_unfold = 2131689511;
    public static int guide_anim_three_fingers_swipe_down = 2131689512;
    public static int guide_anim_three_fingers_swipe_down_night = 2131689513;
    public static int guide_anim_three_fingers_swipe_down_night_unfold = 2131689514;
    public static int guide_anim_three_fingers_swipe_down_pad = 2131689515;
    public static int guide_anim_three_fingers_swipe_down_pad_night = 2131689516;
    public static int guide_anim_three_fingers_swipe_down_unfold = 2131689517;
    public static int guide_anim_three_fingers_swipe_to_out_screen = 2131689518;
    public static int guide_anim_three_fingers_swipe_to_out_screen_night = 2131689519;
    public static int guide_anim_three_fingers_swipe_to_out_screen_night_unfold = 2131689520;
    public static int guide_anim_three_fingers_swipe_to_out_screen_pad = 2131689521;
    public static int guide_anim_three_fingers_swipe_to_out_screen_pad_night = 2131689522;
    public static int guide_anim_three_fingers_swipe_to_out_screen_unfold = 2131689523;
}
