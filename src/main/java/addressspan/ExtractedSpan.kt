package addressspan

/**
 * A part of a text: its start, its end (exclusive) and its text.
 */
data class ExtractedSpan(val start: Int, val end: Int, val text: String)
