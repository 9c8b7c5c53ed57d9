/*
 * Kinds of link a text span can be; None marks no link.
 */
package app.screenshot.ocr

enum class LinkType {
    None,
    Email,
    Phone,
    Web,
    Address
}
