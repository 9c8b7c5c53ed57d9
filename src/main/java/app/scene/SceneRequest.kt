/*
 * Builds a request envelope whose contents are a serialized ClientRequestCondition, either given
 * directly or filled from DeviceInfo.
 */
package app.scene

import com.google.gson.Gson

@JvmInline
value class SceneRequest(val body: RequestData) {

    constructor(gson: Gson, param: ClientRequestCondition) : this(
            RequestData(requestContents = gson.toJsonTree(param))
    )

    constructor(gson: Gson, platformDuid: String?, betaGroupId: Long) : this(
            gson, ClientRequestCondition(platformDuid, betaGroupId)
    )

}
