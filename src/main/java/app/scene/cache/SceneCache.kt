/*
 * Caches two scene kinds, CaptureScene2 and ScrollScene2, under three keyings: by integer id, by
 * file name in weak maps, and by file name in plain maps created on first use. Each public method
 * takes a KClass to pick the kind, routes to a private find or store helper, and throws
 * IllegalArgumentException for any other class. Name lookups read the weak file-name map first and
 * fall back to the lazily created map, so both setScene and setSceneByName feed getSceneByName,
 * while ids stay a separate keyspace.
 */
package app.scene.cache

import app.scene.proto.CaptureScene2
import app.scene.proto.RegisteredScene
import app.scene.proto.ScrollScene2
import java.util.WeakHashMap
import kotlin.reflect.KClass
import kotlin.reflect.safeCast

/**
 * The id maps come in as parameters so the copy constructor can hand over an existing cache's maps
 * instead of new ones.
 */
class SceneCache private constructor(
    private val scenesById: MutableMap<Int, CaptureScene2?>,
    private val altScenesById: MutableMap<Int, ScrollScene2?>
) {
    private val scenesByFileName: MutableMap<String, CaptureScene2?> = WeakHashMap()
    private val altScenesByFileName: MutableMap<String, ScrollScene2?> = WeakHashMap()

    // Created on first store; lookups skip them until then.
    private val lazyScenes: Lazy<MutableMap<String, CaptureScene2?>> = lazy { mutableMapOf() }
    private val lazyAltScenes: Lazy<MutableMap<String, ScrollScene2?>> = lazy { mutableMapOf() }

    /**
     * Passes the obsolete cache's id maps by reference, so id entries stay shared between both
     * caches, while the file-name and lazy maps start empty.
     */
    constructor(obsolete: SceneCache) : this(obsolete.scenesById, obsolete.altScenesById)

    /**
     * The id maps are WeakHashMaps too, so their Integer keys are held weakly like the file-name
     * keys.
     */
    constructor() : this(WeakHashMap(), WeakHashMap())

    private fun findSceneById(sceneId: Int): CaptureScene2? = scenesById[sceneId]
    private fun findAltSceneById(sceneId: Int): ScrollScene2? = altScenesById[sceneId]

    /**
     * A null stored in the weak map falls through to the lazy map as well, because the elvis
     * operator treats a stored null the same as a missing key.
     */
    private fun findSceneByFileName(sceneFileName: String): CaptureScene2? =
        scenesByFileName[sceneFileName] ?: lazyLoadScene(
            sceneFileName
        )

    private fun findAltSceneByFileName(sceneFileName: String): ScrollScene2? =
        altScenesByFileName[sceneFileName] ?: lazyLoadAltScene(
            sceneFileName
        )

    /**
     * Checking isInitialized keeps a read from creating the map, so before the first setScene call
     * of this kind the lookup returns null.
     */
    private fun lazyLoadScene(sceneFileName: String): CaptureScene2? =
        if (lazyScenes.isInitialized()) lazyScenes.value[sceneFileName]
        else null

    private fun lazyLoadAltScene(sceneFileName: String): ScrollScene2? =
        if (lazyAltScenes.isInitialized()) lazyAltScenes.value[sceneFileName]
        else null

    /**
     * Reading value here creates the map on the first store of this kind.
     */
    private fun storeLazyScene(sceneFileName: String, scene: CaptureScene2?) {
        lazyScenes.value[sceneFileName] = scene
    }

    private fun storeLazyAltScene(sceneFileName: String, scene: ScrollScene2?) {
        lazyAltScenes.value[sceneFileName] = scene
    }

    private fun storeSceneById(sceneId: Int, scene: CaptureScene2?) {
        scenesById[sceneId] = scene
    }

    private fun storeAltSceneById(sceneId: Int, scene: ScrollScene2?) {
        altScenesById[sceneId] = scene
    }

    private fun storeSceneByFileName(sceneFileName: String, scene: CaptureScene2?) {
        scenesByFileName[sceneFileName] = scene
    }

    private fun storeAltSceneByFileName(sceneFileName: String, scene: ScrollScene2?) {
        altScenesByFileName[sceneFileName] = scene
    }

    fun <T : RegisteredScene> getSceneById(clazz: KClass<T>, sceneId: Int): T? {
        val scene: Any? = when (clazz) {
            CaptureScene2::class -> findSceneById(sceneId)
            ScrollScene2::class -> findAltSceneById(sceneId)
            else -> throw IllegalArgumentException("Unsupported scene type $clazz")
        }
        // When nothing is stored the lookup is null and safeCast passes that null through.
        return clazz.safeCast(scene)
    }

    fun <T : RegisteredScene> getSceneByName(clazz: KClass<T>, sceneFileName: String): T? {
        val scene: Any? = when (clazz) {
            CaptureScene2::class -> findSceneByFileName(sceneFileName)
            ScrollScene2::class -> findAltSceneByFileName(sceneFileName)
            else -> throw IllegalArgumentException("Unsupported scene type $clazz")
        }
        return clazz.safeCast(scene)
    }

    /**
     * Writes only to the lazy map, so getSceneById never sees this scene, and getSceneByName
     * returns it only while the weak map holds no non-null value for the same name.
     */
    fun <T : RegisteredScene> setScene(clazz: KClass<T>, sceneFileName: String, scene: T) {
        when (clazz) {
            // The cast cannot fail because the clazz branch matched and scene has type T.
            CaptureScene2::class -> storeLazyScene(sceneFileName, scene as CaptureScene2)
            ScrollScene2::class -> storeLazyAltScene(sceneFileName, scene as ScrollScene2)
            else -> throw IllegalArgumentException("Unsupported scene type $clazz")
        }
    }

    fun <T : RegisteredScene> setSceneById(clazz: KClass<T>, sceneId: Int, scene: T) {
        when (clazz) {
            CaptureScene2::class -> storeSceneById(sceneId, scene as CaptureScene2)
            ScrollScene2::class -> storeAltSceneById(sceneId, scene as ScrollScene2)
            else -> throw IllegalArgumentException("Unsupported scene type $clazz")
        }
    }

    fun <T : RegisteredScene> setSceneByName(clazz: KClass<T>, sceneFileName: String, scene: T) {
        when (clazz) {
            CaptureScene2::class -> storeSceneByFileName(sceneFileName, scene as CaptureScene2)
            ScrollScene2::class -> storeAltSceneByFileName(sceneFileName, scene as ScrollScene2)
            else -> throw IllegalArgumentException("Unsupported scene type $clazz")
        }
    }
}
