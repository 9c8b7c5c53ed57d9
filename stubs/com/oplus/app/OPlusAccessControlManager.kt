// Stand-in for the OS app-lock manager: no package is encrypted on this host.
package com.oplus.app

class OPlusAccessControlManager private constructor() {

    fun isEncryptedPackage(packageName: String, userId: Int): Boolean = false

    companion object {
        const val USER_CURRENT = -2

        private val instance = OPlusAccessControlManager()

        @JvmStatic
        fun getInstance(): OPlusAccessControlManager = instance
    }
}
