/*
 * Defines the two color-space constants and reads and writes them in JSON by their label.
 */
package app.display.flag

import com.google.gson.GsonBuilder
import scene.format.EnumFlags

enum class ColorSpace2(override val label: String, override val value: Int) :
    LabeledValue {
    RGB("RGB", 0),
    YUV("YUV", 1);

    class ColorSpaceLookup {
        /**
         * Built from all constants on first use, once per lookup instance; each adapter owns its
         * own lookup.
         */
        private val lookupMap by lazy {
            EnumFlags.buildKeyMap(values())}

        fun fromName(name: String): ColorSpace2 {
            // RGB is the fallback passed to parseEnum.
            return EnumFlags.parseEnum(name, RGB, lookupMap)
        }
    }

    class ColorSpaceAdapter : StringValueAdapter<ColorSpace2>() {
        private val lookup = ColorSpaceLookup()
        override fun parse(jsonStr: String): ColorSpace2 {
            return lookup.fromName(jsonStr)
        }

        /**
         * Writes the label, RGB or YUV, never the numeric value.
         */
        override fun format(value: ColorSpace2): String = value.label
    }

    companion object ColorSpaceRegistrar {
        fun registerAdapter(gsonBuilder: GsonBuilder) {
            gsonBuilder.registerTypeAdapter(
                ColorSpace2::class.java, ColorSpaceAdapter()
            )
        }
    }
}
