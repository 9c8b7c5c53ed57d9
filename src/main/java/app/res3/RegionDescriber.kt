/*
 * Builds one debug string from a ParseResult: every default region, then every option region, each
 * as its index and its polygon joined with ", " inside braces. A null region or polygon prints as
 * null, as in "0 :{null}".
 */
package app.res3

import com.oplus.stdmpp.pixelatesdk.ParseResult

object RegionDescriber {
    @JvmStatic
    fun describe(result: ParseResult): String {
        with(result) {
            val builder = StringBuilder()
            builder.append("DefaultRegions:")
            defaultRegions.forEachIndexed { index, region ->
                builder.append("$index :{")
                builder.append(region?.polygon?.joinToString())
                builder.append("}")
            }
            builder.append("OptionRegions:")
            optionRegions.forEachIndexed { index, region ->
                builder.append("$index :{")
                builder.append(region?.polygon?.joinToString())
                builder.append("}")
            }

            return builder.toString()
        }
    }
}
