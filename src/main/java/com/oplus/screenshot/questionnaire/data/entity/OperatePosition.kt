/*
 * Plain value holder for an app id, number string, sort order and strategy number.
 */
package com.oplus.screenshot.questionnaire.data.entity

data class OperatePosition(
   val appId: String,
   val num: String,
   val sort: Int,
   val strategyNum: Int
)
