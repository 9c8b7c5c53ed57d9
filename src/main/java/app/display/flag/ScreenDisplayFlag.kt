/*
 * Wraps a bitmask of screen kinds (normal, unfold, pad, flip) and converts it to and from names.
 * The string constructor parses, toName and toString format, and the nested adapter uses both so
 * Gson stores names. Equality and hashing depend only on the mask.
 */
package app.display.flag

import com.google.gson.GsonBuilder
import scene.format.EnumFlags

class ScreenDisplayFlag(override val flag: Int = DEFAULT_FLAGS) : FlagValue {

    constructor(rawValue: String) : this(parseFlag(rawValue))

    fun toName(): String {
        return formatFlag(this.flag)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenDisplayFlag) return false
        return this.flag == other.flag
    }

    override fun hashCode(): Int =  flag.hashCode()

    override fun toString(): String {
        return "ScreenDisplayFlag(flag=${formatFlag(this.flag)})"
    }

    companion object ScreenDisplayFlagConverter {
        /**
         * 7 is normal (1) + unfold (2) + pad (4); flip (8) is left out of the default.
         */
        private const val DEFAULT_FLAGS = 7

        private fun parseFlag(rawValue: String): Int {
            return EnumFlags.parseFlags(
                rawValue,
                DEFAULT_FLAGS,
                "normal" to 1,
                "unfold" to 2,
                "pad" to 4,
                "flip" to 8,
            )
        }

        private fun formatFlag(flag: Int): String {
            // Uses the same four entries as parseFlag, so each bit that either table knows is
            // named in both.
            return EnumFlags.toFlagNames(
                flag,
                "normal" to 1,
                "unfold" to 2,
                "pad" to 4,
                "flip" to 8,
            )
        }

        fun registerAdapter(gsonBuilder: GsonBuilder) {
            gsonBuilder.registerTypeAdapter(
                ScreenDisplayFlag::class.java, ScreenDisplayFlagAdapter()
            )
        }
    }


    class ScreenDisplayFlagAdapter : StringValueAdapter<ScreenDisplayFlag>() {
        override fun parse(jsonStr: String): ScreenDisplayFlag =
            ScreenDisplayFlag(jsonStr)

        override fun format(value: ScreenDisplayFlag): String = value.toName()
    }
}
