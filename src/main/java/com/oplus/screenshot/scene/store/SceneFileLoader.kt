/*
 * Reads a registered scene from JSON with a cache in front. loadScene first asks SceneCache, and
 * only on a miss opens a reader, parses it with the serializer's Gson, checks the proto version
 * range and content, then stores the scene back. The loader kinds differ only in where the text
 * comes from and which cache calls they use: raw resources keyed by id, or received files keyed by
 * name, saved either by name or through setScene. Instances come only from LoaderFactory, because
 * the constructor is private.
 */
package com.oplus.screenshot.scene.store

import android.content.Context
import app.scene.cache.SceneCache
import scene.format.SceneFormat
import scene.format.openSceneInput
import log.LogHub
import app.scene.proto.RegisteredScene
import app.scene.proto.SceneFileSerializer
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import kotlin.reflect.KClass

internal sealed class SceneFileLoader private constructor(
    protected val sceneStore: SceneCache
) {

    /**
     * A cache hit skips the file entirely. A null reader gives null without a log, while any
     * exception from opening, parsing or checking is logged and also gives null. Rejected scenes
     * are not cached, so each later call reads and checks the file again.
     */
    fun <T : RegisteredScene> loadScene(context: Context, clazz: KClass<T>): T? =
        loadFromStore(clazz) ?: runCatching {
            openReader(context)?.use { reader ->
                val scene = SceneFileSerializer().createGson().fromJson(reader, clazz.java)
                if (validate(scene)) scene.apply { saveToStore(clazz, scene) } else null
            }
        }.onFailure {
            LogHub.debugLogger.error(tag, "readSceneFile", "error when load scene file.", it)
        }.getOrNull()

    protected abstract fun <T : RegisteredScene> loadFromStore(clazz: KClass<T>): T?
    protected abstract fun <T : RegisteredScene> saveToStore(clazz: KClass<T>, scene: T)

    @Throws(IOException::class)
    protected abstract fun openReader(context: Context): Reader?
    protected abstract val tag: String

    private class LocalSceneFileLoader(
        sceneStore: SceneCache,
        private val sceneId: Int
    ) : SceneFileLoader(sceneStore) {

        override val tag: String
            get() = "LocalSceneFileLoader"

        /**
         * openRawResource throws for an unknown id, and loadScene catches that.
         */
        override fun openReader(context: Context): Reader =
            InputStreamReader(context.resources.openRawResource(sceneId), Charsets.UTF_8)

        override fun <T : RegisteredScene> loadFromStore(clazz: KClass<T>): T? =
            sceneStore.getSceneById(clazz, sceneId)

        override fun <T : RegisteredScene> saveToStore(clazz: KClass<T>, scene: T) =
            sceneStore.setSceneById(clazz, sceneId, scene)
    }

    private class ReceivedSceneFileLoader(
        sceneStore: SceneCache,
        private val sceneFileName: String,
        private val persistent: Boolean
    ) : SceneFileLoader(sceneStore) {

        override val tag: String
            get() = "ReceivedSceneFileLoader"

        @Throws(IOException::class)
        override fun openReader(context: Context): Reader? =
            context.openSceneInput(sceneFileName)?.let {
                InputStreamReader(it, Charsets.UTF_8)
            }

        override fun <T : RegisteredScene> loadFromStore(clazz: KClass<T>): T? =
            sceneStore.getSceneByName(clazz, sceneFileName)

        /**
         * persistent picks setScene instead of setSceneByName; only createUpdatableLoader sets it.
         */
        override fun <T : RegisteredScene> saveToStore(clazz: KClass<T>, scene: T) {
            if (persistent) sceneStore.setScene(clazz, sceneFileName, scene)
            else sceneStore.setSceneByName(clazz, sceneFileName, scene)
        }
    }

    /**
     * Local loaders read bundled raw resources by id. Received loaders read files by name and
     * cache by name. Updatable loaders read the same files but save through setScene.
     */
    internal class LoaderFactory(private val sceneStore: SceneCache) {

        fun createLocalLoader(sceneId: Int): SceneFileLoader =
            LocalSceneFileLoader(sceneStore, sceneId)

        fun createReceivedLoader(sceneFileName: String): SceneFileLoader =
            ReceivedSceneFileLoader(sceneStore, sceneFileName, false)

        fun createUpdatableLoader(sceneFileName: String): SceneFileLoader =
            ReceivedSceneFileLoader(sceneStore, sceneFileName, true)
    }

    /**
     * The version is checked first, so a scene outside the range is reported for that reason even
     * if it also has no content.
     */
    private fun validate(scene: RegisteredScene): Boolean =
        validateVersion(scene) && hasContent(scene)

    private fun validateVersion(scene: RegisteredScene): Boolean =
        isSupportedVersion(scene).also {
            if (!it) {
                LogHub.debugLogger.error(tag, "readSceneFile") {
                    "ERROR!! ${scene.sceneName} require proto version ${scene.minProtoVersion} " +
                            "to ${scene.maxProtoVersion} which is not support " +
                            "current proto version 20230215"
                }
            }
        }

    private fun hasContent(scene: RegisteredScene): Boolean =
        (scene.sceneInfo != null).also {
            if (!it) {
                LogHub.debugLogger.error(tag, "readSceneFile") { "ERROR!! ${scene.sceneName} has no scene content." }
            }
        }

    private companion object {

        // Supported only when proto version 20230215 lies within the scene's range.
        private fun isSupportedVersion(scene: RegisteredScene): Boolean {
            val min: Long = scene.minProtoVersion
            val max: Long = scene.maxProtoVersion
            // Both bounds are inclusive: a scene whose min equals PROTO_VERSION, with any max at
            // or above it, is accepted, while a min one above it is rejected.
            return if (min > SceneFormat.PROTO_VERSION || max < SceneFormat.PROTO_VERSION) false else true
        }
    }
}
