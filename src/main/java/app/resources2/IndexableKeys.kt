/*
 * One list of screenshot settings preference keys, from the gesture and key options to the about,
 * privacy and licence entries.
 */
package app.resources2

/** Keys of the settings pages that the system search indexes. */
object IndexableKeys {
    @JvmField
    val ALL_SCREENSHOT_SETTINGS_INDEXABLE_KEYS: Array<String> = arrayOf(
        "pref_key_three_fingers_title",
        "pref_key_three_fingers_title_area",
        "pref_key_physical_keys",
        "pref_key_Learn_key",
        "pref_key_screenshot_show_preview_window",
        "pref_key_screenshot_float_position",
        "pref_key_del_origin_after_edit",
        "pref_key_del_origin_after_collect",
        "pref_key_screenshot_prompt_sound",
        "pref_key_screenshot_hide_system_bar",
        "pref_key_screenshot_notify_apps_capture_listeners",
        "pref_key_about_key",
        "pref_key_privacy_policy_key",
        "pref_key_open_source_license_key",
    )
}
