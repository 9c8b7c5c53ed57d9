/*
 * A selectable option tile that shows a title, a preview image and a radio button, all inflated
 * from one layout into this LinearLayout. setCheckChange keeps the button state and the title's
 * color, weight and force-dark flag in step. setTitle sets the label. setImage stores two drawable
 * ids, resizes the preview for large or unfolded screens, and then shows one of the two.
 */
package com.oplus.screenshot.setting

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.device.utils.DeviceUtils
import app.device.utils.ThemeUtils
import com.oplus.screenshot.ColorResources as ColorIds
import app.resources2.DimenIds
import com.oplus.screenshot.R.id as ViewIds
import com.oplus.screenshot.R.layout as LayoutIds
import screenshot.extend.isFolded
import screenshot.extend.isTablet

class ScreenshotPickLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Because inflate is given this view as the parent, the layout is attached here and the
     * returned view is this layout itself, so width changes made through rootLayout apply to the
     * whole tile.
     */
    val rootLayout: View = LayoutInflater.from(context)
        .inflate(LayoutIds.setting_pick_layout, this)

    private val title: TextView = rootLayout.findViewById(ViewIds.pick_title)

    val img: ImageView = rootLayout.findViewById(ViewIds.pick_img)

    private val btn: RadioButton = rootLayout.findViewById(ViewIds.pick_btn)

    /**
     * Both title colors are read once at construction, so a later theme change only reaches a new
     * instance.
     */
    private val checkedTextColor: Int = ThemeUtils.getPrimaryColor(context)

    private val unCheckedTextColor: Int = ContextCompat.getColor(
        context,
        ColorIds.setting_desc_text_color
    )

    var imgId: Int = -1

    var imgNightId: Int = -1

    fun setCheckChange(checked: Boolean) {
        btn.isChecked = checked
        if (checked) {
            // Forced dark is turned off while the tile is checked, so the system cannot recolor
            // the primary-color title.
            title.isForceDarkAllowed = false
            title.setTextColor(checkedTextColor)
            title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        } else {
            title.isForceDarkAllowed = true
            title.setTextColor(unCheckedTextColor)
            title.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }

    fun setImage(imgId: Int, imgNightId: Int) {
        this.imgId = imgId
        this.imgNightId = imgNightId

        // A pad that is not folded gets the large portrait size. The unfolded block below runs
        // afterwards, so when both conditions hold, the unfold size wins.
        if (DeviceUtils.isPad(context) && !context.isFolded()) {
            val imgParams = img.layoutParams
            imgParams.width = resources.getDimensionPixelSize(
                DimenIds.settings_position_img_width_large_portrait
            )
            imgParams.height = resources.getDimensionPixelSize(
                DimenIds.setting_position_img_height_large_portrait
            )
            img.layoutParams = imgParams
        }

        if (DeviceUtils.isUnfolded(context)) {
            val imgParams = img.layoutParams
            imgParams.width = resources.getDimensionPixelSize(
                DimenIds.settings_position_img_width_unfold
            )
            imgParams.height = resources.getDimensionPixelSize(
                DimenIds.settings_position_img_height_unfold
            )
            img.layoutParams = imgParams

            // The tile's own width is set to the unfold image width.
            val rootParams = rootLayout.layoutParams
            rootParams.width = resources.getDimensionPixelSize(
                DimenIds.settings_position_img_width_unfold
            )
            rootLayout.layoutParams = rootParams
        }

        // On tablets the id passed as imgNightId is displayed, and otherwise imgId is shown. Both
        // ids are stored either way.
        if (context.isTablet) {
            img.setImageResource(this.imgNightId)
        } else {
            img.setImageResource(imgId)
        }
    }

    fun setTitle(titleResId: Int) {
        title.setText(titleResId)
    }
}
