package activity.result

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * 通用 startActivityForResult 的契约封装。
 *
 * 适用于任意传入 Intent，并将系统返回的 (resultCode, Intent) 原样包装为 ActivityResult 返回。
 */
class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {
    /** 直接将外部传入的 Intent 原样作为请求 Intent。 */
    override fun createIntent(context: Context, input: Intent) = input

    /** 将系统返回值包装为 ActivityResult。 */
    override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)

    companion object {
    }
}
