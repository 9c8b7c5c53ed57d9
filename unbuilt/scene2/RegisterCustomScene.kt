package scene2

/**
 * 拓展自定义场景的信息
 */
data class RegisterCustomScene<T : TextLayout>(
    val sceneName: String,
    val sceneFile: T,
    val sceneTargets: List<RegisterSceneTarget>
)
