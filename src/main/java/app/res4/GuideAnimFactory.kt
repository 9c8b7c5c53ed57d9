/*
 * Builds the list of gesture-guide animation entries shown to the user. The entries are chosen by
 * device form (pad, unfolded or phone) and by bits in an integer type mask. addGuideItems picks
 * one of three per-form builders. Each builder tests the bits 1, 2, 8 and 16 in a fixed order and
 * appends items made by the shared create helpers. The helpers pair a guide text and a title with
 * light and dark animation ids. The split-screen entry also depends on the light-device check and,
 * outside phones, on a fold check that needs API 33.
 */
package app.res4

import android.content.Context
import app.device.utils.BigScreenFeatureUtils
import app.device.utils.DeviceLightUtils
import app.device.utils.DeviceUtils
import com.oplus.screenshot.version.AndroidVersion
import screenshot.extend.hasAllFlags as hasFlag
import screenshot.extend.isFolded

object GuideAnimFactory {

    /**
     * Appends to the caller's list and never clears it, so existing entries stay in front. A type
     * of 0 adds nothing.
     */
    @JvmStatic
    fun addGuideItems(context: Context, list: MutableList<GuideAnimItem>, type: Int, autoRepeatLimit: Int) {
        // The pad check comes first, so a device that is both a pad and unfolded gets the pad
        // guides.
        if (DeviceUtils.isPad(context)) {
            // plate
            addPadGuides(context, list, type, autoRepeatLimit)
        } else if (DeviceUtils.isUnfolded(context)) {
            // unfold
            addUnfoldGuides(context, list, type, autoRepeatLimit)
        } else {
            // phone
            addPhoneGuides(context, list, type, autoRepeatLimit)
        }
    }

    private fun addPhoneGuides(
        context: Context,
        list: MutableList<GuideAnimItem>,
        type: Int,
        autoRepeatLimit: Int
    ) {
        // type is used as a bit set. Bit 1 is swipe-down, 2 is press, 8 is swipe-out and 16 is
        // split-screen; bit 4 is not tested here.
        if (type.hasFlag(1)) {
            list.add(
                createSwipeDownItem(
                    RawResources.guide_anim_three_fingers_swipe_down,
                    RawResources.guide_anim_three_fingers_swipe_down_night,
                    autoRepeatLimit
                )
            )
        }
        // Bit 2 adds two entries, press-edit and then press. For example, type 3 on a phone yields
        // swipe-down, press-edit, press.
        if (type.hasFlag(2)) {
            list.add(
                createPressEditItem(
                    RawResources.guide_anim_three_fingers_press_edit,
                    RawResources.guide_anim_three_fingers_press_edit_night,
                    autoRepeatLimit
                )
            )
            list.add(
                createPressItem(
                    RawResources.guide_anim_three_fingers_press,
                    RawResources.guide_anim_three_fingers_press_night,
                    autoRepeatLimit
                )
            )
        }
        if (type.hasFlag(8)) {
            list.add(
                createSwipeOutItem(
                    RawResources.guide_anim_three_fingers_swipe_to_out_screen,
                    RawResources.guide_anim_three_fingers_swipe_to_out_screen_night,
                    autoRepeatLimit
                )
            )
        }
        // On phones the split-screen entry appears only on legacy light devices. There is no fold
        // fallback here, unlike the pad and unfold builders.
        if (type.hasFlag(16) && DeviceLightUtils.isLegacyLightDevice(context)) {
            list.add(
                createSplitScreenItem(
                    RawResources.guide_anim_split_screen,
                    RawResources.guide_anim_split_screen_night,
                    autoRepeatLimit
                )
            )
        }
    }

    /**
     * Every create helper passes the same "images/" asset path and differs only in the text and
     * title resources.
     */
    private fun createPressEditItem(
        animId: Int,
        animIdInDark: Int,
        autoRepeatLimit: Int
    ): GuideAnimItem {
        return GuideAnimItem(
            StringRes.guide_three_fingers_press_edit_v1,
            StringRes.tips_area_screenshot_gesture,
            animId,
            "images/",
            animIdInDark, autoRepeatLimit
        )
    }

    /**
     * Shares its title resource with the press-edit entry, so the two entries differ only in guide
     * text and animation.
     */
    private fun createPressItem(
        animId: Int,
        animIdInDark: Int,
        autoRepeatLimit: Int
    ): GuideAnimItem {
        return GuideAnimItem(
            StringRes.guide_three_fingers_press_v5,
            StringRes.tips_area_screenshot_gesture,
            animId,
            "images/",
            animIdInDark, autoRepeatLimit
        )
    }

    /**
     * Pairs the swipe-out guide text with the longshot title.
     */
    private fun createSwipeOutItem(
        animId: Int,
        animIdInDark: Int,
        autoRepeatLimit: Int
    ): GuideAnimItem {
        return GuideAnimItem(
            StringRes.guide_three_fingers_swipe_to_out_screen_v2,
            StringRes.tips_longshot_gesture,
            animId,
            "images/",
            animIdInDark, autoRepeatLimit
        )
    }

    private fun createSplitScreenItem(
        animId: Int,
        animIdInDark: Int,
        autoRepeatLimit: Int
    ): GuideAnimItem {
        return GuideAnimItem(
            StringRes.guilde_tips_split_screen_shots,
            StringRes.tips_split_screenshot_gesture_v2,
            animId,
            "images/",
            animIdInDark, autoRepeatLimit
        )
    }

    /**
     * Used by all three builders for bit 1, with animation ids specific to each form.
     */
    private fun createSwipeDownItem(
        animId: Int,
        animIdInDark: Int,
        autoRepeatLimit: Int
    ): GuideAnimItem {
        return GuideAnimItem(
            StringRes.guide_three_fingers_swipe_donw,
            StringRes.tips_screenshot_gesture,
            animId,
            "images/",
            animIdInDark, autoRepeatLimit
        )
    }

    /**
     * Same bit order as the phone builder, but with pad-specific animation resources.
     */
    private fun addPadGuides(
        context: Context,
        list: MutableList<GuideAnimItem>,
        type: Int,
        autoRepeatLimit: Int
    ) {
        if (type.hasFlag(1)) {
            list.add(
                createSwipeDownItem(
                    RawResources.guide_anim_three_fingers_swipe_down_pad,
                    RawResources.guide_anim_three_fingers_swipe_down_pad_night,
                    autoRepeatLimit
                )
            )
        }
        if (type.hasFlag(2)) {
            list.add(
                createPressEditItem(
                    RawResources.guide_anim_three_fingers_press_edit_pad,
                    RawResources.guide_anim_three_fingers_press_edit_night_pad_night,
                    autoRepeatLimit
                )
            )
            list.add(
                createPressItem(
                    RawResources.guide_anim_three_fingers_press_pad,
                    RawResources.guide_anim_three_fingers_press_pad_night,
                    autoRepeatLimit
                )
            )
        }
        if (type.hasFlag(8)) {
            list.add(
                createSwipeOutItem(
                    RawResources.guide_anim_three_fingers_swipe_to_out_screen_pad,
                    RawResources.guide_anim_three_fingers_swipe_to_out_screen_pad_night,
                    autoRepeatLimit
                )
            )
        }
        // Legacy light devices get the standard pad split-screen animation. Otherwise the older
        // variant is added only when confidential split is enabled and the context reports folded.
        // If neither holds, nothing is added for bit 16.
        if (type.hasFlag(16)) {
            if (DeviceLightUtils.isLegacyLightDevice(context))
                list.add(
                    createSplitScreenItem(
                        RawResources.guide_anim_split_screen_pad,
                        RawResources.guide_anim_split_screen_pad_night,
                        autoRepeatLimit
                    )
                )
            else if (isFoldDisplay(context) && context.isFolded()) {
                list.add(
                    createSplitScreenItem(
                        RawResources.guide_anim_split_screen_pad_old,
                        RawResources.guide_anim_split_screen_pad_old_night,
                        autoRepeatLimit
                    )
                )
            }
        }
    }

    /**
     * Mirrors the pad builder, using the unfold animation resources.
     */
    private fun addUnfoldGuides(
        context: Context,
        list: MutableList<GuideAnimItem>,
        type: Int,
        autoRepeatLimit: Int
    ) {
        if (type.hasFlag(1)) {
            list.add(
                createSwipeDownItem(
                    RawResources.guide_anim_three_fingers_swipe_down_unfold,
                    RawResources.guide_anim_three_fingers_swipe_down_night_unfold,
                    autoRepeatLimit
                )
            )
        }
        if (type.hasFlag(2)) {
            list.add(
                createPressEditItem(
                    RawResources.guide_anim_three_fingers_press_edit_unfold,
                    RawResources.guide_anim_three_fingers_press_edit_night_unfold,
                    autoRepeatLimit
                )
            )
            list.add(
                createPressItem(
                    RawResources.guide_anim_three_fingers_press_unfold,
                    RawResources.guide_anim_three_fingers_press_night_unfold,
                    autoRepeatLimit
                )
            )
        }
        if (type.hasFlag(8)) {
            list.add(
                createSwipeOutItem(
                    RawResources.guide_anim_three_fingers_swipe_to_out_screen_unfold,
                    RawResources.guide_anim_three_fingers_swipe_to_out_screen_night_unfold,
                    autoRepeatLimit
                )
            )
        }
        // Same two-way choice as on pads: the legacy light variant, otherwise the older variant
        // when folded with confidential split enabled.
        if (type.hasFlag(16)) {
            if (DeviceLightUtils.isLegacyLightDevice(context))
                list.add(
                    createSplitScreenItem(
                        RawResources.guide_anim_split_screen_unfold,
                        RawResources.guide_anim_split_screen_unfold_night,
                        autoRepeatLimit
                    )
                )
            else if (isFoldDisplay(context) && context.isFolded()) {
                list.add(
                    createSplitScreenItem(
                        RawResources.guide_anim_split_screen_unfold_old,
                        RawResources.guide_anim_split_screen_unfold_old_night,
                        autoRepeatLimit
                    )
                )
            }
        }
    }

    /**
     * Also called from outside through JvmStatic. It reports whether the fold-display split-screen
     * path applies.
     */
    @JvmStatic
    fun isFoldDisplay(context: Context): Boolean {
        // Below API 33 the feature query is skipped and the answer is false.
        if (!AndroidVersion.isAtLeast(33)) return false
        return BigScreenFeatureUtils.isConfidentialSplitEnabled(context)
    }
}
