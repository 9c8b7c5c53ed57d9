/*
 * Reads typed system properties through SystemProperties2, giving it one reader per type. Each
 * reader forwards to the wrapper SystemProperties class.
 */
package app.platform2

import com.oplus.wrapper.os.SystemProperties
import compat.api.AospPropertiesAccessor
import app.properties.SystemProperties2

class SystemPropertyProvider : AospPropertiesAccessor {
    /**
     * Each getter passes a single reader, unlike the two-reader fallback variant. The default goes
     * to SystemProperties2, which decides how the default and the reader's result are combined.
     */
    override fun getLong(name: String, default: Long): Long {
        return SystemProperties2.getProperty(name, default, SystemLongPropertyGetter)
    }

    override fun getBoolean(name: String, default: Boolean): Boolean {
        return SystemProperties2.getProperty(name, default, SystemBooleanPropertyGetter)
    }

    override fun getInt(name: String, default: Int): Int {
        return SystemProperties2.getProperty(name, default, SystemIntPropertyGetter)
    }

    /**
     * The only accessor whose default, and so whose result, may be null.
     */
    override fun getString(name: String, default: String?): String? {
        return SystemProperties2.getProperty(name, default, SystemStringPropertyGetter)
    }

    /**
     * The readers are stateless singleton objects. Each one forwards the key and default to
     * exactly one SystemProperties call.
     */
    private object SystemStringPropertyGetter : Function2<String, String?, String?> {
        override operator fun invoke(key: String, default: String?): String? {
            return SystemProperties.get(key, default)
        }
    }

    /**
     * Returns the default when the key has no value.
     */
    private object SystemBooleanPropertyGetter : Function2<String, Boolean, Boolean> {
        override operator fun invoke(key: String, default: Boolean): Boolean {
            return SystemProperties.getBoolean(key, default)
        }
    }

    private object SystemIntPropertyGetter : Function2<String, Int, Int> {
        override operator fun invoke(key: String, default: Int): Int {
            return SystemProperties.getInt(key, default)
        }
    }

    private object SystemLongPropertyGetter : Function2<String, Long, Long> {
        override operator fun invoke(key: String, default: Long): Long {
            return SystemProperties.getLong(key, default)
        }
    }
}
