/*
 * Passes a Bundle to a listener of type T, which subclasses act on in handle. process prefers a
 * listener given to setListener; otherwise it builds one from the class named under metaDataKey in
 * the app's meta-data, calling its no-argument constructor by reflection.
 */
package processor

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import utils.Logger as Logger2

/**
 * 该类通过反射动态加载 meta-data 中配置的监听器类
 */
abstract class BaseProcessor<T> {

    companion object {
    }

    abstract val type: Int

    abstract val metaDataKey: String

    private var listener: T? = null

    private fun createListener(context: Context): T? {
        val metaDataKey = metaDataKey
        if (metaDataKey.isNullOrEmpty()) {
            return null
        }

        // Any failure, such as an unknown class name or no no-argument constructor, yields null
        // instead of throwing.
        return try {
            val metaDataValue = getMetaDataValue(context)
            val declaredConstructor = Class.forName(metaDataValue).getDeclaredConstructor()

            declaredConstructor.isAccessible = true

            declaredConstructor.newInstance() as T
        } catch (e: Exception) {
            null
        }

    }

    private fun getMetaDataValue(context: Context): String {
        val pm = context.packageManager
        val packageName = context.packageName
        // An unset key gives an empty name, which Class.forName rejects, so createListener returns
        // null.
        return pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getString(metaDataKey) ?: ""
    }

    fun process(context: Context, data: Bundle) {
        val listener = listener ?: createListener(context)
        if (listener != null) {
            handle(context, data, listener)
        } else {
            Logger2.i("BaseProcessor", "Not found Listener or Can't create Listener instance.")
        }
    }

    fun setListener(listener: Any) {
        this.listener = listener as? T
    }

    abstract fun handle(context: Context, data: Bundle, listener: T)
}
