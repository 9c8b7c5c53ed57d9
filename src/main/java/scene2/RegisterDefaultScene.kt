package scene2

/**
 * 注册默认场景
 */
data class RegisterDefaultScene<T : Scene>(
    val sceneName: String,
    val sceneFile: T
)
