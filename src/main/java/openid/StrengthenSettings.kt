/*
 * Stores and reads the agreement flag for the strengthened screenshot service as an integer in
 * AppSettings.System, where 1 means agreed and 0 means not; both calls wrap provider access in
 * runCatching, so failures are logged and turned into false.
 */
package openid

import android.content.Context
import com.oplus.providers.AppSettings
import log.LogHub

object StrengthenSettings {

    private const val SETTING_STRENGHTEN = "key_com_oplus_screenshot"

    @JvmStatic
    fun setStrengthenAgreed(context: Context, agreedStrengthen: Boolean): Boolean {
        // 向 AppSettings 写入强截服务的同意状态
        val ret = kotlin.runCatching {
            AppSettings.System.putInt(
                context.contentResolver, SETTING_STRENGHTEN, if (agreedStrengthen) 1 else 0
            )
        }.onSuccess {
            LogHub.debug("AppProviderUtils", "save to appProvider value true")
        }.onFailure {
            LogHub.errorWithSubTag("AppProviderUtils", "switchStrengthenService", it.message.toString())
            // Because onFailure is inline, this return leaves setStrengthenAgreed itself, so
            // ret.isSuccess below is reached only after a successful write and is then true.
            return false
        }
        return ret.isSuccess
    }

    // 获取是否同意了强截服务（更具当前appProvider值确认是否同意，而不是根据服务是否存在去判断）
    @JvmStatic
    fun isStrengthenAgreed(context: Context): Boolean {
        val result = kotlin.runCatching {
            // An unset key yields -1, so only a stored 1 counts as agreed; -1, 0 or any other
            // value gives false.
            AppSettings.System.getInt(
                context.contentResolver, SETTING_STRENGHTEN, -1
            ).also { value ->
                LogHub.debugLazy("AppProviderUtils") { "value is $value" }
            } == 1
        }

        result.onFailure { error ->
            LogHub.errorWithSubTag("AppProviderUtils", "isStrengthenAgreed", error.message.toString())
        }.onSuccess {
            LogHub.infoLazy("AppProviderUtils", "isStrengthenAgree") { "$it" }
        }

        return result.getOrDefault(false)
    }

}
