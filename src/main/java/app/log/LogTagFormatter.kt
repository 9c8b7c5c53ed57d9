/*
 * Formats tags and messages for Logger2. A sub-tag is prefixed to the message, and each tag is
 * wrapped as "[Longshot][tag]" and cached per thread in a WeakHashMap that is created on the first
 * miss.
 */
package app.log

import app.device.utils.AndroidFactory
import java.util.WeakHashMap

object LogTagFormatter {

    @JvmStatic
    fun formatMessage(subTag: String?, msg: String) = if (subTag.isNullOrEmpty()) {
        msg
    } else {
        "$subTag: $msg"
    }

    @JvmStatic
    fun formatTag(tag: String): String {
        val tagCache = cacheHolder().get()

        tagCache?.get(tag)?.takeIf { it.isNotEmpty() }?.let { return it }

        val formattedTag = buildTag(tag)

        val currentTagCache = cacheHolder().get() ?: WeakHashMap<String, String>().also { cacheHolder().set(it) }

        currentTagCache[tag] = formattedTag
        return formattedTag
    }

    @JvmStatic
    private fun buildTag(tag: String) = "[Longshot][$tag]"

    private val tagCache = ThreadLocal<MutableMap<String, String>>()

    @JvmStatic
    fun cacheHolder(): ThreadLocal<MutableMap<String, String>> {
        // 访问 AndroidFactory 单例（触发其初始化）
        AndroidFactory
        return tagCache
    }
}
