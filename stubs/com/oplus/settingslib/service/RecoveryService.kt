// Stand-in for the maker's settingslib RecoveryService: the system "restore settings" caller binds it and transacts once.
package com.oplus.settingslib.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Parcel

abstract class RecoveryService : Service() {

    abstract fun doRecoveryOperation(context: Context): Boolean

    private val binder = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code != TRANSACTION_RECOVER) {
                return super.onTransact(code, data, reply, flags)
            }
            val result = doRecoveryOperation(this@RecoveryService)
            reply?.writeInt(if (result) 1 else 0)
            return true
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    companion object {
        const val TRANSACTION_RECOVER = IBinder.FIRST_CALL_TRANSACTION
    }
}
