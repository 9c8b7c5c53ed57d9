package com.oplus.travelengine.databroadcast

/**
 * Ringing SDK DataBroadcast ListenerType
 *
 * @property type 广播类型
 */

enum class ListenerType(val type: Int, private val action: String = "", private val metaDataKey: String = "") {

    /**
     * 地址提供者服务
     */
    ADDRESS_FINDER(1, metaDataKey = "com.oplus.travelengine.sdk.metedata.ADDRESS_FINDER_LISTENER", action = "addressFinder"),

    /**
     * 能力配置提供者服务
     */
    INTELLIGENCE_ABILITY(2, metaDataKey = "com.oplus.travelengine.sdk.metedata.INTELLIGENCE_ABILITY_LISTENER", action = "intelligenceAbilityConfig"),

    /**
     * 通知栏通知
     */
    IM_NOTIFICATION(3),

    /**
     * 通知配置
     */
    IM_NOTIFICATION_CONFIG(4),

    /**
     * 微信绑定通知
     */
    WECHAT_BIND_NOTIFY(5)
}
