package app.screenshot.request

class ServiceRegistry : ServiceLocator {

    private val entries = mutableMapOf<String, Any>()

    override fun <T> get(clazz: Class<T>): T? {
        return entries[(clazz as Class<*>).kotlin.qualifiedName ?: return null] as? T
    }

    override fun <T : Any> put(value: T) {
        entries[value::class.qualifiedName ?: error("无法获取类的全限定名")] = value
    }
}
