/*
 * Wraps an integer bitmask for AOSP coordination and converts it to and from a name string for
 * Gson. The string constructor runs the text through parseFlag, while toName and toString go back
 * through formatFlag. The nested adapter joins these two paths so JSON holds names, not the
 * number. Equality and hashing use only the mask.
 */
package app.display.flag

import com.google.gson.GsonBuilder
import scene.format.EnumFlags

class AospCoordinationFlag(override val flag: Int = DEFAULT_FLAGS) : FlagValue {

    constructor(rawValue: String) : this(parseFlag(rawValue))

    fun toName(): String {
        return formatFlag(this.flag)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AospCoordinationFlag) return false
        return this.flag == other.flag
    }

    override fun hashCode(): Int =  flag.hashCode()

    override fun toString(): String {
        return "AospCoordinationFlag(flag=${formatFlag(this.flag)})"
    }

    companion object AospCoordinationFlagConverter {
        /**
         * 3 is fromOplus (1) plus toOplus (2), the same value that parsing maps noLimitation to.
         */
        private const val DEFAULT_FLAGS = 3

        private fun parseFlag(rawValue: String): Int {
            return EnumFlags.parseFlags(
                rawValue,
                DEFAULT_FLAGS,
                "disallow" to 0,
                "fromOplus" to 1,
                "toOplus" to 2,
                "noLimitation" to 3,
            )
        }

        /**
         * Unlike parseFlag's table, this one has no noLimitation entry, though that entry's value
         * 3 equals fromOplus plus toOplus.
         */
        private fun formatFlag(flag: Int): String {
            return EnumFlags.toFlagNames(
                flag,
                "disallow" to 0,
                "fromOplus" to 1,
                "toOplus" to 2,
            )
        }

        fun registerAdapter(gsonBuilder: GsonBuilder) {
            gsonBuilder.registerTypeAdapter(
                AospCoordinationFlag::class.java, AospCoordinationFlagAdapter()
            )
        }
    }


    class AospCoordinationFlagAdapter : StringValueAdapter<AospCoordinationFlag>() {
        override fun parse(jsonStr: String): AospCoordinationFlag =
            AospCoordinationFlag(jsonStr)

        override fun format(value: AospCoordinationFlag): String = value.toName()
    }
}
