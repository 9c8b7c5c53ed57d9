package app.device

import android.content.Context
import com.oplus.aiunit.core.c_2

/**
 * Whether the device supports the on-device AI features.
 */
object DeviceSupport {
    @JvmStatic
    fun isSupported(context: Context): Boolean = c_2.a.h(context)
}
