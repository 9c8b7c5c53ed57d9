/*
 * Mutable questionnaire record; timestamp and appId may be null, other fields must be set.
 */
package com.oplus.screenshot.questionnaire.data.entity

data class Questionnaire (
    var serviceId : Int,
    var moduleId: String,
    var timestamp: String?,
    var version: Int,
    var sort: Int,
    var content: String,
    var type: Int,
    var appId: String?
)
