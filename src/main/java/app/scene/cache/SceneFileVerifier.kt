/*
 * Filters received scene files, keeping those whose file name and scene name are not blank, whose
 * scene is a CaptureScene2 or ScrollScene2, and which carry scene info with a scene condition. The
 * checks run in that order and stop at the first failure, which logs a warning naming the file, so
 * later checks never run for a rejected file. Entries that pass are wrapped as ReceivedSceneFile,
 * gathered into a set and logged at debug level.
 */
package app.scene.cache

import app.scene.proto.CaptureScene2
import app.scene.proto.RegisteredScene
import app.scene.proto.ScrollScene2
import app.scene.query.SceneInfo
import app.scene3.ReceivedSceneFile
import log.LogHub

object SceneFileVerifier {
    @JvmStatic
    fun collectValidSceneFiles(recvFiles: Map<String, RegisteredScene>) : Set<ReceivedSceneFile> {
        val validFiles = mutableSetOf<ReceivedSceneFile>()
        // Each map entry is checked on its own, so an empty map yields an empty set and one bad
        // file never drops the others.
        recvFiles.forEach { (fileName, scene) ->
            if (isSceneFileValid(scene, fileName)) validFiles.add(ReceivedSceneFile(fileName, scene))
        }
        LogHub.longshotLogger.debug("SceneFileVerifier", "filterValidSceneFiles") {
            "after filter: " + validFiles.map { it.record.first }.toSet()
        }
        return validFiles
    }

    @JvmStatic
    private fun isSceneFileValid(scene: RegisteredScene, fileName: String) : Boolean {
        if (fileName.isEmpty() || fileName.isBlank()) {
            LogHub.longshotLogger.warn("SceneFileVerifier", "isSceneValid") { "Invalid! File name is empty which scene name is ${scene.sceneName}" }
            return false
        }
        if (scene.sceneName.isNullOrEmpty() || scene.sceneName.isNullOrBlank()) {
            LogHub.longshotLogger.warn("SceneFileVerifier", "isSceneValid") { "Invalid! Scene name is empty in file $fileName" }
            return false
        }
        // The type check runs before sceneInfo is read, so an unsupported scene class is reported
        // as a type error even if its info is also missing.
        if (!isSceneTypeValid(scene, fileName)) {
            return false
        }
        val sceneInfo = scene.sceneInfo
        if (sceneInfo == null) {
            LogHub.longshotLogger.warn("SceneFileVerifier", "isSceneValid") { "Invalid! No scene content in file $fileName" }
            return false
        }
        return hasSceneCondition(sceneInfo, fileName)
    }

    @JvmStatic
    private fun isSceneTypeValid(scene: RegisteredScene, fileName: String) : Boolean {
        val valid = scene is CaptureScene2 || scene is ScrollScene2
        if (!valid) LogHub.longshotLogger.warn("SceneFileVerifier", "isSceneValid") { "Invalid! Incorrect scene type in file $fileName: ${scene::class}" }
        return valid
    }

    @JvmStatic
    private fun hasSceneCondition(sceneInfo: SceneInfo, fileName: String) : Boolean {
        if (sceneInfo.sceneCondition == null) {
            LogHub.longshotLogger.warn("SceneFileVerifier", "isSceneValid") { "Invalid! No scene condition in scene file $fileName" }
            return false
        }
        return true
    }
}
