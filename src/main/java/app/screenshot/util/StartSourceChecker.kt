/*
 * Classifies the start-source string that says how a screenshot was triggered. Each check is an
 * exact, prefix or substring match against fixed tokens, and several checks are built from others.
 * isGestureOrCrop combines the three-finger and area-crop checks, isAreaOrSpecial widens that with
 * area and pencil sources, and isNotSpecialSource is true only when none of seven special kinds
 * matches. One string can satisfy several checks at once.
 */
package app.screenshot.util

object StartSourceChecker {
    @JvmStatic
    fun isLongshot(startSource: String): Boolean {
        return startSource == "systemQuickTileLongshot"
                || startSource == "SpeechAssistLongshot"
                || startSource.startsWith("LongScreenshot_")
    }

    @JvmStatic
    fun isNotSpecialSource(startSource: String): Boolean {
        // For example, "KeyPress" and "games" return true here, while "Mark_x" or
        // "AreaCropEditorScreenshot_1" return false.
        return !isQuickEditor(startSource) && !isLongshot(startSource)
                && !isGestureOrCrop(startSource) && !isAreaScreenshot(startSource) && !isMark(startSource)
                && !isTranslate(startSource) && !isPencilArea(startSource)
    }

    @JvmStatic
    fun isQuickEditor(source: String): Boolean {
        return source.startsWith("QuickEditor_")
    }

    @JvmStatic
    fun isGames(startSource: String): Boolean {
        return startSource == "games" || startSource == "TakeScreenshot_games"
    }

    @JvmStatic
    fun isEdgePanel(startSource: String): Boolean {
        // This is a substring match, so "FullScreenTranslate" counts as both an edge-panel source
        // and a translate source.
        return startSource.contains("EdgePanel")
                || startSource.contains("smartsidebar")
                || startSource.contains("FullScreenTranslate")
    }

    @JvmStatic
    fun isPencilArea(startSource: String): Boolean {
        return "PencilAreaScreenshot" == startSource
    }

    @JvmStatic
    fun isKeyPress(startSource: String): Boolean {
        return "KeyPress" == startSource
    }

    @JvmStatic
    fun isMark(startSource: String): Boolean {
        return startSource.startsWith("Mark_")
    }

    @JvmStatic
    fun isAreaCrop(startSource: String): Boolean {
        return startSource.startsWith("AreaCropEditorScreenshot_")
    }

    @JvmStatic
    fun isAreaOrSpecial(source: String): Boolean {
        return isGestureOrCrop(source) || isAreaScreenshot(source) || isPencilArea(source) || isAreaCrop(source)
    }

    @JvmStatic
    fun isThreeFingersPress(startSource: String): Boolean {
        return "ThreeFingersPress" == startSource
    }

    @JvmStatic
    fun isGestureOrCrop(startSource: String): Boolean {
        return isThreeFingersPress(startSource) || isAreaCrop(startSource)
    }

    @JvmStatic
    fun isTranslate(startSource: String): Boolean {
        return "FullScreenTranslate" == startSource || startSource.startsWith("Translate_")
    }

    @JvmStatic
    fun isAreaScreenshot(startSource: String): Boolean {
        return "systemQuickTileArea" == startSource || startSource.startsWith("AreaScreenshot_")
    }

    @JvmStatic
    fun isTakeGames(startSource: String): Boolean {
        // This is narrower than isGames, which also accepts the bare "games" token.
        return startSource == "TakeScreenshot_games"
    }
}
