package measure

import android.content.Context
import java.text.BreakIterator

/**
 * Finds the word around a text index, with the word boundaries of the device's language.
 */
class WordBoundaryFinder {

    /** The start and the end (exclusive) of the word at [index] in [text]. */
    fun findWordBounds(context: Context, index: Int, text: String): IntArray {
        val words = BreakIterator.getWordInstance(context.resources.configuration.locales[0])
        words.setText(text)
        val at = index.coerceIn(0, text.length)
        val start = if (words.isBoundary(at)) at else words.preceding(at)
        val end = if (at >= text.length) text.length else words.following(at)
        return intArrayOf(start, end)
    }
}
