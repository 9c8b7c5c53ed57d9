/*
 * Builds nullable index and item pairs; emptyPair() with no argument returns null.
 */
package aosp.capture

import app.capture.json.LanreVanItem

fun emptyPair(value: Pair<Int, LanreVanItem>? = null): Pair<Int, LanreVanItem>? = value

fun createIndexedPair(index: Int, item: LanreVanItem): Pair<Int, LanreVanItem>? = emptyPair(index to item)
