/*
 * Turns a dimension text such as 12dp or 4.5 sp into pixels using Android's TypedValue units. The
 * constructor parses the text once into a value-and-unit pair and falls back to zero pixels when
 * it cannot be read. The compute methods then apply the display metrics of the given Resources,
 * and the Context methods only forward context.resources. Equality, hashing and JSON output all
 * use the raw text, not the parsed pair.
 */
package app.display.flag

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import com.google.gson.GsonBuilder
import java.util.regex.Pattern
import scene.format.FormatChecks
import scene.format.isLatin1
import scene.format.trimSpaces

class Dimension(val rawValue: String = "") {
    /**
     * The fallback is 0f with unit 0, which is TypedValue.COMPLEX_UNIT_PX. Unreadable text such as
     * 1e3, where group 2 becomes e3 and matches no unit, therefore yields 0 pixels.
     */
    private val parsed = DimensionParser.parseValueAndUnit(rawValue)
        ?: DimensionPairFactory.createPair(0f, 0)

    fun toFloatPixels(context: Context): Float {
        return computeFloatPixels(context.resources)
    }

    @SuppressLint("WrongConstant")
    fun computeFloatPixels(resources: Resources): Float {
        return TypedValue.applyDimension(
            parsed.second, parsed.first, resources.displayMetrics)
    }

    fun toPixels(context: Context): Int {
        return computePixels(context.resources)
    }

    fun computePixels(resources: Resources): Int {
        // toInt truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
        return computeFloatPixels(resources).toInt()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Dimension) return false
        // Compares the raw text, so 1dp and 1 dp are unequal even though they give the same
        // pixels.
        if (rawValue != other.rawValue) return false

        return true
    }

    fun toRoundedPixels(context: Context): Int {
        return computeRoundedPixels(context.resources)
    }

    fun computeRoundedPixels(resources: Resources): Int {
        val value = computeFloatPixels(resources)
        // Adds or subtracts a half before truncating, which rounds halves away from zero: 2.5
        // becomes 3 and -2.5 becomes -3.
        val rounded = if (value >= 0) value + .5f else value - .5f
        return rounded.toInt()
    }

    override fun hashCode(): Int {
        return rawValue.hashCode()
    }

    override fun toString(): String {
        return "Dimension(value=${this.rawValue})"
    }

    companion object DimensionParser {

        /*
        Captures a float value and optional units
         */
        private val pattern: Pattern = Pattern.compile(
        "([-+]?[0-9]*(?:\\.[0-9]+)?)(.*)"
        )

        /*
        Test if the char starts a numeric expression
         */
        private fun isNumericChar(c: Char) : Boolean {
            when (c) {
                '.', '-', '+' -> return true
                in '0'..'9' -> return true
                else -> return false
            }
        }


        /*
         Maps a unit suffix to a TypedValue complex unit; no unit means pixels
         */
        private fun unitCode(unitName: String?): Int? {
            val trimmedUnits = unitName?.let {  it.trimSpaces() }
            return when(trimmedUnits) {
                // A missing or blank group 2 counts as pixels, so a bare 12 means 12 px.
                null, "", "px" -> TypedValue.COMPLEX_UNIT_PX
                "dip", "dp" -> TypedValue.COMPLEX_UNIT_DIP
                "sp" -> TypedValue.COMPLEX_UNIT_SP
                "pt" -> TypedValue.COMPLEX_UNIT_PT
                "in" -> TypedValue.COMPLEX_UNIT_IN
                "mm" -> TypedValue.COMPLEX_UNIT_MM
                else -> null
            }
        }


        /*
         Analyze a numeric value and units syntax using group capture patterns
         */
        private fun parseValueAndUnit(rawValue: String) : Pair<Float, Int>? {
            FormatChecks.checkInput(rawValue)

            val trimmedValue =
                rawValue.let{ it.trimSpaces() }
            // Empty or all-space input returns here, before the char checks, which keeps chars[0]
            // in range.
            if (trimmedValue.isEmpty()) return null

            val chars = trimmedValue.toCharArray()

            // filter out a non-Latin 1 string
            if (!chars.all(::isLatin1)) {
                return null
            }

            // Reject if the beginning read is not part of a numeric value
            if (!isNumericChar(chars[0])) {
                return null
            }

            // Match regex and extract the two groups
            val matcher = pattern.matcher(trimmedValue)
            if (!matcher.matches()) {
                return null
            }

            val valueString = matcher.group(1)
                ?.let { it.trimSpaces() }
                ?: return null
            // Group 1 can be just a sign, as in -dp, which fails here. Text like 5. splits into 5
            // and a unit of ., which unitCode then rejects.
            val value = valueString.toFloatOrNull()
                ?: return null

            // For 12.5dp, group 2 is dp, so the pair is 12.5 with COMPLEX_UNIT_DIP.
            val scale = unitCode(matcher.group(2)) ?: return null
            return DimensionPairFactory.createPair(value, scale)
        }

        fun registerAdapter(gsonBuilder: GsonBuilder) {
            gsonBuilder.registerTypeAdapter(
                Dimension::class.java, DimensionAdapter()
            )
        }
    }
    class DimensionAdapter : StringValueAdapter<Dimension>() {
        override fun parse(jsonStr: String): Dimension {
            return Dimension(jsonStr)
        }

        override fun format(value: Dimension): String {
            // Writes back the text exactly as given, so input that fell back to zero is still
            // written unchanged.
            return value.rawValue
        }

    }

    /*
    Builds the pair of a numeric value and its unit
     */
    private object DimensionPairFactory {
        fun createPair(value: Float, scale: Int): Pair<Float, Int> {
            return value to scale
        }
    }

}
