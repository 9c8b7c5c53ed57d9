/*
 * Calls connect with two blocks: the first builds a notion from addressInfo and sends it with
 * statusListener, the second reports error -1000 to statusListener; both blocks then call
 * onBindComplete.
 */
package com.oplus.travelengine.engine

import android.content.Context
import app.callback.ErrorCallback
import com.oplus.travelengine.common.entity.AddressInfo
import config.StatusCodes

object AddressNotionEngine : BaseNotionEngine() {

    fun requestNotion(context: Context, addressInfo: AddressInfo?, statusListener: ErrorCallback) {
        connect(
            context,
            {
                val notion = buildAddressNotion(addressInfo)
                sendRoamNotion(context, notion, statusListener)
                onBindComplete()
            }
        )
        {
            statusListener.onError(-1000, StatusCodes.getMessage(-1000))
            onBindComplete()
        }
    }
}
