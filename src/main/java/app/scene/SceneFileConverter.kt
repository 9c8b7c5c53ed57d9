/*
 * Converts scene records into SceneFileInfo.
 */
package app.scene

/**
 * The LinkedHashSet keeps input order and drops data-class duplicates, and existing SceneFileInfo
 * instances are reused rather than copied.
 */
fun Collection<SceneFileLike>.toSceneFiles(): Collection<SceneFileInfo> =
        fold(LinkedHashSet()) { files, sceneFileInfo ->
            files.add(sceneFileInfo as? SceneFileInfo
                    ?: SceneFileInfo(sceneFileInfo))
            files
        }

/**
 * Yields null for a null or empty sceneName.
 */
fun SceneProtoData.toSceneFileInfo(sceneFile: String): SceneFileLike? = sceneName
        ?.takeIf(String::isNotEmpty)
        ?.let { sceneName ->
            SceneFileInfo(
                    sceneFile = sceneFile,
                    sceneName = sceneName,
                    sceneVersion = sceneVersion
            )
        }
