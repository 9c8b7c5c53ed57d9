/*
 * Read-write counterparts of ReadOnlySettingsScope; each constant forwards reads and writes to the
 * same store.
 */
package app.settings

enum class WritableSettingsScope(
    override val delegate: SettingsWriter
) : SettingsWriter, SettingsWriterDelegate {

    GLOBAL_RW(delegate = GlobalSettingsProvider),
    SECURE_RW(delegate = SecureSettings),
    SYSTEM_RW(delegate = SystemSettings)
}
