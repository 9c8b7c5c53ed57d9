/*
 * Adds a clickable jump item to one group of a settings fragment and starts the feedback flow when
 * the item is tapped. The companion's inflate builds an inflater for the fragment and calls
 * addJumpPreference. That method looks up the group by key, creates the item titled with the
 * feedback app's name, adds it and registers the inflater itself as the click listener. A missing
 * group is only logged and nothing is added.
 */
package app.feedback

import android.content.Context
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import app.context.AppContext
import app.dimen.FeedbackLauncher
import com.garberex.appcompat.preference.COUIJumpPreference
import log.LogHub

/**
 * inflate the feedback's jump item into the settings page
 */

class FeedbackJumpItemInflater(private val preferenceFragment: PreferenceFragmentCompat) :
    Preference.OnPreferenceClickListener {

    companion object Factory {
        /**
         * inflate a feedback jump item into the preference category with [categoryKey]
         */
        fun inflate(
            preferenceFragment: PreferenceFragmentCompat,
            categoryKey: String,
        ) {
            return FeedbackJumpItemInflater(preferenceFragment).addJumpPreference(categoryKey)
        }

        /**
         * create a plain jump preference
         */
        fun createPreference(context: Context): COUIJumpPreference {
            return COUIJumpPreference(context)
        }
    }

    private fun preferenceScreen(): PreferenceScreen = preferenceFragment.preferenceScreen

    /**
     * Uses the app-wide context when the fragment is not attached and has no context of its own.
     */
    private fun fallbackContext() = preferenceFragment.context ?: AppContext.getContext()

    private fun createJumpPreference(): COUIJumpPreference {
        return createPreference(fallbackContext()).also {
            it.setKey("pref_key_feedback_keys")
            it.setTitle(FeedbackAppName.appName(it.context))
            it.setVisible(true)
            // The Int.MAX_VALUE order places the item after every sibling with a smaller order in
            // the group.
            it.setOrder(Int.MAX_VALUE)
        }
    }

    fun addJumpPreference(categoryKey: String) {
        // The lookup runs on the fragment's current screen, so the group must already be inflated
        // there before this is called.
        val preferenceCategory = preferenceScreen().findPreference<PreferenceGroup>(categoryKey)
        if (preferenceCategory == null) {
            LogHub.error("FeedbackJumpItemInflater", "addJumpPreference") { "ERROR! can not find preference category $categoryKey" }
            return
        }
        val jumpPreference = createJumpPreference()
        LogHub.info("FeedbackJumpItemInflater", "addJumpPreference") { "add feedback item to $categoryKey" }
        preferenceCategory.addPreference(jumpPreference)
        jumpPreference.setOnPreferenceClickListener(this)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Can be null if the fragment is detached at click time; it is passed on unchanged.
        val activity = preferenceFragment.activity
        LogHub.info("FeedbackJumpItemInflater", "onPreferenceClick") { "click ${preference.key} on $activity" }
        FeedbackLauncher.startFeedback(activity)
        // Returning true tells the preference framework the click was handled.
        return true
    }
}
