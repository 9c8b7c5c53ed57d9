package com.oplus.screenshot.questionnaire.data.entity

import androidx.annotation.Keep
import l2.c_2

@Keep
data class InputServiceInfoParams(
    @c_2("moduleId")
    var moduleId: String,
    @c_2("serviceInfo")
    var serviceInfo: List<ServiceContentsInfo.ServiceInfoParams>?,
    @c_2("timestamp")
    var timestamp: Long?
)
