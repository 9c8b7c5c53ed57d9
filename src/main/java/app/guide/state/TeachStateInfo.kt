/*
 * Describes one teaching mode as a type code, three resource ids, an optional current step and a
 * gravity flag, and offers shared preset instances for each mode. Phone and pad presets of the
 * same gesture share type and animation but differ in background drawables. The three split-screen
 * presets share background and animation and differ in type and gravity. Equality and hashing are
 * by value over all six fields, so separately built instances with the same values compare equal.
 */
package app.guide.state

import app.guide.DrawableIds
import app.guide.RawResourceIds

class TeachStateInfo(
    @TeachType val type:Int,
    val bgRes:Int, val fakeRes: Int, val animRes:Int,
    var step: TeachStateStep? = null,  // 当前step
    val gravity:Int = 0  // 特殊模式标记位
) {
    companion object {
        @JvmStatic
        val swipeDownState = TeachStateInfo(1
            ,DrawableIds.guide_gestures_teach_bg,DrawableIds.guide_gestures_teach_bg
            , RawResourceIds.guide_gestures_teach_three_fingers_swipe_down)

        @JvmStatic
        val pressState = TeachStateInfo(2
            ,DrawableIds.guide_gestures_teach_bg,DrawableIds.guide_gestures_teach_bg
            , RawResourceIds.guide_gestures_teach_three_fingers_press)

        @JvmStatic
        val pressEditState = TeachStateInfo(4
            ,DrawableIds.guide_gestures_teach_bg,DrawableIds.guide_gestures_teach_bg
            , RawResourceIds.guide_gestures_teach_three_fingers_press_edit)

        @JvmStatic
        val swipeOutScreenState = TeachStateInfo(8
            ,DrawableIds.guide_gestures_teach_three_fingers_press_down_out_bg,DrawableIds.guide_gestures_teach_three_fingers_press_down_out_bg_long
            , RawResourceIds.guide_gestures_teach_three_fingers_swipe_to_out_screen)


        @JvmStatic
        val swipeDownPadState = TeachStateInfo(1
            ,DrawableIds.guide_gestures_teach_bg_pad,DrawableIds.guide_gestures_teach_bg_pad
            , RawResourceIds.guide_gestures_teach_three_fingers_swipe_down)

        @JvmStatic
        val pressPadState = TeachStateInfo(2
            ,DrawableIds.guide_gestures_teach_bg_press_pad,DrawableIds.guide_gestures_teach_bg_press_pad
            , RawResourceIds.guide_gestures_teach_three_fingers_press)

        @JvmStatic
        val pressEditPadState = TeachStateInfo(4
            ,DrawableIds.guide_gestures_teach_bg_press_pad,DrawableIds.guide_gestures_teach_bg_press_pad
            , RawResourceIds.guide_gestures_teach_three_fingers_press_edit)

        @JvmStatic
        val swipeOutScreenPadState = TeachStateInfo(8
            ,DrawableIds.guide_gestures_teach_three_fingers_press_down_out_bg_pad,DrawableIds.guide_gestures_teach_three_fingers_press_down_out_bg_long_pad
            , RawResourceIds.guide_gestures_teach_three_fingers_swipe_to_out_screen)

        /**
         * The left and right split presets set gravity 1 and 2, while the center preset below
         * leaves the default 0.
         */
        @JvmStatic
        val splitScreenLeftState = TeachStateInfo(49
            ,DrawableIds.guide_gestures_teach_bg_split_screen,DrawableIds.guide_gestures_teach_bg_split_screen
            , RawResourceIds.guide_gestures_teach_three_fingers_swipe_down,gravity = 1)


        @JvmStatic
        val splitScreenRightState = TeachStateInfo(81
            ,DrawableIds.guide_gestures_teach_bg_split_screen,DrawableIds.guide_gestures_teach_bg_split_screen
            , RawResourceIds.guide_gestures_teach_three_fingers_swipe_down,gravity = 2)


        @JvmStatic
        val splitScreenCenterState = TeachStateInfo(145
            ,DrawableIds.guide_gestures_teach_bg_split_screen,DrawableIds.guide_gestures_teach_bg_split_screen
            , RawResourceIds.guide_gestures_teach_three_fingers_swipe_down)

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TeachStateInfo) return false

        if (type != other.type) return false
        if (bgRes != other.bgRes) return false
        if (fakeRes != other.fakeRes) return false
        if (animRes != other.animRes) return false
        // step is compared with TeachStateStep.equals, so two infos holding distinct but
        // equal-valued steps are equal. A null step only matches another null step.
        if (step != other.step) return false
        if (gravity != other.gravity) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier fold in the same field order as equals, and a null step
        // contributes 0. Because step is a var, setting it changes the hash, so an instance must
        // not be mutated while it is used as a key in a hash-based set or map.
        var result = type
        result = 31 * result + bgRes
        result = 31 * result + fakeRes
        result = 31 * result + animRes
        result = 31 * result + (step?.hashCode() ?: 0)
        result = 31 * result + gravity.hashCode()
        return result
    }

    override fun toString(): String {
        return "TeachStateInfo(type=$type, bgRes=$bgRes, fakeRes=$fakeRes, animRes=$animRes, step=$step, gravity=$gravity)"
    }


}
