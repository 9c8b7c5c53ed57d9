/*
 * Marks a span from startIndex to endIndex as a link of one type.
 */
package app.screenshot.ocr

data class LinkTextData(val startIndex: Int, val endIndex: Int, val linkType: LinkType)
