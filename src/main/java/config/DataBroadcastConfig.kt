package config

/**
 * Data broadcast processors created by class name when the travel engine hands data over binder.
 * The app ships none: data arrives only for processors registered at run time.
 */
object DataBroadcastConfig {
    @JvmField
    val DATA_BROADCAST_PROCESSORS: List<String> = emptyList()
}
