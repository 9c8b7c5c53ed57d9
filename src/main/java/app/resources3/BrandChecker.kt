/*
 * Classifies the device brand and region by case-insensitive substring matches on the
 * DEVICE_STOCK_TYPE value. Each property re-reads the setting on every access, and none caches a
 * result.
 */
package app.resources3

import app.context.AppContext
import app.settings.BooleanSettings
import app.settings.DeviceCategory
import log.LogHub

/**
 * 方便各模块通过品牌类型做判断
 **/
object BrandChecker {
    @JvmStatic
    val isDomestic: Boolean
        get() = BooleanSettings.DEVICE_STOCK_TYPE.getValue().contains("domestic", true)
    @JvmStatic
    val isOppoGlobal: Boolean get() {
        val oppoValue = BooleanSettings.DEVICE_STOCK_TYPE.getValue()
        // Both a brand match and either "export" or "gdpr" are required, so a stock type
        // containing "oppo" and "domestic" gives false.
        return oppoValue.contains("oppo", true) && (oppoValue.contains(
            "export",true
        ) || oppoValue.contains("gdpr",true))
    }
    @JvmStatic
    val isOnePlusGlobal: Boolean get() {
        val onePlusValue = BooleanSettings.DEVICE_STOCK_TYPE.getValue()
        return onePlusValue.contains("oneplus", true) && (onePlusValue.contains(
            "export",true
        ) || onePlusValue.contains("gdpr",true))
    }

    /** A brand whose builds leave the AI memory button out: realme without AI memory. */
    @JvmStatic
    fun isExcludedBrand(): Boolean =
        BooleanSettings.DEVICE_STOCK_TYPE.getValue().contains("realme", true) && !isRealmeAiMemoryEnabled

    @JvmStatic
    val isRealmeAiMemoryEnabled: Boolean get() {
        // Stock types without "realme" return false before the device property is read.
        if (!BooleanSettings.DEVICE_STOCK_TYPE.getValue().contains("realme",true)) {
            return false
        }

        var enable = false
        // The result is the negation of AI_MEMORY_ENABLE. Any exception while reading it is
        // logged, and enable stays false.
        runCatching {
            enable = !DeviceCategory.AI_MEMORY_ENABLE.isEnabled(AppContext.getContext())
        }.onFailure {
            LogHub.errorWithThrowable("BrandLibLoader", "AI_MEMORY_ENABLE get error")
        }

        return enable
    }
}
