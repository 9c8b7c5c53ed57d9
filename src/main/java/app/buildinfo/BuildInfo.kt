/*
 * Lists fixed build constants, each holding an untyped value that can be read as text or compared
 * by equality.
 */
package app.buildinfo

enum class BuildInfo(private val value: Any) {
    EXP_VERSION(false),
    APPLICATION_ID("com.oplus.screenshot"),
    VERSION_DATE("260227"),
    VERSION_COMMIT("caa1f1b"),
    VERSION_CODE(160008018)
    ;

    fun asString(): String {
        return value.toString()
    }

    /**
     * Compares with equals, so VERSION_CODE matches the Int 160008018 but not the string
     * "160008018".
     */
    infix fun matchesValue(other: Any?): Boolean {
        return value == other
    }
}
