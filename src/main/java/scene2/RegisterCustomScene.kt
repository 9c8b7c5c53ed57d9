package scene2

/**
 * 拓展自定义场景的信息
 */
data class RegisterCustomScene<T : Scene>(
    val sceneName: String,
    val sceneFile: T,
    val sceneTargets: List<RegisterSceneTarget>
)
