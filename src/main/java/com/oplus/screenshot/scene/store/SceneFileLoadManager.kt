/*
 * Loads capture and scroll scenes for callers. Each target is turned into a loader by its kind: a
 * bundled resource id or a received file name. The loader returns the cached scene, or else
 * parses, checks and caches it in the shared SceneCache. Every load is logged with its target and
 * its result.
 */
package com.oplus.screenshot.scene.store

import android.content.Context
import app.scene.cache.SceneCache
import app.scene.cache.SceneLoadMessage
import log.LogHub
import app.scene.proto.CaptureScene2
import app.scene.proto.ScrollScene2
import scene2.ResourceScene
import scene2.Scene
import scene2.SceneFile

class SceneFileLoadManager(private val sceneStore: SceneCache) {

    /**
     * Received files go through the non-persistent loader, so their parsed scenes are cached by
     * name only. A null result means the file was missing, failed to parse or did not pass
     * validation.
     */
    fun loadCaptureScene(context: Context, target: Scene): CaptureScene2? =
        SceneFileLoader.LoaderFactory(sceneStore).let {
            when (target) {
                is ResourceScene -> it.createLocalLoader(target.sceneId)
                is SceneFile -> it.createReceivedLoader(target.sceneFileName)
            }
        }.loadScene(context, CaptureScene2::class).also {
            LogHub.debugLogger.debug(
                "SceneFileLoadManager",
                "loadCaptureScene",
                null,
                SceneLoadMessage(scene = it, target = target)
            )
        }

    /**
     * Targets that fail to load are skipped, so the result can hold fewer scenes than there were
     * targets; an empty input gives an empty result.
     */
    fun loadCaptureScenes(context: Context, targets: Set<Scene>): Set<CaptureScene2> {
        val scenes = mutableSetOf<CaptureScene2>()
        targets.forEach { target ->
            loadCaptureScene(context, target)?.let { scenes += it }
        }
        return scenes
    }

    fun loadScrollScene(context: Context, target: Scene): ScrollScene2? =
        SceneFileLoader.LoaderFactory(sceneStore).let {
            when (target) {
                is ResourceScene -> it.createLocalLoader(target.sceneId)
                is SceneFile -> it.createReceivedLoader(target.sceneFileName)
            }
        }.loadScene(context, ScrollScene2::class).also {
            LogHub.debugLogger.debug(
                "SceneFileLoadManager",
                "loadScrollScene",
                null,
                SceneLoadMessage(scene = it, target = target)
            )
        }

    fun loadScrollScenes(context: Context, targets: Set<Scene>): Set<ScrollScene2> {
        val scenes = mutableSetOf<ScrollScene2>()
        targets.forEach { target ->
            loadScrollScene(context, target)?.let { scenes += it }
        }
        return scenes
    }

    private companion object Defaults {

    }
}
