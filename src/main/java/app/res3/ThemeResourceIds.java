/*
 * Holds integer resource ids for a set of theme arrays and one privacy list, kept as public static
 * fields that any caller can read or reassign.
 */
package app.res3;

public final class ThemeResourceIds {
    /**
     * These fields are not final, so code can overwrite them at runtime and later readers will see
     * the new value.
     */
    public static int coui_theme_arrays_ids = 2130903045;
    public static int coui_theme_arrays_first= 2130903043;
    public static int coui_theme_arrays_second= 2130903046;
    public static int coui_theme_arrays_third= 2130903048;
    public static int coui_theme_arrays_fourth= 2130903044;
    public static int coui_theme_arrays_fifth= 2130903042;
    public static int coui_theme_arrays_single= 2130903047;
    public static int coui_theme_arrays_default_patch = 2130903040;
    public static int coui_theme_arrays_default_patch_r = 2130903041;
    public static int privacy_applications = 2130903049;
}
