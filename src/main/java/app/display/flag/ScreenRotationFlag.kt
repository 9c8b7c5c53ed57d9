/*
 * Holds a set of screen-rotation angles as a bitmask with one bit per angle: 0 is 1, 90 is 2, 180
 * is 4 and 270 is 8. The string constructor and toName convert between names and the mask through
 * EnumFlags, and the Gson adapter uses that same pair, so JSON stores names.
 */
package app.display.flag

import com.google.gson.GsonBuilder
import scene.format.EnumFlags

data class ScreenRotationFlag(
    override val flag: Int = 15
) : FlagValue {
    constructor(s: String) : this(parseFlags(s))

    fun toName(): String = formatFlags(this.flag)

    override fun toString(): String = "ScreenRotationFlag(flag=" + formatFlags(this.flag) + ")"

    companion object {
        private fun parseFlags(s: String): Int = EnumFlags.parseFlags(
            s,
            15,
            "0" to 1,
            "90" to 2,
            "180" to 4,
            "270" to 8,
            "all" to 15,
        )

        /**
         * This table has no "all" entry, so the default 15 is written with the four angle names.
         * Only parsing accepts "all" as shorthand for 15.
         */
        private fun formatFlags(i: Int): String = EnumFlags.toFlagNames(
            flags = i,
            "0" to 1,
            "90" to 2,
            "180" to 4,
            "270" to 8,
        )

        fun registerAdapter(gsonBuilder: GsonBuilder) {
            gsonBuilder.registerTypeAdapter(ScreenRotationFlag::class.java, GsonAdapter())
        }
    }

    class GsonAdapter : StringValueAdapter<ScreenRotationFlag>() {
        override fun parse(jsonStr: String): ScreenRotationFlag {
            return ScreenRotationFlag(jsonStr)
        }

        override fun format(value: ScreenRotationFlag): String {
            return value.toName()
        }
    }
}
