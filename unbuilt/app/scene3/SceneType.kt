package app.scene3

import scene.CaptureScene2
import scene.RegisteredScene
import scene.ScrollScene2

val Pair<String, RegisteredScene>.sceneType
    get() = when (second::class) {
        CaptureScene2::class -> "Capture"
        ScrollScene2::class -> "Scroll"
        else -> throw IllegalStateException("Unknown scene type ${second::class}")
    }
