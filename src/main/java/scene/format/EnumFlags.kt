/*
 * Converts between text labels and enum values or integer bit flags. buildKeyMap produces the
 * label lookup that parseEnum reads, while parseFlags and toFlagNames translate '|'-joined names
 * to and from a flag integer using a name-to-value dictionary.
 */
package scene.format

import app.display.flag.FlagValue
import app.display.flag.LabeledValue
import app.scene.query.SupportStatus

object EnumFlags {
fun <T> buildKeyMap(values: Array<T>): Map<String, T> where T : Enum<T>, T : LabeledValue {
    return values.associateBy { it.label }
}

fun <T> parseEnum(
    label: String?,
    def: T,
    enumMap: Map<String, T>,
): T where T : Enum<T>, T : LabeledValue {
    validateEnumText(label)
    val text = label?.takeIf { it.isNotEmpty() }
    // Null, empty or unknown labels all give def.
    return if (text == null) def else enumMap[text] ?: def
}

fun parseFlags(str: String?, defValue: Int, vararg dict: Pair<String, Int>): Int {
    validateFlagsText(str)
    if (str == null) return defValue
    val text = str.takeIf { it.isNotEmpty() } ?: return defValue
    return lookupFlags(text, dict) ?: defValue
}

// Combines the values of all '|'-separated names found in the dictionary; null if none matched.
private fun lookupFlags(text: String, dict: Array<out Pair<String, Int>>): Int? {
    val names = text.split('|').takeIf { it.isNotEmpty() } ?: return null
    var flags: Int? = null
    dict.takeIf { it.isNotEmpty() }?.toMap()?.let { map ->
        for (name in names) {
            val flag = map[name]
            if (flag != null) {
                // ORs each matched value in, so "A|C" with A=1 and C=4 yields 5; unknown names are
                // ignored.
                flags = flag or (flags ?: 0)
            }
        }
    }
    return flags
}

fun toFlagNames(flags: Int, vararg dict: Pair<String, Int>): String {
    if (!dict.isNotEmpty()) return ""
    val str = StringBuilder("")
    dict.forEach {
        // Appends every entry sharing a bit with flags, so flags=5 with A=1, B=2, C=4 gives "A|C".
        // A zero flags value returns the first entry mapped to 0, or "" if none is.
        if (it.second and flags > 0) {
            str.append(it.first)
            str.append('|')
        } else if (flags == 0 && it.second == 0) {
            return it.first
        }
    }
    if (str.endsWith('|')) {
        str.deleteCharAt(str.length - 1)
    }
    return str.toString()
}

fun hasExpectedFlag(flags: FlagValue, expectedFlag: FlagValue): Boolean {
    return flags.hasFlag(expectedFlag.flag)
}

fun FlagValue.hasFlag(flag: Int): Boolean {
    return this.flag and flag > 0
}

fun getRejectReason(status: SupportStatus): Int =
    if (status.supported) -1 else status.rejectReasonType()
}
