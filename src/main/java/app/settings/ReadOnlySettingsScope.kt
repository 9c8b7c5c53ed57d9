/*
 * Each constant forwards reads to its store and throws on every write.
 */
package app.settings

enum class ReadOnlySettingsScope(
    override val delegate: IntSettingsReader
) : ReadOnlySettingsWriter, IntSettingsReaderDelegate {

    GLOBAL(GlobalSettingsProvider),
    SECURE(SecureSettings),
    SYSTEM(SystemSettings)
}
