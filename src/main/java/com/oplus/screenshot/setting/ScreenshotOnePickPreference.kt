/*
 * Two-choice picker for the preview position, with each option shown by a ScreenshotPickLayout
 * holding a title and day and night images. On each bind it finds the left_pick and right_pick
 * layouts and sets click handlers for positions 0 and 1. It then chooses images by device kind and
 * swaps the two options in right-to-left layouts. selectedPosition survives rebinds: a click
 * stores the new value and notifies the change listener, while the restore during a bind passes
 * isSync so no listener fires.
 */
package com.oplus.screenshot.setting

import android.content.Context
import android.util.AttributeSet
import androidx.preference.PreferenceViewHolder
import app.device.utils.DeviceUtils
import com.oplus.screenshot.DrawableResources as DrawableIds
import com.oplus.screenshot.R.id as IdIds
import app.resources2.StringIds
import com.garberex.appcompat.preference.COUIPreference
import log.LogHub

class ScreenshotOnePickPreference : COUIPreference {

    /**
     * 0 checks the leftLayout view and any other value checks the rightLayout view; under RTL the
     * leftLayout view carries the right option.
     */
    private var selectedPosition: Int = 0
    private var leftLayout: ScreenshotPickLayout? = null
    private var rightLayout: ScreenshotPickLayout? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        applyLayoutForDevice()
    }

    private data class PickItemInfo(
        val title: Int,
        val img: Int,
        val imgNight: Int
    )

    private object LeftPickOption {
        private fun createLeftItem(imgRes: Int, imgNightRes: Int): PickItemInfo {
            return PickItemInfo(
                title = StringIds.setting_preview_position_option_left,
                img = imgRes,
                imgNight = imgNightRes
            ).checkItem()
        }

        private fun PickItemInfo.checkItem(): PickItemInfo = this

        @JvmStatic
        fun left(imgRes: Int, imgNightRes: Int): PickItemInfo = createLeftItem(imgRes, imgNightRes)
    }

    private object RightPickOption {
        private fun createRightItem(imgRes: Int, imgNightRes: Int): PickItemInfo {
            return PickItemInfo(
                title = StringIds.setting_preview_position_option_right,
                img = imgRes,
                imgNight = imgNightRes
            ).checkItem()
        }

        private fun PickItemInfo.checkItem(): PickItemInfo = this

        @JvmStatic
        fun right(imgRes: Int, imgNightRes: Int): PickItemInfo = createRightItem(imgRes, imgNightRes)
    }

    fun getLeftLayout(): ScreenshotPickLayout? {
       return leftLayout
    }

    fun getRightLayout(): ScreenshotPickLayout? {
        return rightLayout
    }

    fun applyLayoutForDevice() {
        // Pad is checked first, so a device that is both a pad and unfolded gets the pad images;
        // all other devices fall back to the phone images.
        val (left, right) = if (DeviceUtils.isPad(context)) {
            LeftPickOption.left(
                DrawableIds.setting_float_pad_left,
                DrawableIds.setting_float_pad_left_night
            ) to RightPickOption.right(
                DrawableIds.setting_float_pad_right,
                DrawableIds.setting_float_pad_right_night
            )
        } else if (DeviceUtils.isUnfolded(context)) {
            LeftPickOption.left(
                DrawableIds.setting_float_unfold_left,
                DrawableIds.setting_float_unfold_left_night
            ) to RightPickOption.right(
                DrawableIds.setting_float_unfold_right,
                DrawableIds.setting_float_unfold_right_night
            )
        } else {
            LeftPickOption.left(
                DrawableIds.setting_float_phone_left,
                DrawableIds.setting_float_phone_left_night
            ) to RightPickOption.right(
                DrawableIds.setting_float_phone_right,
                DrawableIds.setting_float_phone_right_night
            )
        }
        // In right-to-left layouts the options trade views: the leftLayout view gets the right
        // option's title and images, and the rightLayout view gets the left option's.
        if (DeviceUtils.isRtlLayout()) {
            bindLeftLayout(
                right.title,
                right.img,
                right.imgNight
            )
            bindRightLayout(
                left.title,
                left.img,
                left.imgNight
            )
        } else {
            bindLeftLayout(
                left.title,
                left.img,
                left.imgNight
            )
            bindRightLayout(
                right.title,
                right.img,
                right.imgNight
            )
        }
    }

    private fun initHolder(holder: PreferenceViewHolder?) {
        leftLayout = holder?.itemView?.findViewById(IdIds.left_pick)
        rightLayout = holder?.itemView?.findViewById(IdIds.right_pick)
        leftLayout?.setOnClickListener {
            setPosition(0)
        }
        rightLayout?.setOnClickListener {
            setPosition(1)
        }
        // Runs only after both layouts are looked up, because bindLeftLayout and bindRightLayout
        // do nothing while those fields are null.
        applyLayoutForDevice()
        LogHub.info("ScreenshotOnePickPreference", "setPositionValue:initHolder")
        // Re-applies the stored selection over the unchecked state left by binding, with
        // isSync=true so a rebind does not call the change listener.
        setPosition(selectedPosition, true)
    }

    /**
     * Returns true, while COUISwitchWithoutDividerPreference returns false from the same hook.
     */
    override fun a(): Boolean {
        return true
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        initHolder(holder)
    }

    /**
     * The checks and selectedPosition are updated before the listener is called, and the return
     * value of callChangeListener is not used. For example, setPosition(2) checks the right view,
     * stores 2 and passes 2 to the listener.
     */
    fun setPosition(position: Int, isSync: Boolean = false) {
        LogHub.debugLazy(TAG) { "setPositionValue:$position" }
        selectedPosition = position
        if (selectedPosition == 0) {
            leftLayout?.setCheckChange(true)
            rightLayout?.setCheckChange(false)
        } else {
            leftLayout?.setCheckChange(false)
            rightLayout?.setCheckChange(true)
        }
        if (!isSync) {
            callChangeListener(position)
        }
    }

    /**
     * Each bind clears the check mark, so setPosition has to follow for a selection to show.
     */
    fun bindLeftLayout(title: Int, image: Int, imageNight: Int) {
        leftLayout?.setTitle(title)
        leftLayout?.setImage(image, imageNight)
        leftLayout?.setCheckChange(false)
    }

    fun bindRightLayout(title: Int, image: Int, imageNight: Int) {
        rightLayout?.setTitle(title)
        rightLayout?.setImage(image, imageNight)
        rightLayout?.setCheckChange(false)
    }

    companion object {
        private const val TAG = "ScreenshotOnePickPreference"
    }
}
