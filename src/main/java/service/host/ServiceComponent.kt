/*
 * Service-style lifecycle contract; onCreate, onBind, onUnbind and onDestroy must be implemented,
 * while onStartCommand and cleanup have defaults.
 */
package service.host

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.result.doNothing

interface ServiceComponent {
    val serviceName: String

    fun onCreate()

    fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // A killed service is not recreated unless start intents are pending.
        return Service.START_NOT_STICKY
    }

    fun onBind(intent: Intent): IBinder?

    fun onUnbind(intent: Intent)

    fun onDestroy()

    fun cleanup() {
        doNothing()
    }
}
