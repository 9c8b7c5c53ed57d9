package model

/**
 * Result of the OCR service: the text blocks and the whole text.
 */
class RecognizeResult(val data: OcrResult2?, val code: String)
