package config

/**
 * Process-wide configuration applied when the application object is constructed, before any context exists.
 * Nothing needs configuring that early in this build.
 */
fun configure() = Unit
