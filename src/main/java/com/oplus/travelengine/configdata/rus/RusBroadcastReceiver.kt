/*
 * Reacts to the config-update success broadcast by reading the list of updated config names from
 * the intent and asking RusConfigManager to refresh each of the two names it handles. Another
 * action, a missing list, or a list naming neither config leads to no update.
 */
package com.oplus.travelengine.configdata.rus

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import utils.Logger
import rusconfig.RusConfigManager

class RusBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Logger.log(TAG, "on receive rus broadcast, action is " + intent.action);
        if (RUS_ACTION == intent.action) {
            val updatedList = intent.getStringArrayListExtra(ROM_UPDATE_CONFIG_LIST)
            updatedList?.let {
                // Each name is checked on its own, so one broadcast listing both configs triggers
                // two separate updates, travel engine config first.
                if (it.contains("app_travelengine_rus_config")) {
                    Logger.log(TAG, "Travelengine config has been updated, parse config");
                    RusConfigManager.update(context, "app_travelengine_rus_config")
                }
                if (it.contains("security_package_name_config")) {
                    Logger.log(TAG, "Security package name config updated.");
                    RusConfigManager.update(context, "security_package_name_config")
                }
            }
        }
    }

    companion object {
        private const val TAG: String = "RusBroadcastReceiver"
        const val RUS_ACTION: String = "oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS"
        private const val ROM_UPDATE_CONFIG_LIST = "ROM_UPDATE_CONFIG_LIST"
    }
}
