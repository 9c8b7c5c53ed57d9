/*
 * Stores the light/dark preference as a two-bit mask and serializes it as names through the nested
 * Gson adapter. The string constructor and toName are the two directions of the conversion.
 * Equality and hashing use the mask alone.
 */
package app.display.flag

import com.google.gson.GsonBuilder
import scene.format.EnumFlags

class DarkModeFlag(override val flag: Int = DEFAULT_FLAGS) : FlagValue {

    constructor(rawValue: String) : this(parseFlag(rawValue))

    fun toName(): String {
        return formatFlag(this.flag)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DarkModeFlag) return false
        return this.flag == other.flag
    }

    override fun hashCode(): Int =  flag.hashCode()

    override fun toString(): String {
        return "DarkModeFlag(flag=${formatFlag(this.flag)})"
    }

    companion object DarkModeFlagConverter {
        /**
         * 3 sets both bits, light (1) and dark (2). It is the default for the Int constructor and
         * also the fallback handed to parseFlags.
         */
        private const val DEFAULT_FLAGS = 3

        private fun parseFlag(rawValue: String): Int {
            return EnumFlags.parseFlags(
                rawValue,
                DEFAULT_FLAGS,
                "light" to 1,
                "dark" to 2,
            )
        }

        /**
         * Uses the same two entries as parseFlag, so both directions share one name table.
         */
        private fun formatFlag(flag: Int): String {
            return EnumFlags.toFlagNames(
                flag,
                "light" to 1,
                "dark" to 2,
            )
        }

        fun registerAdapter(gsonBuilder: GsonBuilder) {
            gsonBuilder.registerTypeAdapter(
                DarkModeFlag::class.java, DarkModeFlagAdapter()
            )
        }
    }


    class DarkModeFlagAdapter : StringValueAdapter<DarkModeFlag>() {
        override fun parse(jsonStr: String): DarkModeFlag =
            DarkModeFlag(jsonStr)

        override fun format(value: DarkModeFlag): String = value.toName()
    }
}
