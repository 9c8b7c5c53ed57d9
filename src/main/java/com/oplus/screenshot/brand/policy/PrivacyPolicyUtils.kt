/*
 * Picks one privacy-policy helper on first use, by the same brand check as the gallery helper, and
 * forwards static calls to it. The interface defaults return an empty package and start nothing,
 * so callers get harmless results from any method an implementation leaves alone.
 */
package com.oplus.screenshot.brand.policy

import android.content.Context
import app.resources3.BrandChecker

object PrivacyPolicyUtils {

    interface PrivacyPolicyApi {
        fun getPrivacyPackage(): String = ""

        fun startPrivacyPolicyActivity(context: Context?) {
        }
    }

    private val lazyImpl = lazy {
        createImpl()
    }

    @JvmStatic
    private fun createImpl(): PrivacyPolicyApi {
        return when {
            BrandChecker.isOnePlusGlobal -> {
                PrivacyPolicyUtilsPlusImpl()
            }
            else -> {
                PrivacyPolicyUtilsCommonImpl()
            }
        }
    }

    private val implHolder by lazyImpl

    @JvmStatic
    fun getImpl(): PrivacyPolicyApi? {
        return implHolder
    }

    @JvmStatic
    fun startPrivacyPolicyActivity(context: Context?) {
        // A null context starts nothing, because both implementations call startActivity through a
        // safe call.
        getImpl()?.startPrivacyPolicyActivity(context)
    }

    @JvmStatic
    fun getPrivacyPackage(): String {
        return getImpl()?.getPrivacyPackage() ?: ""
    }
}
