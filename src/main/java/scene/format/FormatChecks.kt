/*
 * Checks values against fixed shapes: Latin-1 text, a comma pair, a name, or |-separated names.
 */
package scene.format

/**
 * 场景文件中文本值的格式检查：严格模式下格式错误的值直接报错，否则由调用方取默认值
 */
object FormatChecks {
    private val NAME_PATTERN = Regex("[A-Za-z0-9_]+")

    @JvmStatic
    fun checkInput(text: String) {
        check(text.all(::isLatin1)) { "Malformed value: $text" }
    }

    @JvmStatic
    fun checkList(text: String?) {
        // Null or empty passes. Otherwise the text needs exactly one comma, so "1,2" passes and
        // both "1" and "1,2,3" fail.
        check(text.isNullOrEmpty() || text.split(',').size == 2) { "Malformed pair: $text" }
    }

    @JvmStatic
    fun checkName(text: String?) {
        check(text.isNullOrEmpty() || NAME_PATTERN.matches(text)) { "Malformed name: $text" }
    }

    @JvmStatic
    fun checkNames(text: String?) {
        // Each part must match NAME_PATTERN, so "a|b_1" passes while "a||b" fails on its empty
        // part.
        check(text.isNullOrEmpty() || text.split('|').all { NAME_PATTERN.matches(it) }) { "Malformed names: $text" }
    }

    /**
     * The message lambda runs only when the check actually throws.
     */
    private fun check(valid: Boolean, message: () -> String) {
        if (!valid && SceneStrictMode.isStrictModeEnabled()) {
            throw IllegalArgumentException(message())
        }
    }
}

fun validateEnumText(text: String?) = FormatChecks.checkName(text)

fun validateFlagsText(text: String?) = FormatChecks.checkNames(text)
