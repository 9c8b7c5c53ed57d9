/*
 * Asks platform services to lower pen-input latency while writing. sendRefreshRateRequest looks up
 * a named service binder by reflection on each call and sends it a one-shot parcel.
 * updateStylusScene and updateUahEvent keep a scene or event handle from a state 0 call, which
 * acquires it, to a state 1 or 3 call, which releases it, so callers must pair these calls. The
 * companion functions set a frame rate on a single valid Surface.
 */
package com.valberen.vfxsdk.doodleengine.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.view.Surface
import com.oplus.orms.OplusResourceManager
import com.oplus.orms.info.OrmsSaParam
import com.oplus.osense.OsenseResClient
import com.oplus.osense.info.OsenseSaRequest
import com.oplus.uah.UAHResClient
import com.oplus.uah.info.UAHEventRequest
import java.lang.reflect.InvocationTargetException
import app.log2.Loggers

/**
 * @Description  降低书写延迟操作相关
 */
class LatencyReducer(private val context: Context?) {

    /**
     * 反射获得VRR服务
     */
    @SuppressLint("PrivateApi")
    private fun getVrrServiceBinder(): IBinder? {
        // Stays null when the service is not registered or any reflective step fails; failures are
        // logged and never thrown.
        var binder: IBinder? = null
        try {
            val serviceManager = Class.forName("android.os.ServiceManager")
            val getService = serviceManager.getMethod("getService", String::class.java)
            // getService is static, hence the null receiver.
            binder = getService.invoke(null, "oplus_vrr_service") as IBinder?
            if (binder != null) {
                Loggers.paintLogger.info(LOG_TAG, "reflect ServiceManager method success.")
            }
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            Loggers.paintLogger.error(LOG_TAG, "reflect ServiceManager method error: $e")
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            Loggers.paintLogger.error(LOG_TAG, "reflect ServiceManager method error: $e")
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            Loggers.paintLogger.error(LOG_TAG, "reflect ServiceManager method error: $e")
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            Loggers.paintLogger.error(LOG_TAG, "reflect ServiceManager method error: $e")
        }
        return binder
    }


    /**
     * 通过Binder向VRR服务发送刷新率请求
     */
    fun sendRefreshRateRequest(flag: Int, minRate: Float, maxRate: Float) {
        // The binder is looked up again on every request rather than cached.
        val binder = getVrrServiceBinder()
        if (binder != null) {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            // The token, int, two floats and package name are written in this order, and the
            // receiving side must read them in the same order; reordering these lines changes the
            // request.
            data.writeInterfaceToken("com.oplus.vrr.IOPlusRefreshRate")
            data.writeInt(flag)
            data.writeFloat(minRate)
            data.writeFloat(maxRate)
            // Throws if the class was built with a null context.
            data.writeString(context!!.opPackageName)
            try {
                binder.transact(9, data, reply, 1)
                Loggers.paintLogger.error(LOG_TAG, "transact oplus_vrr_service service success.")
            } catch (e: RemoteException) {
                e.printStackTrace()
                Loggers.paintLogger.error(LOG_TAG, "transact oplus_vrr_service service error: $e")
            } finally {
                // Recycled in finally so both parcels go back to the pool whether or not the
                // transaction throws.
                data.recycle()
                reply.recycle()
            }
        } else {
            Loggers.paintLogger.error(LOG_TAG, "can not get oplus_vrr_service service!")
        }
    }


    private var oplusResourceManager: OplusResourceManager? = null
    private var osenseResClient: OsenseResClient? = null

    /**
     * Both handles start at 0 and are overwritten on each acquire; the clear branch passes
     * whatever value is held.
     */
    private var osenseSceneHandle: Long? = 0
    private var ormsSceneHandle: Long? = 0

    /**
     * Osense降低书写延迟
     */
    fun updateStylusScene(state: Int) {
        // Osense is tried first. If its classes are absent at runtime, the NoClassDefFoundError
        // switches to ORMS instead, while an ordinary exception from Osense is only logged, with
        // no fallback. States other than 0, 1 and 3 do nothing.
        if (state == 0) {
            try {
                if (osenseResClient == null) {
                    // The client is created once and reused for later scenes.
                    osenseResClient = OsenseResClient.get(PaintInstance::class.java)
                }

                osenseSceneHandle = osenseResClient?.osenseSetSceneAction(
                    OsenseSaRequest("", "OSENSE_ACTION_STYLUS_OPERATE", 10000)
                )
                Loggers.paintLogger.info(LOG_TAG, "OSense SetSceneAction OSENSE_ACTION_STYLUS_OPERATE")
            } catch (e1: NoClassDefFoundError) {
                try {
                    oplusResourceManager = OplusResourceManager.getInstance(PaintInstance::class.java)
                    ormsSceneHandle =
                        oplusResourceManager?.ormsSetSceneAction(
                            OrmsSaParam("", "ORMS_ACTION_STYLUS_OPERATE", 10000)
                        )
                    Loggers.paintLogger.info(LOG_TAG, "Orms SetSceneAction ORMS_ACTION_STYLUS_OPERATE")
                } catch (e: NoClassDefFoundError) {
                    Loggers.paintLogger.warn(LOG_TAG, "ORMS NoClassDefFoundError Exception")
                } catch (e: java.lang.Exception) {
                    Loggers.paintLogger.warn(LOG_TAG, "ORMS Exception")
                }
            } catch (e: java.lang.Exception) {
                Loggers.paintLogger.warn(LOG_TAG, "Osense Exception")
            }

        } else if (1 == state || 3 == state) {
            // Clearing goes to the Osense client when one exists, and otherwise to the ORMS
            // manager.
            osenseResClient?.let { resClient ->
                resClient.osenseClrSceneAction(osenseSceneHandle!!)
                Loggers.paintLogger.info(LOG_TAG, "OSense clsSceneAction OSENSE_ACTION_STYLUS_OPERATE")
            } ?: let {
                oplusResourceManager?.let { manager ->
                    manager.ormsClrSceneAction(ormsSceneHandle!!)
                }
            }
        }
    }

    /**
     * uah模块
     */

    private var uahResClient: UAHResClient? = null
    /**
     * Positive values mark a held event. The value is 0 before the first acquire and -1 after a
     * release, so the > 0 checks never release the same handle twice.
     */
    private var uahHandle = 0

    fun updateUahEvent(state: Int) {
        if (context == null) {
            Loggers.paintLogger.warn(LOG_TAG, "context is null")
            return
        }
        if (state == 0) {
            // A repeated state 0 first releases the held event, so at most one event is held at a
            // time.
            if (uahResClient != null && uahHandle > 0) {
                uahResClient?.release(uahHandle)
                Loggers.paintLogger.info(LOG_TAG, "uah handle is released")
            }
            uahHandle = -1
            if (uahResClient == null) {
                uahResClient = UAHResClient.get(PaintInstance::class.java)
            }

            uahResClient?.let {
                val uahEventRequest = UAHEventRequest(
                    157,
                    context.packageName,
                    10000,
                    null)
                // The handle is stored even when it is not positive, so a failed acquire leaves
                // nothing for a later release.
                uahHandle = it.acquireEvent(uahEventRequest)
                if (uahHandle > 0) {
                    Loggers.paintLogger.info(LOG_TAG, "send event acquire success")
                }
            }
        } else if (1 == state || 3 == state) {
            uahResClient?.let {
                if (uahHandle > 0) {
                    it.release(uahHandle)
                    uahHandle = -1
                    Loggers.paintLogger.info(LOG_TAG, "uah handle is released")
                }
            }

        }
    }

    companion object {
        private const val LOG_TAG = "LatencyReduceUtils"

        /**
         * 加速手写帧率
         *
         */
        fun applyHighFrameRate(surface: Surface?) {
            // Null or invalid surfaces are skipped silently; the 0 argument selects the default
            // compatibility mode.
            if (surface != null && surface.isValid) {
                surface.setFrameRate(1472f, 0)
            }
        }

        /**
         * 回退手写帧率
         *
         */
        fun applyLowFrameRate(surface: Surface?) {
            if (surface != null && surface.isValid) {
                surface.setFrameRate(1473f, 0)
            }
        }
    }
}
