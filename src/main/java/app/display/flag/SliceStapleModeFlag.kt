/*
 * Holds slice staple options as a bitmask whose default is 0. The string constructor parses names
 * through EnumFlags with 0 as the default argument. toName and toString format the mask back into
 * names, and the Gson adapter uses that same pair, so JSON carries names.
 */
package app.display.flag

import com.google.gson.GsonBuilder
import scene.format.EnumFlags

data class SliceStapleModeFlag(
    override val flag: Int = 0
) : FlagValue {
    constructor(s: String) : this(parseFlags(s))

    fun toName(): String = formatFlags(this.flag)

    override fun toString(): String = "SliceStapleModeFlag(flag=" + formatFlags(this.flag) + ")"

    companion object {
        /**
         * assertBounds maps to 0, so it sets no bit. A mask holding only assertBounds equals the
         * default, and by value it cannot be told apart from an empty selection.
         */
        private fun parseFlags(s: String): Int = EnumFlags.parseFlags(
            s,
            0,
            "assertBounds" to 0,
            "accurateStart" to 1,
            "accurateMiddle" to 2,
            "accurateEnd" to 4,
            "accurateStartFromOplus" to 8,
        )

        private fun formatFlags(i: Int): String = EnumFlags.toFlagNames(
            flags = i,
            "assertBounds" to 0,
            "accurateStart" to 1,
            "accurateMiddle" to 2,
            "accurateEnd" to 4,
            "accurateStartFromOplus" to 8,
        )

        fun registerAdapter(gsonBuilder: GsonBuilder) {
            gsonBuilder.registerTypeAdapter(SliceStapleModeFlag::class.java, GsonAdapter())
        }
    }

    class GsonAdapter : StringValueAdapter<SliceStapleModeFlag>() {
        override fun parse(jsonStr: String): SliceStapleModeFlag {
            return SliceStapleModeFlag(jsonStr)
        }

        override fun format(value: SliceStapleModeFlag): String {
            return value.toName()
        }
    }
}
