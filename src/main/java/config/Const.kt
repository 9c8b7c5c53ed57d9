package config

/**
 * Keys of the data sent to the travel engine.
 */
object Const {
    const val ADDRESS = "address"
}
