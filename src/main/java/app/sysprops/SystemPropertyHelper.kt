/*
 * Reads Android system properties through reflection, and tells whether a configuration is in
 * night mode.
 */
package app.sysprops

import android.content.res.Configuration
import java.nio.charset.StandardCharsets

object SystemPropertyHelper {

    /** ROM 版本号对应的系统属性名称 */
    @JvmField
    val romVersionKey =
        "ro.build.version.${byteArrayOf(111, 112, 112, 111).toString(StandardCharsets.UTF_8)}rom"

    /**
     * 读取 android.os.SystemProperties 中的属性，读取失败时返回 [defValue]
     */
    fun getSystemProperty(key: String, defValue: String): String {
        // Any failure falls back to defValue, including a missing class or method, an invocation
        // error or a non-String result.
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            clazz.getMethod("get", String::class.java, String::class.java)
                .invoke(clazz, key, defValue) as String
        } catch (e: Throwable) {
            defValue
        }
    }

    fun isNightMode(configuration: Configuration?): Boolean {
        // Masking keeps only the night bits of uiMode so other mode bits can't affect the check,
        // and a null configuration counts as not night.
        return configuration != null && (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

}
