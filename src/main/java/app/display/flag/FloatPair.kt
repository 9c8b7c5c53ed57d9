/*
 * Reads and writes a start and end float as one comma-separated JSON string, with SimpleBounds
 * holding the two values. The string constructor parses through parsePair and uses 0 to 1 when
 * parsing fails. The adapter writes back through toSerialString.
 */
package app.display.flag

import app.buildinfo.SimpleBounds
import com.google.gson.GsonBuilder
import scene.format.FormatChecks
import scene.format.trimSpaces

/*
A pair of floats that is read from and written as "start,end"
 */
class FloatPair(
    start: Float,
    end: Float,
) : SimpleBounds(start, end) {

    constructor(config: Pair<Float, Float>) : this(config.first, config.second)

    /**
     * Fallback for any unreadable text, for example 1,2,3 with three parts, or a,b where the parts
     * are not numbers.
     */
    constructor(rawValue: String) : this(parsePair(rawValue) ?: Pair(0f, 1f))

    companion object FloatPairConverter {
        private fun parsePair(str: String?): Pair<Float, Float>? {
            FormatChecks.checkList(str)
            if (str.isNullOrEmpty()) {
                return null
            }
            val trimmed = str.trimSpaces()
            val strings = trimmed.split(',')
            if (strings.size != 2) {
                return null
            }
            // Each part is trimmed, so 0.2, 0.8 reads as 0.2 and 0.8.
            val start = strings[0].trimSpaces().toFloatOrNull() ?: return null
            val end = strings[1].trimSpaces().toFloatOrNull() ?: return null
            return Pair(start, end)
        }

        fun FloatPair.toSerialString(): String {
            // Uses Float.toString output, so 1f is written as 1.0.
            return start.toString() + "," + end.toString()
        }

        fun registerAdapter(gsonBuilder: GsonBuilder) {
            gsonBuilder.registerTypeAdapter(
                FloatPair::class.java, FloatPairAdapter()
            )
        }
    }


    class FloatPairAdapter : StringValueAdapter<FloatPair>() {
        override fun parse(jsonStr: String): FloatPair = FloatPair(jsonStr)

        override fun format(value: FloatPair): String =
            value.toSerialString()
    }
}
