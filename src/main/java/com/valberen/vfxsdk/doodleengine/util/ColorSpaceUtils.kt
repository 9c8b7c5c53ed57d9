/*
 * Converts a color held in a three-float array between RGB and a hue, saturation and
 * midpoint-lightness form, overwriting the array in place. rgbToHsb turns components in 0..1 into
 * hue as a fraction of a full turn, saturation, and the average of the largest and smallest
 * channel. hsbToRgb reverses this, so (1,0,0) becomes (1,1,0.5) and back again. Both clamp every
 * output to 0..1 and need at least three elements.
 */
package com.valberen.vfxsdk.doodleengine.util

class ColorSpaceUtils {
    companion object {

        fun rgbToHsb(color: FloatArray) {
            val min = color[0].coerceAtMost(color[1]).coerceAtMost(color[2])
            val max = color[0].coerceAtLeast(color[1]).coerceAtLeast(color[2])

            val maxcmin = max - min
            val cmax = (max + min) / 2
            var saturation: Float
            var hue: Float


            saturation = if (max == min) {
                0.0f
            } else {
                // The spread is divided by the max+min sum, or by 2 minus that sum once it exceeds
                // 1, which keeps saturation within 0..1 for either half of the lightness range.
                maxcmin / if (1.0f < max + min) 2.0f - (max + min) else max + min
            }

            hue = if (max == min) {
                0.0f
            } else {
                val redc = (max - color[0]) / maxcmin
                val grec = (max - color[1]) / maxcmin
                val bluc = (max - color[2]) / maxcmin

                var tempHue = when {
                    // The +6 keeps the red-max case non-negative. For pure red this gives 6, then
                    // 360 degrees, which stays 360 because only values above 360 wrap, so hue ends
                    // as 1.0.
                    color[0] == max -> bluc + 6.0f - grec
                    color[1] == max -> 2.0f + redc - bluc
                    color[2] == max -> 4.0f + grec - redc
                    else -> 0.0f
                }

                tempHue *= 60f

                if (tempHue > 360) {
                    tempHue -= 360
                }
                tempHue
            }

            hue /= 360
            // hue
            color[0] = hue

            // saturation
            color[1] = saturation

            // brightness
            color[2] = cmax

            color[0] = color[0].coerceIn(0f, 1f)
            color[1] = color[1].coerceIn(0f, 1f)
            color[2] = color[2].coerceIn(0f, 1f)
        }


        fun hsbToRgb(hsb: FloatArray) {
            val argb = FloatArray(3)
            for (index in 0..2) {
                argb[index] = 0.0f
            }
            val maxVal = hsb[2]
            val minVal: Float
            // Lightness within 0.0001 of zero leaves all three outputs at 0, which is black.
            // Saturation that close to zero gives a gray equal to the lightness.
            if (maxVal > 0.00010f || maxVal < -0.00010f) {
                if (hsb[1] < 0.00010f && hsb[1] > -0.00010f) {
                    argb[0] = maxVal
                    argb[1] = maxVal
                    argb[2] = maxVal
                } else {
                    minVal = if (maxVal <= 0.5f) {
                        maxVal * (hsb[1] + 1.0f)
                    } else {
                        maxVal + hsb[1] - maxVal * hsb[1]
                    }
                    // minVal holds the upper bound of the channel range and i holds the lower
                    // bound, 2 times lightness minus minVal; for (1,1,0.5) they are 1 and 0.
                    val i = maxVal * 2.0f - minVal

                    var temp = floatArrayOf(
                        hsb[0] + 1.0f / 3.0f, hsb[0],
                        hsb[0] - 1.0f / 3.0f
                    )
                    for (c in 0..2) {
                        // Shifts each channel's hue offset back into range; offsets below 0.0001
                        // are raised by 1, so an offset of exactly 0 is treated as 1.
                        if (temp[c] < 0.00010f) {
                            temp[c] = temp[c] + 1.0f
                        } else if (temp[c] > 1.0f) {
                            temp[c] = temp[c] - 1.0f
                        }
                        argb[c] =
                            if (temp[c] * 6.0f < 1.0f) {
                                i + (minVal - i) * temp[c] * 6.0f
                            } else if (temp[c] * 2.0f < 1.0f) {
                                minVal
                            } else if (temp[c] * 3.0f < 2.0f) {
                                i + (minVal - i) * (2.0f / 3.0f - temp[c]) * 6.0f
                            } else {
                                i
                            }
                    }
                }
            }
            argb[0] = argb[0].coerceIn(0f, 1f)
            argb[1] = argb[1].coerceIn(0f, 1f)
            argb[2] = argb[2].coerceIn(0f, 1f)
            hsb[0] = argb[0]
            hsb[1] = argb[1]
            hsb[2] = argb[2]
        }
    }
}
