/*
 * Holds a reply envelope whose untyped data element the SceneResponse helpers read only when it is
 * a JSON array.
 */
package app.scene

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ResponseData(

        @SerializedName("code") val code: Int = 0,

        @SerializedName("message") val message: String? = null,

        @SerializedName("traceId") val traceId: String? = null,

        @SerializedName("data") val data: JsonElement? = null
)
