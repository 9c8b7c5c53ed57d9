package com.oplus.screenshot.questionnaire.data.entity

import l2.c_2

data class Data(
    @c_2("code")
    val code: Int,
    @c_2("moduleId")
    val moduleId: String,
    @c_2("timestamp")
    val timestamp: String?,
    @c_2("serviceContentsInfos")
    val serviceContentsInfos: List<ServiceContentsInfo>
)
