/*
 * Maps each render mode to a string name used in JSON and an integer value. The Gson adapter
 * parses a JSON string through a ValueLookup, whose map is built on first use, passing DEFAULT as
 * the default argument, and formats a constant back as its label. registerAdapter has to be called
 * on a builder before it creates Gson.
 */
package app.display.flag

import com.google.gson.GsonBuilder
import scene.format.EnumFlags

enum class RenderMode(
    private val wireName: String,
    override val value: Int,
) : LabeledValue {
    DEFAULT(
        "default",
        0,
    ),
    /**
     * Declaration order differs from numeric order (1001 comes before 1000), so ordinal and value
     * do not line up. Compare by value or label, not by ordinal.
     */
    SYNC_GENERIC_VIEW(
        "syncGenericView",
        1001,
    ),
    SYNC_WEB_VIEW(
        "syncWebView",
        1000,
    ),
    ASYNC_GENERIC_VIEW(
        "asyncGenericView",
        2001,
    ),
    ASYNC_WEB_VIEW(
        "asyncWebView",
        2000,
    );

    override val label: String
        get() = wireName

    class ValueLookup() {
        private val lazyMap: Map<String, RenderMode> by lazy {
            EnumFlags.buildKeyMap(RenderMode.values())
        }

        fun fromWireName(s: String): RenderMode {
            return EnumFlags.parseEnum(
                s,
                RenderMode.DEFAULT,
                this.lazyMap,
            )
        }
    }

    companion object {
        fun registerAdapter(gsonBuilder: GsonBuilder) {
            gsonBuilder.registerTypeAdapter(RenderMode::class.java, GsonAdapter())
        }
    }

    class GsonAdapter : StringValueAdapter<RenderMode>() {
        private val valueLookup = ValueLookup()

        override fun parse(jsonStr: String): RenderMode {
            return this.valueLookup.fromWireName(jsonStr)
        }

        override fun format(value: RenderMode): String {
            return value.label
        }
    }
}
