/*
 * Gives TextLayoutResult four recognised lines, runs its three layout steps in this order, and
 * checks how it groups them into rows and paragraphs and pads their text. Two boxes at the same
 * height form row 0, the box 10 px below them becomes row 1 of the same paragraph, and the box at
 * y=400 starts another paragraph.
 */
package app.screenshot.ocr

import g3.a_2
import g3.b_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextLayoutResultTest {

    /**
     * Builds an item whose eight-number array lists the corners clockwise from top-left as x, y
     * pairs; the same array is reused in the other two fields.
     */
    private fun line(text: String, left: Double, top: Double, right: Double, bottom: Double) = a_2().apply {
        b = text
        e = doubleArrayOf(left, top, right, top, right, bottom, left, bottom)
        d = e
        g = arrayOf(e)
    }

    @Test
    fun wordsOfOneRowJoinWithABlankAndRowsUnderEachOtherMakeOneParagraph() {
        val result = TextLayoutResult(b_2().apply {
            b = arrayOf(
                line("Hello", 10.0, 10.0, 110.0, 40.0),
                line("world", 125.0, 10.0, 225.0, 40.0),
                line("second line", 10.0, 50.0, 200.0, 80.0),
                line("far away", 10.0, 400.0, 100.0, 430.0)
            )
        })

        result.doLayout()
        result.buildParaRowIndex()
        result.extendWithBlankChars()

        assertTrue(result.laidOut)
        val (hello, world, second, far) = result.blocks.toList()
        assertEquals(hello.paragraphId, world.paragraphId)
        assertEquals(hello.paragraphId, second.paragraphId)
        assertEquals(0, hello.rowId)
        assertEquals(0, world.rowId)
        assertEquals(1, second.rowId)
        assertNotEquals(hello.paragraphId, far.paragraphId)
        // "Hello" gains a trailing blank before "world" on its row, while "second line" stays
        // unchanged.
        assertEquals("Hello ", hello.item.b)
        assertEquals("second line", second.item.b)
        assertEquals(2, hello.item.g.size)
    }
}
