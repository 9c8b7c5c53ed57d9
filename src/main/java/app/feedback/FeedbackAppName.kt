package app.feedback

import android.content.Context
import app.dimen.StringIds

object FeedbackAppName {
    /**
     * convenient getter for the feedback app's name
     */
    @JvmStatic
    fun appName(context: Context): String {
        return context.getString(StringIds.feedback_app_name)
    }
}
