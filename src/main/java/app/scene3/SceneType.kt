/*
 * Derives a label from the exact runtime class of the pair's scene: a CaptureScene2 gives
 * "Capture" and a ScrollScene2 gives "Scroll"; any other class, subclasses included, throws
 * IllegalStateException.
 */
package app.scene3

import app.scene.proto.CaptureScene2
import app.scene.proto.RegisteredScene
import app.scene.proto.ScrollScene2

val Pair<String, RegisteredScene>.sceneType
    get() = when (second::class) {
        CaptureScene2::class -> "Capture"
        ScrollScene2::class -> "Scroll"
        else -> throw IllegalStateException("Unknown scene type ${second::class}")
    }
