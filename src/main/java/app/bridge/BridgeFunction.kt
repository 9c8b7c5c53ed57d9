/*
 * Each bridge function's code is the EDITOR_OCR code base plus its ordinal.
 */
package app.bridge

import app.modules.ModuleId

enum class BridgeFunction {

    GET_OCR,

    GET_ITEM;

    val code = ModuleId.EDITOR_OCR.codeBase + ordinal
}
