package scene2

/**
 * 注册默认场景
 */
data class RegisterDefaultScene<T : TextLayout>(
    val sceneName: String,
    val sceneFile: T
)
