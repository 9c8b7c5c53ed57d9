/*
 * Keeps default scenes by name and custom scenes indexed by target key, and answers which scenes
 * apply to a package and activity. Registering a custom scene records it by name, then files it
 * under each target's flattened key, split into exact keys and wildcard pattern keys; findScenes
 * looks up the exact key and tests every pattern against it. Names are unique across default and
 * custom scenes, and all validation runs before any map is changed, so a rejected registration
 * leaves the maps untouched. Subclasses observe successful registrations through the two hooks.
 */
package tellatix

import android.view.InflateException
import app.log.Logger2
import log.LogHub
import scene.format.compilePattern
import scene.format.hasWildcards
import scene2.RegisterCustomScene
import scene2.RegisterDefaultScene
import scene2.RegisterSceneTarget
import scene2.Scene
import scene2.flattenToString

/**
 * 管理场景注册信息的记录器
 */
abstract class SceneRegistry<SCENE : Scene> {

    /**
     * 该注册表的TAG，用于Debug输出
     */
    protected abstract val logTag: String

    /**
     * 默认场景列表
     */
    private val defaultScenes = linkedMapOf<String, SCENE>()

    /**
     * 自定义场景列表，仅作为记录的底账
     */
    private val customScenes = linkedMapOf<String, SCENE>()

    /**
     * 精确key对应的场景列表
     */
    private val exactScenes = linkedMapOf<String, MutableSet<SCENE>>()

    /**
     * 根据通配符规则过滤的触发逻辑对应的场景列表
     */
    private val patternScenes = linkedMapOf<String, MutableSet<SCENE>>()

    /**
     * 清空所有注册过的场景列表
     */
    fun clearAll() {
        LogHub.longshotLogger.debug(logTag, "clear", "clear register table")
        defaultScenes.clear()
        customScenes.clear()
        exactScenes.clear()
        patternScenes.clear()
    }

    fun findScenes(packageName: String, activityName: String): Set<SCENE> {
        val exact = KeyFactory.exactKey(packageName, activityName)
        val filteredScenes = linkedSetOf<SCENE>()
        // Exact matches come first in the result, then pattern matches in registration order; the
        // linked set drops a scene reached by both.
        exactScenes[exact]?.let { exactResult ->
            LogHub.longshotLogger.debug(logTag, "obtainCustomScenes") { "found scenes for $exact" }
            filteredScenes.addAll(exactResult)
        }
        for ((patternString, scenes) in patternScenes) {
            // Each stored pattern is compiled anew on every lookup and matched against the
            // flattened exact key.
            val pattern = compilePattern(patternString)
            if (pattern.matches(exact)) {
                LogHub.longshotLogger.debug(logTag, "obtainCustomScenes") { "matched scenes with pattern $patternString for $exact" }
                filteredScenes.addAll(scenes)
            }
        }
        // Returns a shared empty set rather than the empty working set when nothing matched.
        return if (filteredScenes.isEmpty()) {
            LogHub.longshotLogger.debug(logTag, "obtainCustomScenes") { "no scenes for $exact" }
            emptySet()
        } else {
            filteredScenes
        }
    }

    /**
     * 返回默认渲染场景列表的拷贝对象
     */
    fun allScenes(): Set<SCENE> {
        // Only default scenes are included; custom scenes are reachable through getCustomScene or
        // findScenes.
        return defaultScenes.values.toSet()
    }

    /**
     * 由子类处理场景的自定义注册逻辑，比如子类希望记录所有注册过的场景（包括默认场景和自定义场景），可以参考实现。
     */
    open fun onCustomSceneRegistered(registerItem: RegisterCustomScene<SCENE>) {
    }

    /**
     * 由子类处理场景的自定义注册逻辑
     */
    open fun onDefaultSceneRegistered(registerItem: RegisterDefaultScene<SCENE>) {
    }

    fun getCustomScene(sceneName: String): SCENE? {
        return customScenes[sceneName]
    }

    fun getDefaultScene(sceneName: String): SCENE? {
        return defaultScenes[sceneName]
    }

    /**
     * 自定义注册一个场景，这里的场景必须要有匹配规则
     */
    fun registerCustomScene(registerItem: RegisterCustomScene<SCENE>) {
        val sceneName = registerItem.sceneName
        val scene = registerItem.sceneFile
        val sceneTargets = registerItem.sceneTargets
        LogHub.longshotLogger.debug(logTag, "registerScene") { "register custom scene $sceneName: ${scene.description}" }
        defaultScenes[sceneName]?.let {
            throw InflateException("Custom scene $sceneName has same name default scene.")
        }
        customScenes[sceneName]?.let {
            throw InflateException("Has duplicate custom scene named $sceneName.")
        }
        when {
            sceneTargets.isEmpty() -> throw InflateException("Custom scene $sceneName has no scene target.")
            else -> {
                customScenes[sceneName] = scene
                sceneTargets.forEach { target ->
                    val key = KeyFactory.patternKey(target)
                    // Targets with wildcards go to patternScenes, which findScenes scans in full;
                    // others go to exactScenes for a direct key lookup. Several scenes may share
                    // one key.
                    if (key.hasWildcards()) {
                        patternScenes.getOrPut(key) { linkedSetOf() }.add(scene)
                    } else {
                        exactScenes.getOrPut(key) { linkedSetOf() }.add(scene)
                    }
                }
            }
        }
        // Hooks run only after a registration passed every check and was stored.
        onCustomSceneRegistered(registerItem)
    }

    /**
     * 注册默认渲染场景
     */
    fun registerDefaultScene(registerItem: RegisterDefaultScene<SCENE>) {
        val sceneName = registerItem.sceneName
        val scene = registerItem.sceneFile
        LogHub.longshotLogger.debug(logTag, "registerScene") { "register default scene $sceneName: ${scene.description}" }

        when {
            defaultScenes[sceneName] != null -> {
                throw InflateException("Has duplicate default scene named $sceneName.")
            }
            customScenes[sceneName] != null -> {
                throw InflateException("Default scene $sceneName has same name custom scene.")
            }
            else -> defaultScenes[sceneName] = scene
        }
        onDefaultSceneRegistered(registerItem)
    }

    /**
     * 包内为[SceneRegistry]而生的场景key工厂，为精确kay和模糊key提供生成方法
     */
    private companion object KeyFactory {

        /**
         * Both keys use flattenToString, so a custom scene registered for a plain package and
         * activity is found by the exact key built at lookup from the same pair.
         */
        private fun exactKey(packageName: String, activityName: String): String {
            return RegisterSceneTarget(packageName, activityName).flattenToString()
        }

        private fun patternKey(target: RegisterSceneTarget): String {
            return target.flattenToString()
        }

    }

}
