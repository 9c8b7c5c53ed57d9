/*
 * Maps each edge-limit mode to a string name used in JSON and an integer value. The Gson adapter
 * turns a JSON string into a constant through a name-to-constant map that is built on first use,
 * and writes a constant back as its label, so JSON carries names rather than numbers.
 * registerAdapter must run on a GsonBuilder before that builder creates its Gson instance.
 */
package app.display.flag

import com.google.gson.GsonBuilder
import scene.format.EnumFlags

enum class EdgeLimitMode(
    private val wireName: String,
    override val value: Int,
) : LabeledValue {
    UNCONFINED(
        "unconfined",
        0,
    ),
    BOTTOM(
        "bottom",
        1,
    ),
    LIMIT(
        "limit",
        2,
    ),
    ERROR(
        "error",
        3,
    ),
    TOP_UI_CHANGED(
        "topUiChanged",
        4,
    );

    override val label: String
        get() = wireName

    class ValueLookup() {
        /**
         * Built from every constant on the first fromWireName call; Kotlin's default lazy is
         * synchronized, so parses that run at the same time share one map.
         */
        private val lazyMap: Map<String, EdgeLimitMode> by lazy {
            EnumFlags.buildKeyMap(EdgeLimitMode.values())
        }

        fun fromWireName(s: String): EdgeLimitMode {
            return EnumFlags.parseEnum(
                s,
                EdgeLimitMode.UNCONFINED,
                this.lazyMap,
            )
        }
    }

    companion object {
        fun registerAdapter(gsonBuilder: GsonBuilder) {
            gsonBuilder.registerTypeAdapter(EdgeLimitMode::class.java, GsonAdapter())
        }
    }

    class GsonAdapter : StringValueAdapter<EdgeLimitMode>() {
        private val valueLookup = ValueLookup()

        override fun parse(jsonStr: String): EdgeLimitMode {
            return this.valueLookup.fromWireName(jsonStr)
        }

        override fun format(value: EdgeLimitMode): String {
            return value.label
        }
    }
}
