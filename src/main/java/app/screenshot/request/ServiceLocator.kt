package app.screenshot.request

interface ServiceLocator {
    operator fun <T> get(clazz: Class<T>): T?

    fun <T : Any> put(value: T)

}
