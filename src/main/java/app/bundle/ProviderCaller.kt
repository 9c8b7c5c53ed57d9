/*
 * Exposes a content provider's call method as a map-in, map-out interface. callProviderWithArgs
 * builds a map and hands it to callProviderWithMap. That method converts the map to a Bundle entry
 * by entry with putValue. It then calls the provider at authorityUri with moduleTag as the method
 * and the numeric selector as the argument string, and turns the reply Bundle back into a map.
 * Provider failures are logged and yield null, and entries that cannot be stored are logged and
 * left out.
 */
package app.bundle

import android.content.ContentProviderClient
import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.SparseArray
import app.device.utils.AndroidFactory
import log.LogHub
import screenshot.extend.toFloatArray
import java.io.Serializable
import kotlin.reflect.KClass

/**
 * 通用的 ContentProvider 调用器（适用于 自定义的 类语义接口 场景）
 *
 * @property logTag error logger tag
 * @property moduleTag ContentProvider call method name
 * @property authorityUri authority of the target provider
 */
class ProviderCaller(
    private val logTag: String,
    private val moduleTag: String,
    private val authorityUri: Uri
) {
    /**
     * A fresh unstable client is acquired on every call. The finally block closes it even when
     * call throws, and any exception from close is swallowed. If no client is returned, call is
     * skipped and the result is null. Any other exception is logged as fatal and turned into null.
     */
    private fun callProvider(cr: ContentResolver, arg: String, extra: String, bd: Bundle?): Bundle? {
        return runCatching {
            val client: ContentProviderClient? = cr.acquireUnstableContentProviderClient(authorityUri)
            try {
                client?.call(arg, extra, bd)
            } finally {
                runCatching {
                    client?.close()
                }
            }
        }.getOrElse {
            LogHub.fatalWithMessage(logTag, "callInterfaceProvider", "ERROR!! ", it)
            null
        }
    }

    /**
     * 将 Bundle 的所有数据转为 Kotlin 基础类型，输出为 map
     */
    @Suppress("UNCHECKED_CAST")
    private fun Bundle.bundleToMap(): Map<String, Any?>? {
        val keySet = keySet()
        val size = keySet.size
        // An empty reply yields null rather than an empty map, the same result a failed call
        // produces.
        if (size <= 0) return null
        return mutableMapOf<String, Any?>().apply {
            keySet.forEach { key: String ->
                // The value type is Any, so every key falls through to get(key)
                val propertyType: KClass<*> = Any::class
                // Values come back exactly as the Bundle holds them. For example, a Float sent
                // through putValue arrives at the provider as a Double.
                val v: Any? = when (propertyType) {
                    Boolean::class -> getBoolean(key)
                    String::class -> getString(key) as? Any
                    Int::class -> getInt(key)
                    Long::class -> getLong(key)
                    Float::class -> getDouble(key).toFloat()
                    Double::class -> getDouble(key)
                    Byte::class -> getByte(key)
                    Char::class -> getChar(key)
                    Short::class -> getShort(key)
                    CharSequence::class -> getCharSequence(key) as? Any
                    Bundle::class -> getBundle(key) as? Any
                    IBinder::class -> getBinder(key) as? Any
                    BooleanArray::class -> getBooleanArray(key) as? Any
                    IntArray::class -> getIntArray(key) as? Any
                    LongArray::class -> getLongArray(key) as? Any
                    FloatArray::class -> getDoubleArray(key)?.toFloatArray() as? Any
                    DoubleArray::class -> getDoubleArray(key) as? Any
                    Array<String>::class -> getStringArray(key) as? Any
                    Array<CharSequence>::class -> getCharSequenceArray(key) as? Any
                    Array<Parcelable>::class -> getParcelableArray(key) as? Any
                    List::class -> this@bundleToMap.get(key) as? Any
                    SparseArray::class -> getSparseParcelableArray<Parcelable>(key) as? Any
                    Parcelable::class -> getParcelable<Parcelable>(key) as? Any
                    Serializable::class -> getSerializable(key) as? Any
                    else -> this@bundleToMap.get(key) as? Any
                }
                // A key whose value is null stays in the map with a null value.
                put(key, v)
            }
        }
    }

    /**
     * 将输入的 map 转为 Bundle
     */
    private fun mapToBundle(map: Map<String, Any?>): Bundle = AndroidFactory.newBundle().also { bd ->
        map.forEach {
            with(it) {
                // Each entry is put on its own, so a single unsupported value is logged and
                // skipped while the rest are still sent. Null values are dropped by putValue, so
                // their keys are absent from the Bundle.
                runCatching {
                    bd.putValue(key, value)
                }.onFailure { f ->
                    LogHub.fatalWithThrowable(logTag, "invokeProvider", f)
                }
            }
        }
    }

    /**
     * 调用 ContentProvider 的方法
     */
    fun callProviderWithMap(
        cr: ContentResolver,
        which: Int,
        map: Map<String, Any?>? = null
    ): Map<String, Any?>? = when (val bd = callProvider(cr, moduleTag, which.toString(), map?.let(::mapToBundle))) {
        // A null map sends null extras. The selector is passed as its decimal string, so 3 becomes
        // "3".
        null -> null
        else -> bd.bundleToMap()
    }

    /**
     * 调用 ContentProvider 的方法
     */
    fun callProviderWithArgs(
        cr: ContentResolver,
        which: Int,
        vararg map: Pair<String, Any?>
    ): Map<String, Any?>? = callProviderWithMap(cr, which, mapOf(*map))
}
