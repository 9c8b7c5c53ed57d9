/*
 * Declares MODULE_ID, a top-level string constant for this data package.
 */
package com.oplus.screenshot.questionnaire.data

const val MODULE_ID = "030301"
