/*
 * Contract that resolves a service name to a nullable IBinder.
 */
package compat.api

import android.os.IBinder

interface ServiceLookup {
    fun getService(name: String): IBinder?
}
