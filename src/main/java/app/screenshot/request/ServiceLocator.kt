package app.screenshot.request

interface ServiceLocator {
    fun <T> get(clazz: Class<T>): T?

    fun <T : Any> put(value: T)

}
