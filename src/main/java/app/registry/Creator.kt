package app.registry

interface Creator<T> {
    fun create(vararg args: Any?): T
}
