/*
 * Holds prompt display settings: titles, link text and button texts as string-to-string maps, plus
 * a link type, target URL and close-button flag.
 */
package com.oplus.screenshot.questionnaire.data.entity

data class QuestionnaireAttributesData(
    val closeBtnText: Map<String, String>, //关闭按钮文本
    val jumpText: Map<String, String>, //跳转按钮文本
    val linkType: Int, //link链接类型
    val linkUrl: String, //跳转链接
    val hLinkTitle: Map<String, String>, //超链文本
    val masterTitle: Map<String, String>, //主标题
    val slaveTitle: Map<String, String>, //副标题
    val isCloseBtn: Boolean = false //是否显示关闭按钮,false不显示
)
