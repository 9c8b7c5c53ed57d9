/*
 * Opens a URI with an ACTION_VIEW intent and logs, rather than throws, when starting it fails.
 */
package questionnaire2

import android.content.Context
import android.content.Intent
import android.net.Uri
import log.LogHub

object QuestionnaireUtils {

    /**
     * 用浏览器打开问卷链接
     */
    @JvmStatic
    fun openUri(context: Context, uri: Uri) {
        // NEW_TASK lets this start an activity from a context that is not an activity.
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching {
            context.startActivity(intent)
        }.onFailure {
            LogHub.errorWithSubTag("QuestionnaireUtils", "openUri", it.message.toString())
        }
    }
}
