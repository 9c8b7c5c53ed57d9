/*
 * Wraps an orientation bitmask and converts it between names and its integer. The string
 * constructor parses through the companion, toName and toString format back, and the nested
 * adapter joins both directions for Gson. Equality and hashing use only the mask.
 */
package app.display.flag

import com.google.gson.GsonBuilder
import scene.format.EnumFlags

class ScreenOrientationFlag(override val flag: Int = DEFAULT_FLAGS) : FlagValue {

    constructor(rawValue: String) : this(parseFlag(rawValue))

    fun toName(): String {
        return formatFlag(this.flag)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenOrientationFlag) return false
        return this.flag == other.flag
    }

    override fun hashCode(): Int =  flag.hashCode()

    override fun toString(): String {
        return "ScreenOrientationFlag(flag=${formatFlag(this.flag)})"
    }

    companion object ScreenOrientationFlagConverter {
        /**
         * 7 sets all three known bits: portrait 1, landscape 2 and adaptUnfold 4.
         */
        private const val DEFAULT_FLAGS = 7

        private fun parseFlag(rawValue: String): Int {
            // The same 7 is used by the Int constructor and passed here as the fallback, so both
            // paths start from all orientations.
            return EnumFlags.parseFlags(
                rawValue,
                DEFAULT_FLAGS,
                "portrait" to 1,
                "landscape" to 2,
                "adaptUnfold" to 4,
            )
        }

        private fun formatFlag(flag: Int): String {
            // Mirrors the parse table, so names written here are names parseFlag accepts.
            return EnumFlags.toFlagNames(
                flag,
                "portrait" to 1,
                "landscape" to 2,
                "adaptUnfold" to 4,
            )
        }

        fun registerAdapter(gsonBuilder: GsonBuilder) {
            gsonBuilder.registerTypeAdapter(
                ScreenOrientationFlag::class.java, ScreenOrientationFlagAdapter()
            )
        }
    }


    class ScreenOrientationFlagAdapter : StringValueAdapter<ScreenOrientationFlag>() {
        override fun parse(jsonStr: String): ScreenOrientationFlag =
            ScreenOrientationFlag(jsonStr)

        override fun format(value: ScreenOrientationFlag): String = value.toName()
    }
}
