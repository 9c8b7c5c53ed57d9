/*
 * Adds notion sending on top of the binder-pool connection that Engine shares. The INotionService
 * proxy is fetched from the pool on first use and cached until Engine calls clearService on a new
 * connection. sendRoamNotion asks Engine to connect and then forwards the notion. The service's
 * result code, or a connection failure, goes to the ErrorCallback through a Debouncer.
 */
package com.oplus.travelengine.engine

import android.content.Context
import com.oplus.travelengine.IRoamNotionCallback
import com.oplus.travelengine.api.INotionService
import com.oplus.travelengine.common.entity.Action
import com.oplus.travelengine.common.entity.ActionType
import com.oplus.travelengine.common.entity.AddressInfo
import com.oplus.travelengine.common.entity.Notion
import app.callback.Debouncer
import app.callback.ErrorCallback
import config.Const
import config.StatusCodes

abstract class BaseNotionEngine : Engine() {
    private var notionService: INotionService? = null

    private fun fetchNotionService(): INotionService? {
        if (notionService == null) {
            // Queries the pool with this app's package name and 0; a null pool yields a null
            // binder, which asInterface turns into a null proxy.
            notionService = INotionService.Stub.asInterface(binderPool?.queryBinder(appContext.packageName, 0))
        }
        return notionService
    }

    override fun clearService() {
        notionService = null
    }

    fun buildAddressNotion(info: AddressInfo?): Notion {
        return Notion().apply {
            extras = HashMap<String, Any?>(2).apply { put(Const.ADDRESS, info) }
            finalAction = Action().apply {
                action = ActionType.OCAR_NAVI.name
            }
        }
    }


    fun sendRoamNotion(context: Context, notion: Notion, statusListener: ErrorCallback) {

        val reference = Debouncer(statusListener)
        connect(context, {
            // A null proxy skips the call, and the callback then never fires.
            fetchNotionService()?.roamNotion(object : IRoamNotionCallback.Stub() {
                override fun roamResult(code: Int) {
                    reference.flush { c -> c?.onError(code, StatusCodes.getMessage(code)) }
                }
            }, notion)
        }, {
            // A connection failure is reported as code -1000, with its message looked up from
            // StatusCodes.
            reference.flush { c -> c?.onError(-1000, StatusCodes.getMessage(-1000)) }
            onBindComplete()
        })
    }
}
