/*
 * Turns a gesture flag set into readable names, checking each value of TeachType.TEACH_LIST in
 * list order and keeping a name only when all of that value's bits are set.
 */
package app.gesture2

import app.guide.state.TeachType
import screenshot.extend.hasAllFlags

object GestureNames {
    @JvmStatic
    fun getEnabledGestures(flags: Int): List<String> {
        val result = mutableListOf<String>()
        for (gesture in TeachType.TEACH_LIST) {
            if (flags.hasAllFlags(gesture)) {
                result.add(getGestureName(gesture))
            }
        }
        return result
    }

    /**
     * Any value outside the listed cases gives "undefined" rather than failing.
     */
    private fun getGestureName(gesture: Int): String = when (gesture) {
        2 -> "ThreeFingerPress"
        4 -> "ThreeFingerPressEdit"
        1 -> "ThreeFingerSwipeDown"
        8 -> "ThreeFingerPressAndSwipeDown"
        49 -> "threeFingerSwipeSplitScreenLeft"
        81 -> "threeFingerSwipeSplitScreenRight"
        145 -> "threeFingerSwipeSplitScreenCenter"
        else -> "undefined"
    }
}
