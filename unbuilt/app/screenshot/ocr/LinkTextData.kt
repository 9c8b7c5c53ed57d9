package app.screenshot.ocr

internal data class LinkTextData(val startIndex: Int, val endIndex: Int, val linkType: LinkType)
