package display

import android.content.Context
import android.os.PowerManager
import android.view.Display

/**
 * 屏幕状态查询
 */
object DisplayHelper {
    @JvmStatic
    fun getRotation(context: Context): Int = SecondaryDisplayHelper.getDisplay(context).rotation

    @JvmStatic
    fun isScreenOn(context: Context): Boolean {
        val power = context.getSystemService(PowerManager::class.java) ?: return true
        return power.isInteractive && SecondaryDisplayHelper.getDisplay(context).state != Display.STATE_OFF
    }
}
