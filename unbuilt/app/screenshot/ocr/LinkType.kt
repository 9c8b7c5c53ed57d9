package app.screenshot.ocr

internal enum class LinkType {
    None,
    Email,
    Phone,
    Web,
    Address
}
