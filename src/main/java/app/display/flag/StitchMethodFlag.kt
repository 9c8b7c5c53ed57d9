/*
 * Holds the stitch method as a bitmask in which view is 1, pixel is 2, and the default is 3.
 * Parsing and formatting go through EnumFlags, and the Gson adapter uses them, so JSON carries
 * names.
 */
package app.display.flag

import com.google.gson.GsonBuilder
import scene.format.EnumFlags

data class StitchMethodFlag(
    override val flag: Int = 3
) : FlagValue {
    constructor(s: String) : this(parseFlags(s))

    fun toName(): String = formatFlags(this.flag)

    override fun toString(): String = "StitchMethodFlag(flag=" + formatFlags(this.flag) + ")"

    companion object {
        /**
         * "oplus" is accepted as shorthand for 3, the same bits as view and pixel together.
         * formatFlags lists no "oplus" entry, so that name is accepted on input only.
         */
        private fun parseFlags(s: String): Int = EnumFlags.parseFlags(
            s,
            3,
            "none" to 0,
            "view" to 1,
            "pixel" to 2,
            "oplus" to 3,
        )

        private fun formatFlags(i: Int): String = EnumFlags.toFlagNames(
            flags = i,
            "none" to 0,
            "view" to 1,
            "pixel" to 2,
        )

        fun registerAdapter(gsonBuilder: GsonBuilder) {
            gsonBuilder.registerTypeAdapter(StitchMethodFlag::class.java, GsonAdapter())
        }
    }

    class GsonAdapter : StringValueAdapter<StitchMethodFlag>() {
        override fun parse(jsonStr: String): StitchMethodFlag {
            return StitchMethodFlag(jsonStr)
        }

        override fun format(value: StitchMethodFlag): String {
            return value.toName()
        }
    }
}
