/*
 * Names the scene functions and derives each one's id from its module's base.
 */
package scene

import app.modules.ModuleId

/**
 * 场景模块对外提供的函数及其id
 */
enum class SceneFunction(module: ModuleId, index: Int) {
    LOAD_SCENE_CONFIG(ModuleId.SCENE_CONFIGS, 1),
    GET_SCENE_TYPED_CONFIG(ModuleId.SCENE_CONFIGS, 2),
    GET_SCENE_RESOURCE_CONFIG(ModuleId.SCENE_CONFIGS, 3),
    OBTAIN_UPGRADEABLE_SCENES(ModuleId.SCENE_CONFIGS, 4),
    PULL_UPGRADEABLE_SCENES(ModuleId.SCENE_CONFIGS, 5),
    TRIGGER_SELDA_RO(ModuleId.SCENE_UPGRADER, 1);

    /**
     * For example, TRIGGER_SELDA_RO gets SCENE_UPGRADER.codeBase + 1; indexes restart at 1 in each
     * module.
     */
    val id: Int = module.codeBase + index
}
