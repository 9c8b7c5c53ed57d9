/*
 * Defines the two pixel-stitch modes and serializes them by label, cnn or pixel, with a lazily
 * built key map for reading.
 */
package app.display.flag

import com.google.gson.GsonBuilder
import scene.format.EnumFlags

enum class PixelStitchMode(override val label: String, override val value: Int) : LabeledValue {
    PIXEL_STITCH_CNN("cnn", 0),
    PIXEL_STITCH_PIXEL("pixel", 1);

    class PixelStitchModeLookup {
        /**
         * Built from entries on the first parse, once per lookup; each adapter creates its own
         * lookup.
         */
        private val lookupMap by lazy { EnumFlags.buildKeyMap(entries.toTypedArray()) }

        fun fromName(name: String): PixelStitchMode {
            // PIXEL_STITCH_CNN is the fallback given to parseEnum.
            return EnumFlags.parseEnum(name, PIXEL_STITCH_CNN, lookupMap)
        }
    }

    class PixelStitchModeAdapter : StringValueAdapter<PixelStitchMode>() {
        private val lookup = PixelStitchModeLookup()
        override fun parse(jsonStr: String): PixelStitchMode {
            return lookup.fromName(jsonStr)
        }

        /**
         * Writes the label, not the numeric value.
         */
        override fun format(value: PixelStitchMode): String = value.label
    }

    companion object PixelStitchModeRegistrar {

        fun registerAdapter(gsonBuilder: GsonBuilder) {
            gsonBuilder.registerTypeAdapter(
                PixelStitchMode::class.java, PixelStitchModeAdapter()
            )
        }

    }
}
