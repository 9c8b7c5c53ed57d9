/*
 * Chooses the corner radius and weight from resources according to the smooth-rounding mode
 * reported by PathUtil.
 */
package app.screenshot.layout

import android.content.Context
import app.geometry.PathUtil
import com.oplus.screenshot.R

object RoundCornerProvider {
    @JvmStatic
    fun getRadiusInfo(context: Context): RadiusInfo {
        val radius: Float
        val weight: Float
        // Mode 0 and any unknown mode use a fixed weight of 0.99 with different radius dimensions;
        // only mode 1 also reads its weight from resources.
        when(PathUtil.getSmoothRoundedMode()) {
            0 -> {
                radius = context.resources.getDimension(R.dimen.float_coui_round_corner)
                weight = 0.99f
            }
            1 -> {
                radius = context.resources.getDimension(R.dimen.coui_round_corner_l_radius)
                weight = context.resources.getFloat(R.dimen.coui_round_corner_l_weight)
            }
            else -> {
                radius = context.resources.getDimension(R.dimen.float_round_corner)
                weight = 0.99f
            }
        }
        return RadiusInfo(radius, weight)
    }
}
