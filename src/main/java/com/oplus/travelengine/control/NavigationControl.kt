/*
 * Starts a navigation request to an address on a background thread through a chain of gates: car
 * support, a resolvable ability service, the feature check, then AddressNotionEngine. Any gate
 * that fails ends the chain with onResult(false, code, message), and no later gate runs. Only the
 * engine's final reply is reported with true. The codes and messages come from StatusCodes, or
 * from the engine for the last step.
 */
package com.oplus.travelengine.control

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.callback.ResultCallback
import com.oplus.travelengine.common.entity.AddressInfo
import com.oplus.travelengine.engine.AddressNotionEngine
import car.CarSupportUtils
import config.StatusCodes
import utils.Logger

object NavigationControl {
    private const val TAG = "NavigationControl"

    /**
     * start the external travel navi which relies on travel engine.
     */
    @JvmStatic
    fun startRoamNavi(
            context: Context, addressInfo: AddressInfo?, statusListener: ResultCallback
    ) {
        // Each call gets a new plain thread, so the package manager lookup and the checks run off
        // the caller's thread. The early failures are reported on this new thread, not the
        // caller's.
        Thread { roamNavi(context, statusListener, addressInfo) }.start()
    }

    /**
     * check statuses and make a travel navigation.
     */
    @Suppress("DEPRECATION")
    private fun roamNavi(
        context: Context,
        statusListener: ResultCallback,
        addressInfo: AddressInfo?
    ) {
        try {
            Logger.debug(TAG, "roamNaviAddress")
            if (!CarSupportUtils.isCarSupported(context)) {
                Logger.info(TAG, "Car not support.")
                statusListener.onResult(
                        false,
                        4,
                        StatusCodes.message(4)
                )
                return
            }
            // the OCar ability service has to be resolvable
            val intent = Intent("com.oplus.ocar.ability.service.startservice")
            intent.setPackage("com.oplus.ocar")
            // The resolveService(Intent, int) overload is deprecated, which is why the method
            // suppresses DEPRECATION. A null result means nothing in that package handles the
            // action, and the request ends with code -1004.
            if (context.packageManager.resolveService(intent, PackageManager.MATCH_ALL) == null) {
                statusListener.onResult(
                        false,
                        -1004,
                        StatusCodes.message(-1004)
                )
                return
            }
            // The lambda serves as the FeatureAvailableCallback. It may run synchronously, as when
            // FeatureCheckManager finds no checker, or later from engine callbacks, where this
            // catch no longer applies.
            FeatureControl.checkCalNavigation(context) { isFeatureAvailable: Boolean ->
                onNaviFeatureChecked(
                    context, addressInfo, statusListener, isFeatureAvailable
                )
            }
        } catch (throwable: Throwable) {
            Logger.error(TAG, "roamNaviAddress", throwable)
            // Any throw from the steps above is reported as code -1002, the same code used when
            // the feature is unavailable.
            statusListener.onResult(
                false,
                -1002,
                StatusCodes.message(-1002)
            )
        }
    }

    /**
     * on the featureAvailable callback by [FeatureControl.checkCalNavigation].
     *
     * @param isFeatureAvailable the check result.
     */
    private fun onNaviFeatureChecked(
        context: Context, addressInfo: AddressInfo?, statusListener: ResultCallback, isFeatureAvailable: Boolean
    ) {
        Logger.debug(TAG, "FeatureControl.naviFeatureAvailable: $isFeatureAvailable")
        if (isFeatureAvailable) {
            AddressNotionEngine.requestNotion(
                context, addressInfo
            ) { code: Int, message: String ->
                onRoamNaviResult(
                    statusListener, code, message
                )
            }
        } else {
            statusListener.onResult(
                false,
                -1002,
                StatusCodes.message(-1002)
            )
        }
    }

    private fun onRoamNaviResult(
        statusListener: ResultCallback,
        code: Int,
        message: String,
    ) {
        // The success flag is true for every engine reply, so the code and message carry the
        // engine's outcome unchanged.
        statusListener.onResult(true, code, message)
    }
}
