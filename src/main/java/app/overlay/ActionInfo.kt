package app.overlay

import app.editor.GraphicsInfo

/**
 * The editing state a layer, panel or module acts on: the user's current graphics and those of the last step.
 */
interface ActionInfo {
    val inputState: GraphicsInfo?

    val stepState: GraphicsInfo?
}
