// Stand-in for the vendor feedback SDK's FeedbackHelper: holds the settings the app hands it (no feedback server here).
package com.customer.feedback.sdk

import android.content.Context

class FeedbackHelper private constructor(val context: Context) {

    interface NetworkStatusListener {
        fun returnNetworkStatus(agreed: Boolean)
    }

    var networkStatusListener: NetworkStatusListener? = null
        private set
    var commonOrientationType: Int = 0
        private set

    fun setNetworkStatusListener(listener: NetworkStatusListener?) {
        networkStatusListener = listener
    }

    fun setCommonOrientationType(type: Int) {
        commonOrientationType = type
    }

    companion object {
        @Volatile
        private var instance: FeedbackHelper? = null
        private var id: String = ""

        @JvmStatic
        var themeColor: Int = 0
            private set
        @JvmStatic
        var isNetworkUserAgree: Boolean = false
            private set
        @JvmStatic
        var dataSavedCountry: Int = 0
            private set
        @JvmStatic
        var isUserPrivacyBehaviorAgree: Boolean = false
            private set

        @JvmStatic
        fun getInstance(context: Context): FeedbackHelper? = instance ?: synchronized(this) {
            instance ?: FeedbackHelper(context.applicationContext).also { instance = it }
        }

        @JvmStatic
        fun setThemeColor(color: Int) {
            themeColor = color
        }

        @JvmStatic
        fun setNetworkUserAgree(agree: Boolean) {
            isNetworkUserAgree = agree
        }

        @JvmStatic
        fun setDataSavedCountry(country: Int) {
            dataSavedCountry = country
        }

        @JvmStatic
        fun getId(): String = id

        @JvmStatic
        fun setId(newId: String) {
            id = newId
        }

        @JvmStatic
        fun setUserPrivacyBehaviorAgree(agree: Boolean, showDialog: Boolean) {
            isUserPrivacyBehaviorAgree = agree
        }
    }
}
