/*
 * Wraps caller-supplied property readers so that a thrown failure is logged and replaced by the
 * caller's default. The fallback variant tries the second reader only after the first one throws.
 */
package app.properties

import log.LogHub

object SystemProperties2 {
    @JvmStatic
    fun <T> getProperty(
        name: String,
        defaultValue: T,
        properties: (String, T) -> T,
    ) = runCatching {
        properties.invoke(name, defaultValue)
    }.onFailure {
        LogHub.errorWithThrowable("Properties", "failed to get properties: $name", it)
    }.getOrDefault(defaultValue)

    @JvmStatic
    fun <T> getPropertyWithSystemFallback(name: String, defaultValue: T,
                                          oplusProperties: (String, T) -> T,
                                          systemProperties: (String, T) -> T,): T = kotlin.runCatching {
        oplusProperties.invoke(name, defaultValue)
    }.onFailure {
        LogHub.errorWithThrowable("Properties", "failed to get oplus properties: $name", it)
    }.getOrElse {
        runCatching {
            systemProperties.invoke(name, defaultValue)
        }.onFailure { e ->
            LogHub.errorWithThrowable("Properties", "failed to get android properties: $name", e)
        }.getOrDefault(defaultValue)
    }
}
