package app.scene2

import android.content.Context
import app.log.Logger2
import app.scene.query.SceneInfo
import log.LogHub
import app.scene.proto.RegisteredScene
import scene.format.matches
import scene.format.formatSceneProto

/**
 * A custom scene is available only if it has a registered scene layer and minimal one scene target.
 * Within each scene layer, only one custom scene is matched.
 * @param matchCondition condition to match scenes
 * @param conditionCallback callback when detect scenes with duplicated conditions.
 * An error log is printed whether or not the callback is null.
 */
class AvailableSceneMatcher(
    private val matchCondition: CurrentCondition,
    private val conditionCallback: ((String, String)->Unit)? = null
){

    init {
        LogHub.longshotLogger.debug(TAG, "currentCondition") { matchCondition.toString() }
    }

    @JvmInline
    private value class MatchedScene<T : RegisteredScene>(val value: Pair<T, Int>) {
        constructor(scene: T, score: Int) : this(scene to score)
    }

    /**
     * build a matcher with the cached or a new condition and no callback.
     */
    constructor(context: Context) : this(ConditionCache.getCachedCondition() ?: CurrentCondition(context), null)

    fun <T: RegisteredScene> matchCustomScenes(
        currentTopInfo: Triple<String, String, Long>,
        registeredScenes: Set<T>
    ): Set<T> {

        // One layer, one match.
        // Only the same layer will compare conditions.
        val matchedScenes = mutableMapOf<Int, MatchedScene<T>>()
        for (newScene in registeredScenes) {
            val newSceneInfo = newScene.sceneInfo ?: continue
            val layer = newSceneInfo.sceneLayer
            if (layer <= -1) continue // layer may be an unregistered layer value. must > -1.
            val targetSpecificity = scoreScene(newSceneInfo, newScene.sceneName, currentTopInfo)
            if (targetSpecificity < 0) {
                continue
            }
            val conditionCount = matchCondition.countMatches(newSceneInfo.sceneCondition)
            if(conditionCount < 0) {
                continue
            }

            val cachedScene = matchedScenes[layer]
            if (cachedScene == null) {
                matchedScenes[layer] = MatchedScene(newScene, targetSpecificity)
            } else {
                val cmpScene: RegisteredScene = cachedScene.value.first
                val cachedSceneInfo = cmpScene.sceneInfo
                val cachedConditionCount = matchCondition.countMatches(cachedSceneInfo?.sceneCondition)

                if (cachedConditionCount > conditionCount) continue
                if (cachedConditionCount < conditionCount) {
                    matchedScenes[layer] = MatchedScene(newScene, targetSpecificity)
                    continue
                }

                val cachedSpecificity = cachedScene.value.second
                if (cachedSpecificity < targetSpecificity) {
                    matchedScenes[layer] = MatchedScene(newScene, targetSpecificity)
                    continue
                } else if (cachedSpecificity > targetSpecificity) {
                    continue
                }

                val cachedVersionCode: Long = cmpScene.sceneVersion
                val newVersionCode = newScene.sceneVersion
                if (cachedVersionCode < newVersionCode) {
                    matchedScenes[layer] = MatchedScene(newScene, targetSpecificity)
                    continue
                } else if (cachedVersionCode > newVersionCode) {
                    continue
                }
                reportDuplicatedCondition("matchCustomScene", cmpScene, newScene)
            }

        }

        val result = mutableSetOf<T>()
        for (cacheScene in matchedScenes.values) {
            val info = cacheScene.value
            result += info.first
            LogHub.longshotLogger.debug(TAG, "matchCustomScene") { "add matched custom scene: ${info.first.formatSceneProto()}" }
        }

        LogHub.longshotLogger.debug(TAG, "matchCustomScene") { "currentTop=${currentTopInfo.toInfoString()}, matchedScenes=${buildString { result.forEach { append(it.sceneName).append(',') } }}" }
        return result
    }

    fun <T: RegisteredScene> matchDefaultScene(
        registeredScenes: Set<T>
    ): T? {
        var cachedScene: MatchedScene<T>? = null
        var cachedConditionCount = -1
        for (newScene in registeredScenes) {
            val newSceneInfo = newScene.sceneInfo ?: continue
            val newConditionCount = matchCondition.countMatches(newSceneInfo.sceneCondition)
            if (newConditionCount < 0) continue
            if (cachedScene == null || cachedConditionCount < newConditionCount) {
                cachedScene = MatchedScene(newScene, newConditionCount)
                cachedConditionCount = newConditionCount
                continue
            } else if (cachedConditionCount > newConditionCount) {
                continue
            }

            val versionCode = cachedScene.value.first.sceneVersion
            val newScore = newScene.sceneVersion
            if (versionCode < newScore) {
                cachedScene = MatchedScene(newScene, newConditionCount)
                continue
            } else if (versionCode > newScore) {
                continue
            }
            reportDuplicatedCondition("matchDefaultScene", cachedScene.value.first, newScene)
        }
        val matched = cachedScene?.value?.first
        LogHub.longshotLogger.debug(TAG, "matchDefaultScene") { "matched=${matched?.formatSceneProto()}" }
        return matched
    }

    /**
     * Check if a scene can match the current top info.
     * @param sceneInfo info of the scene, containing its targets
     * @param sceneName name of the scene, used for logging
     * @param currentTopInfo package name, activity name and version code of the current top app
     * @return -1: mismatch; >=0: specific level of the scene target.
     */
    private fun scoreScene(sceneInfo: SceneInfo, sceneName: String, currentTopInfo: Triple<String, String, Long>): Int {
        val targets = sceneInfo.sceneTargets
        if (targets.isEmpty()) {
            LogHub.longshotLogger.fatal(TAG, "matchCustomScene") { "ERROR!! $sceneName has no targets." }
            return -1
        }

        if (currentTopInfo.isUnavailable()) {
            LogHub.longshotLogger.fatal(TAG, "matchCustomScene") { "ERROR!! Unavailable currentTopInfo: ${currentTopInfo.describe()}" }
            return -1
        }
        val trimPkg = currentTopInfo.first
        val trimAct = currentTopInfo.second
        val versionCode = currentTopInfo.third

        var result = -1 // need not to show the scene by default.
        for (target in targets) {
            // skip if package name or activity name is null or "".
            val pkgName = target.packageName?.ifEmpty { null } ?: continue
            val actName = target.activityName?.ifEmpty { null } ?: continue

            if (versionCode > target.maxAppVersionCode
                || versionCode < target.minAppVersionCode) {
                continue
            }

            // compare with target packageName
            val pkgMatch = pkgName.matches(trimPkg)
            if (pkgMatch < 0) continue

            // compare with target activityName
            val actMatch = actName.matches(trimAct)
            if (actMatch < 0) continue

            // now includes the target. compare specificity of target.
            val newResult = pkgMatch * 10 + actMatch
            // update info if the scene is more accurate.
            result = result.coerceAtLeast(newResult)
        }
        return result
    }

    /**
     * Log an error and notify the callback about two scenes with the same condition for the same target.
     */
    private fun <T : RegisteredScene> reportDuplicatedCondition(methodName: String, cachedScene: T, newScene: T) {
        LogHub.longshotLogger.fatal(TAG, methodName) { "ERROR!! ${cachedScene.sceneName} and ${newScene.sceneName} has same condition for same target." }
        conditionCallback?.invoke(cachedScene.sceneName, newScene.sceneName)
    }

    private companion object {
        private const val TAG = "AvailableSceneMatcher"
    }

}
