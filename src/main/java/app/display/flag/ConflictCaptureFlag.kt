/*
 * Holds a conflict-capture bitmask and converts it between names and its integer for Gson. The
 * string constructor parses through the companion, toName and toString format back, and the nested
 * adapter uses both so JSON stores names. Equality and hashing compare only the mask. Unlike the
 * other flag classes, the primary constructor has no default.
 */
package app.display.flag

import com.google.gson.GsonBuilder
import scene.format.EnumFlags

class ConflictCaptureFlag(override val flag: Int) : FlagValue {

    constructor(rawValue: String) : this(parseFlag(rawValue))

    fun toName(): String {
        return formatFlag(this.flag)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConflictCaptureFlag) return false
        return this.flag == other.flag
    }

    override fun hashCode(): Int =  flag.hashCode()

    override fun toString(): String {
        return "ConflictCaptureFlag(flag=${formatFlag(this.flag)})"
    }

    companion object ConflictCaptureFlagConverter {
        private fun parseFlag(rawValue: String): Int {
            // Passes 0, the value of none, as the default. always is 3, which is disabled (1) plus
            // enabled (2). exist is 60, which is onTop 4 + overSelection 8 + isSelection 16 +
            // underSelection 32.
            return EnumFlags.parseFlags(
                rawValue,
                0,
                "none" to 0,
                "disabled" to 1,
                "enabled" to 2,
                "always" to 3,
                "onTop" to 4,
                "overSelection" to 8,
                "isSelection" to 16,
                "underSelection" to 32,
                "exist" to 60,
            )
        }

        /**
         * This table omits always and exist, whose values are sums of entries it does list.
         */
        private fun formatFlag(flag: Int): String {
            return EnumFlags.toFlagNames(
                flag,
                "none" to 0,
                "disabled" to 1,
                "enabled" to 2,
                "onTop" to 4,
                "overSelection" to 8,
                "isSelection" to 16,
                "underSelection" to 32,
            )
        }

        fun registerAdapter(gsonBuilder: GsonBuilder) {
            gsonBuilder.registerTypeAdapter(
                ConflictCaptureFlag::class.java, ConflictCaptureFlagAdapter()
            )
        }
    }


    class ConflictCaptureFlagAdapter : StringValueAdapter<ConflictCaptureFlag>() {
        override fun parse(jsonStr: String): ConflictCaptureFlag =
            ConflictCaptureFlag(jsonStr)

        override fun format(value: ConflictCaptureFlag): String = value.toName()
    }
}
