/*
 * Turns arbitrary Kotlin values into typed Bundle entries. putValue picks the Bundle setter from
 * the value's runtime type and widens Float and FloatArray to double. It passes object arrays to
 * putObjectArray, lists to putList and SparseArrays to putSparseArray. putObjectArray and putList
 * pick the setter from the first element's type and build a typed copy with the to*Array or
 * to*List helpers. Null values, empty arrays or lists, and arrays or lists whose first element is
 * null put nothing. Unsupported types throw IllegalArgumentException naming the key and value.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.SparseArray
import app.device.utils.AndroidFactory
import screenshot.extend.toDoubleArray
import java.io.Serializable

// Bundle value helpers.

fun <V : Any?> V.toStringArray(): Array<String?>? {
    // Returns null unless the receiver is an Array. filterIsInstance with a nullable type keeps
    // nulls and drops other element types, so arrayOf("a", 1, null) gives ["a", null]. The copy
    // into a new typed array gives putStringArray the element type it requires.
    return (this as? Array<*>)?.filterIsInstance<String?>()?.let { list: List<String?> ->
        Array(list.size) { idx: Int ->
            list[idx]
        }
    }
}

fun <V : Any?> V.toCharSequenceArray(): Array<CharSequence?>? {
    return (this as? Array<*>)?.filterIsInstance<CharSequence?>()?.let { list: List<CharSequence?> ->
        Array(list.size) { idx: Int ->
            list[idx]
        }
    }
}

fun <V : Any?> V.toParcelableArray(): Array<Parcelable?>? {
    return (this as? Array<*>)?.filterIsInstance<Parcelable?>()?.let { list: List<Parcelable?> ->
        Array(list.size) { idx: Int ->
            list[idx]
        }
    }
}

fun <V : Any?> V.toStringList(): ArrayList<String?>? {
    // The constructor reference wraps the filtered list in an ArrayList, because the Bundle list
    // setters only accept ArrayList. Elements of other types are dropped, so listOf("a", 2) gives
    // ["a"].
    return (this as? List<*>)?.filterIsInstance<String?>()?.let(::ArrayList)
}

fun <V : Any?> V.toCharSequenceList(): ArrayList<CharSequence?>? {
    return (this as? List<*>)?.filterIsInstance<CharSequence?>()?.let(::ArrayList)
}

fun <V : Any?> V.toParcelableList(): ArrayList<Parcelable?>? {
    return (this as? List<*>)?.filterIsInstance<Parcelable?>()?.let(::ArrayList)
}

fun <V : Any?> V.toIntegerList(): ArrayList<Int?>? {
    return (this as? List<*>)?.filterIsInstance<Int?>()?.let(::ArrayList)
}

/**
 * Puts an array value type into the bundle, depending on the element type (String/CharSequence/Parcelable).
 */
fun <V : Any?> Bundle.putObjectArray(key: String, value: V?): Bundle = this.apply {
    // Only the first element decides the setter, and later elements of other types are silently
    // filtered out. String must be tested before CharSequence because every String is a
    // CharSequence.
    when (val first: Any? = (value as? Array<*>)?.firstOrNull()) {
        null -> Unit
        else -> when (first) {
            is String -> value.toStringArray()?.let { putStringArray(key, it) }
            is CharSequence -> value.toCharSequenceArray()?.let { putCharSequenceArray(key, it) }
            is Parcelable -> value.toParcelableArray()?.let { putParcelableArray(key, it) }
            else -> {
                throw IllegalArgumentException("Unsupported bundle value type in array: $key=${value}")
            }
        }
    }
}

/**
 * Puts a list value type into the bundle (ArrayList<Integer/String/CharSequence/Parcelable>).
 */
fun <V : List<*>> Bundle.putList(key: String, value: V): Bundle = this.apply {
    // The same first-element rule as putObjectArray applies here. Int is tested first, so
    // listOf(1, "x") is stored as an Integer list holding only 1.
    when (val first: Any? = value.firstOrNull()) {
        null -> Unit
        else -> when (first) {
            is Int -> value.toIntegerList()?.let { putIntegerArrayList(key, it) }
            is String -> value.toStringList()?.let { putStringArrayList(key, it) }
            is CharSequence -> value.toCharSequenceList()?.let { putCharSequenceArrayList(key, it) }
            is Parcelable -> value.toParcelableList()?.let { putParcelableArrayList(key, it) }
            else -> {
                throw IllegalArgumentException("Unsupported bundle value type in List: $key=${value}")
            }
        }
    }
}

fun <V : SparseArray<*>> Bundle.putSparseArray(key: String, value: V): Bundle = this.apply {
    runCatching {
        // The cast is unchecked because of erasure, so it cannot fail here. Any exception thrown
        // while putting the value is rethrown as IllegalArgumentException.
        putSparseParcelableArray(key, value as SparseArray<Parcelable>?)
    }.getOrElse {
        throw IllegalArgumentException("Unsupported bundle SparseArray value type: $key=${value}")
    }
}

/**
 * Puts a supported value type into the bundle.
 */
fun <V : Any?> Bundle.putValue(key: String, value: V?): Bundle = this.apply {
    // Branch order matters. String comes before CharSequence, and Bundle comes before Parcelable
    // because a Bundle is Parcelable. List and array types come before Serializable, since
    // ArrayList is Serializable. A Float such as 1.5f is stored with putDouble, so a reader must
    // use getDouble.
    when (value) {
        null -> Unit
        is Boolean -> putBoolean(key, value)
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Float -> putDouble(key, value.toDouble())
        is Double -> putDouble(key, value)
        is Byte -> putByte(key, value)
        is Char -> putChar(key, value)
        is Short -> putShort(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Bundle -> putBundle(key, value)
        is IBinder -> putBinder(key, value)
        is BooleanArray -> putBooleanArray(key, value)
        is IntArray -> putIntArray(key, value)
        is LongArray -> putLongArray(key, value)
        is FloatArray -> putDoubleArray(key, value.toDoubleArray())
        is DoubleArray -> putDoubleArray(key, value)
        is Array<*> -> putObjectArray(key, value)
        is List<*> -> putList(key, value)
        is SparseArray<*> -> putSparseArray(key, value)
        is Parcelable -> putParcelable(key, value)
        is Serializable -> putSerializable(key, value)
        else -> {
            throw IllegalArgumentException("Unsupported bundle value type: $key=${value}")
        }
    }
}

/**
 * Creates a bundle and puts a supported value type into it.
 */
fun <V : Any?> createBundle(key: String, value: V?): Bundle = AndroidFactory.newBundle().putValue(key, value)
