/*
 * Maps each wait-until mode to a string name used in JSON and an integer value. The Gson adapter
 * parses a JSON string through a ValueLookup, whose map is built on first use, passing NONE as the
 * default argument, and formats a constant back as its label. registerAdapter must run on a
 * builder before it creates Gson.
 */
package app.display.flag

import com.google.gson.GsonBuilder
import scene.format.EnumFlags

enum class WaitUntilMode(
    private val wireName: String,
    override val value: Int,
) : LabeledValue {
    NONE(
        "none",
        0,
    ),
    UNTIL_WHOLE_IN_WINDOW(
        "untilWholeInWindow",
        1,
    ),
    UNTIL_STABLE_IN_WINDOW(
        "untilStableInWindow",
        2,
    ),
    UNTIL_ENSURE_STABLE(
        "untilEnsureStable",
        3,
    );

    override val label: String
        get() = wireName

    class ValueLookup() {
        private val lazyMap: Map<String, WaitUntilMode> by lazy {
            EnumFlags.buildKeyMap(WaitUntilMode.values())
        }

        fun fromWireName(s: String): WaitUntilMode {
            return EnumFlags.parseEnum(
                s,
                WaitUntilMode.NONE,
                this.lazyMap,
            )
        }
    }

    companion object {
        fun registerAdapter(gsonBuilder: GsonBuilder) {
            gsonBuilder.registerTypeAdapter(WaitUntilMode::class.java, GsonAdapter())
        }
    }

    class GsonAdapter : StringValueAdapter<WaitUntilMode>() {
        /**
         * Each adapter owns its own lookup, so the name map is built once per adapter instance, on
         * that adapter's first parse.
         */
        private val valueLookup = ValueLookup()

        override fun parse(jsonStr: String): WaitUntilMode {
            return this.valueLookup.fromWireName(jsonStr)
        }

        override fun format(value: WaitUntilMode): String {
            return value.label
        }
    }
}
