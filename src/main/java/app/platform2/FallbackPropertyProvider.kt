/*
 * Reads typed system properties by handing each request to SystemProperties2 along with two
 * readers of the same type. The first reader goes through OplusSystemProperties and the second
 * through the wrapper SystemProperties class. SystemProperties2 decides when the second reader is
 * used. Each public getter only picks the matching pair, so adding a type means adding two reader
 * objects and one getter.
 */
package app.platform2

import android.os.OplusSystemProperties
import com.oplus.wrapper.os.SystemProperties
import compat.api.OplusPropertiesAccessor
import app.properties.SystemProperties2

class FallbackPropertyProvider : OplusPropertiesAccessor {
    /**
     * The Oplus reader goes in the first reader slot and the wrapper reader in the second.
     * Swapping them changes which source SystemProperties2 treats as the fallback.
     */
    override fun getLong(name: String, default: Long): Long {
        return SystemProperties2.getPropertyWithSystemFallback(
            name,
            default,
            OplusLongPropertyGetter,
            FallbackLongPropertyGetter
        )
    }

    override fun getBoolean(name: String, default: Boolean): Boolean {
        return SystemProperties2.getPropertyWithSystemFallback(
            name,
            default,
            OplusBooleanPropertyGetter,
            FallbackBooleanPropertyGetter
        )
    }

    override fun getInt(name: String, default: Int): Int {
        return SystemProperties2.getPropertyWithSystemFallback(
            name,
            default,
            OplusIntPropertyGetter,
            FallbackIntPropertyGetter
        )
    }

    /**
     * The only accessor whose default, and so whose result, may be null.
     */
    override fun getString(name: String, default: String?): String? {
        return SystemProperties2.getPropertyWithSystemFallback(
            name,
            default,
            OplusStringPropertyGetter,
            FallbackStringPropertyGetter
        )
    }

    /**
     * The readers are stateless singleton objects, so passing them on each call creates no new
     * instance. Each one forwards the key and default unchanged to a single property call.
     */
    private object OplusStringPropertyGetter : Function2<String, String?, String?> {
        override operator fun invoke(key: String, default: String?): String? {
            return OplusSystemProperties.get(key, default)
        }
    }

    /**
     * The wrapper reader paired with the Oplus string reader. It receives the same key and
     * default.
     */
    private object FallbackStringPropertyGetter : Function2<String, String?, String?> {
        override operator fun invoke(key: String, default: String?): String? {
            return SystemProperties.get(key, default)
        }
    }

    /**
     * Boolean reader for the Oplus source. It returns the caller's default when that source does
     * not supply a value.
     */
    private object OplusBooleanPropertyGetter : Function2<String, Boolean, Boolean> {
        override operator fun invoke(key: String, default: Boolean): Boolean {
            return OplusSystemProperties.getBoolean(key, default)
        }
    }

    private object FallbackBooleanPropertyGetter : Function2<String, Boolean, Boolean> {
        override operator fun invoke(key: String, default: Boolean): Boolean {
            return SystemProperties.getBoolean(key, default)
        }
    }

    /**
     * Integer reader for the Oplus source. Its wrapper counterpart is FallbackIntPropertyGetter
     * below.
     */
    private object OplusIntPropertyGetter : Function2<String, Int, Int> {
        override operator fun invoke(key: String, default: Int): Int {
            return OplusSystemProperties.getInt(key, default)
        }
    }

    private object FallbackIntPropertyGetter : Function2<String, Int, Int> {
        override operator fun invoke(key: String, default: Int): Int {
            return SystemProperties.getInt(key, default)
        }
    }

    /**
     * Long reader for the Oplus source. Its wrapper counterpart is FallbackLongPropertyGetter
     * below.
     */
    private object OplusLongPropertyGetter : Function2<String, Long, Long> {
        override operator fun invoke(key: String, default: Long): Long {
            return OplusSystemProperties.getLong(key, default)
        }
    }

    private object FallbackLongPropertyGetter : Function2<String, Long, Long> {
        override operator fun invoke(key: String, default: Long): Long {
            return SystemProperties.getLong(key, default)
        }
    }
}
