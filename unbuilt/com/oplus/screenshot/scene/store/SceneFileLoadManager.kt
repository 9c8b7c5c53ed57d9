package com.oplus.screenshot.scene.store

import android.content.Context
import app.scene.cache.SceneCache
import app.scene.cache.SceneLoadMessage
import log.LogHub
import logging.debugLazy
import scene.CaptureScene2
import scene.ScrollScene2
import scenefile.BigScreenDetector
import request.ScreenshotRequest
import scenefile.TextLayout

class SceneFileLoadManager(private val sceneStore: SceneCache) {

    fun loadCaptureScene(context: Context, target: TextLayout): CaptureScene2? =
        SceneFileLoader.LoaderFactory(sceneStore).let {
            when (target) {
                is ScreenshotRequest -> it.createCaptureLoader(target.sceneId)
                is BigScreenDetector -> it.createReceivedLoader(target.sceneFileName)
            }
        }.loadScene(context, CaptureScene2::class).also {
            LogHub.LOG.debugLazy(
                "SceneFileLoadManager",
                "loadCaptureScene",
                null,
                SceneLoadMessage(scene = it, target = target)
            )
        }

    fun loadCaptureScenes(context: Context, targets: Set<TextLayout>): Set<CaptureScene2> {
        val scenes = mutableSetOf<CaptureScene2>()
        targets.forEach { target ->
            loadCaptureScene(context, target)?.let { scenes += it }
        }
        return scenes
    }

    fun loadScrollScene(context: Context, target: TextLayout): ScrollScene2? =
        SceneFileLoader.LoaderFactory(sceneStore).let {
            when (target) {
                is ScreenshotRequest -> it.createCaptureLoader(target.sceneId)
                is BigScreenDetector -> it.createReceivedLoader(target.sceneFileName)
            }
        }.loadScene(context, ScrollScene2::class).also {
            LogHub.LOG.debugLazy(
                "SceneFileLoadManager",
                "loadScrollScene",
                null,
                SceneLoadMessage(scene = it, target = target)
            )
        }

    fun loadScrollScenes(context: Context, targets: Set<TextLayout>): Set<ScrollScene2> {
        val scenes = mutableSetOf<ScrollScene2>()
        targets.forEach { target ->
            loadScrollScene(context, target)?.let { scenes += it }
        }
        return scenes
    }

    private companion object Defaults {

    }
}
