/*
 * Pre-check item that passes only when every listed package satisfies AppUtils.isVersionInstalled
 * for its target version code. It stops at the first failure and passes for an empty list.
 */
package com.oplus.travelengine.control.checker

import android.content.Context
import utils.AppUtils

/**
 * check the app installed and the version is match.
 */
class AppVersionChecker(info: Array<AppVersionCheckInfo>) : CheckItem {
    private val infos = info.asList()

    override fun name(): String {
        return "AppVersionChecker"
    }

    override fun check(context: Context): Boolean {
        infos.forEach {
            if (!(AppUtils.isVersionInstalled(
                    context, it.targetVersionCode, it.packageName
                ))
            ) {
                return false
            }
        }
        return true
    }
}
