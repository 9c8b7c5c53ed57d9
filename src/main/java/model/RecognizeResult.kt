package model

import g3.b_2

/**
 * Result of the OCR service: the text blocks and the whole text.
 */
class RecognizeResult(val data: b_2?, val code: String)
