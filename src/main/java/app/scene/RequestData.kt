/*
 * Wraps any JSON payload in an envelope whose version defaults to a fixed constant.
 */
package app.scene

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class RequestData(

        @SerializedName("requestVersion") val requestVersion: Long = 20230830L,

        @SerializedName("requestContents") val requestContents: JsonElement
)
