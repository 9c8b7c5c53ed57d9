package com.oplus.screenshot.setting

import android.os.Bundle
import android.view.View
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import log.LogHub

/**
 * Preference page that scrolls to the preference named by the ":settings:fragment_args_key" extra
 * (sent by the system search and the voice assistant jump data).
 */
abstract class RecorderHighlightableFragment : COUIPreferenceWithAppbarFragment() {

    private var highlightKey: String? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        highlightKey = activity?.intent?.getStringExtra(EXTRA_FRAGMENT_ARG_KEY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val key = highlightKey ?: return
        if (findPreference<androidx.preference.Preference>(key) != null) {
            LogHub.infoLazy(TAG, "onViewCreated") { "highlight $key" }
            scrollToPreference(key)
        }
        highlightKey = null
    }

    companion object {
        private const val TAG = "RecorderHighlightableFragment"
        const val EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key"
    }
}
