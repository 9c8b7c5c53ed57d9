/*
 * Registers navigation, address and shake feature checkers with FeatureCheckManager and forwards
 * API calls to the OCar service taken from the binder pool. The service proxy is cached, and
 * clearService empties the cache so that the next use queries binderPool again. Each
 * EngineFeatureChecker's consumer asks the service about availability through an IFeatureCallback,
 * and apiCall relays the service's result through a Debouncer.
 */
package com.oplus.travelengine.engine

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import app.callback.Debouncer
import com.oplus.travelengine.IApiCallback
import com.oplus.travelengine.IFeatureCallback
import com.oplus.travelengine.api.IOCarService
import com.oplus.travelengine.control.checker.AppVersionCheckInfo
import com.oplus.travelengine.control.checker.AppVersionChecker
import com.oplus.travelengine.control.checker.EngineFeatureChecker
import com.oplus.travelengine.control.checker.FeatureCheckManager
import com.oplus.travelengine.control.checker.OCarFeatureChecker
import com.oplus.travelengine.control.checker.OCarStateChecker
import listener.OnResultListener

@SuppressLint("StaticFieldLeak")
object OCarEngine : Engine() {

    /**
     * Cached proxy; it is null until a query succeeds and null again after clearService.
     */
    private var service: IOCarService? = null
    private fun connectService(): IOCarService? {
        // A query happens only when nothing is cached; if binderPool is null, asInterface receives
        // null and returns null, so the next call tries again.
        if (service == null) {
            service = IOCarService.Stub.asInterface(
                binderPool?.queryBinder(appContext.packageName, 1)
            )
        }
        return service
    }

    override fun clearService() {
        service = null
    }

    /**
     * Registers five checkers keyed by feature name. Four are EngineFeatureCheckers whose consumer
     * queries the service. The shake checker is an OCarFeatureChecker that takes an API name and
     * an extra bundle instead of a consumer. Address-to-car checks two package versions and also
     * adds OCarStateChecker(4).
     */
    override fun init() {
        // 注册推荐导航功能
        FeatureCheckManager.registerChecker(
            "feature_cal_navigation",
            EngineFeatureChecker(
                "feature_cal_navigation",
                checkList = null,
                consumer = { reportNaviFeature(it) },
                engine = this@OCarEngine
            )
        )
        // 注册速导航功能
        FeatureCheckManager.registerChecker("feature_quick_navigation",
            EngineFeatureChecker("feature_quick_navigation",
                checkList = listOf(
                    AppVersionChecker(
                        arrayOf(
                            AppVersionCheckInfo("com.oplus.travelengine", 13000002L)
                        )
                    )
                ),
                consumer = { reportTravelEngineFeature(it) },
                engine = this@OCarEngine
            )
        )
        // 注册地址发车功能
        FeatureCheckManager.registerChecker("feature_address_to_car",
            EngineFeatureChecker("feature_address_to_car",
                checkList = listOf(
                    AppVersionChecker(
                        arrayOf(
                            AppVersionCheckInfo("com.oplus.travelengine", 13000002L),
                            AppVersionCheckInfo("com.oplus.ocar", 13000001L)
                        )
                    ),
                    OCarStateChecker(4)
                ),
                consumer = { reportAddressToCarFeature(it) },
                engine = this@OCarEngine
            )
        )
        // 注册地址采集功能
        FeatureCheckManager.registerChecker("feature_address_collect",
            EngineFeatureChecker("feature_address_collect",
                checkList = listOf(
                    AppVersionChecker(
                        arrayOf(
                            AppVersionCheckInfo("com.oplus.travelengine", 13000002L)
                        )
                    )
                ),
                consumer = { reportAddressCollectFeature(it) },
                engine = this@OCarEngine
            )
        )

        // 注册摇一摇导航控制功能
        val extra =  Bundle().apply {
            // This bundle is passed to the shake checker together with the ShakeNavi name.
            putInt("shake_navi_api_type", 0)
        }
        FeatureCheckManager.registerChecker("feature_shake_navigation",
            OCarFeatureChecker("feature_shake_navigation", "ShakeNavi", extra,
                checkList = listOf(
                    AppVersionChecker(
                        arrayOf(
                            AppVersionCheckInfo("com.oplus.travelengine", 13000002L)
                        )
                    )
                ),
                engine = this@OCarEngine
            )
        )
    }

    /**
     * Like the three report functions below, this skips the query when no proxy can be obtained,
     * so callback is not invoked from here.
     */
    private fun reportNaviFeature(callback: IFeatureCallback.Stub) {
        // 向 OCar 查询功能是否可用
        connectService()?.naviFeatureAvailable(callback)
    }

    private fun reportTravelEngineFeature(callback: IFeatureCallback.Stub) {
        // 向 OCar 查询功能是否可用
        connectService()?.travelEngineFeatureAvailable(callback)
    }

    private fun reportAddressToCarFeature(callback: IFeatureCallback.Stub) {
        // 向 OCar 查询功能是否可用
        connectService()?.addressToCarFeatureAvailable(callback)
    }

    private fun reportAddressCollectFeature(callback: IFeatureCallback.Stub) {
        // 向 OCar 查询功能是否可用
        connectService()?.addressCollectFeatureAvailable(callback)
    }

    /**
     * Runs apiName with bundle on the OCar service inside connect. statusListener may be null, and
     * both result paths go through the same Debouncer.
     */
    fun apiCall(
        context: Context,
        apiName: String,
        bundle: Bundle,
        statusListener: OnResultListener?
    ) {
        val listener = Debouncer(statusListener)
        connect(context,
            {
                // If connectService returns null here, this block delivers no result to the
                // listener.
                connectService()?.apiCall(apiName, bundle, object : IApiCallback.Stub() {
                    // A null data becomes an empty string, so onResult(0, null, b) reaches the
                    // listener as (0, "", b).
                    override fun onResult(status: Int, data: String?, uiUpdate: Bundle?) {
                        listener.flush { l ->
                            l?.onResult(status, data ?: "", uiUpdate)
                        }
                    }
                })
            }
        ) {
            // The second block reports status -1 with empty data and an empty Bundle, then calls
            // onBindComplete.
            listener.flush { l ->
                l?.onResult(-1, "", Bundle())
            }
            onBindComplete()
        }
    }
}
