/*
 * Describes the client and device as fields that Gson writes under the JSON keys in each
 * annotation, so Kotlin names may differ from wire names: appVersion goes out as appVersionCode.
 * The secondary constructor fills every field except the last two from DeviceInfo, so only the
 * caller-supplied identifier and beta group vary.
 */
package app.scene

import com.google.gson.annotations.SerializedName
import scene.format.DeviceInfo

data class ClientRequestCondition(

        @SerializedName("packageName")
        val packageName: String,

        @SerializedName("appVersionCode")
        val appVersion: Long,

        @SerializedName("sceneProtoVersion")
        val sceneProtoVersion: Long,

        @SerializedName("androidApiVersion")
        val androidApiVersion: Long,

        @SerializedName("oplusApiVersion")
        val oplusApiVersion: Long,

        @SerializedName("oplusSubApiVersion")
        val oplusSubApiVersion: Long,

        @SerializedName("platformBrand")
        val platformBrand: String,

        @SerializedName("platformStockType")
        val platformStockType: String?,

        @SerializedName("platformModel")
        val platformModel: String,

        @SerializedName("platformDevice")
        val platformDevice: String,

        @SerializedName("platformProject")
        val platformProject: String?,

        @SerializedName("platformRegion")
        val platformRegion: String?,

        @SerializedName("platformOperator")
        val platformOperator: String?,

        @SerializedName("platformCompany")
        val platformCompany: String?,

        @SerializedName("platformOtaVersion")
        val platformOtaVersion: String?,

        @SerializedName("platformDuid")
        val platformDuid: String?,

        @SerializedName("betaGroupId")
        val betaGroupId: Long
) {

    /**
     * Arguments to the primary constructor are positional, so reordering these DeviceInfo reads
     * would silently swap values. For example, buildVersion feeds androidApiVersion and
     * libraryVersion feeds sceneProtoVersion.
     */
    constructor(platformDuid: String?, betaGroupId: Long) : this(
            DeviceInfo.appPackage,
            DeviceInfo.appVersionCode,
            DeviceInfo.libraryVersion,
            DeviceInfo.buildVersion,
            DeviceInfo.systemVersion,
            DeviceInfo.oplusVersion,
            DeviceInfo.brand,
            DeviceInfo.stockType,
            DeviceInfo.model,
            DeviceInfo.device,
            DeviceInfo.productType,
            DeviceInfo.regionType,
            DeviceInfo.operatorType,
            DeviceInfo.companyType,
            DeviceInfo.otaVersion,
            platformDuid,
            betaGroupId
    )

}
