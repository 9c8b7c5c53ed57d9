/*
 * Sealed pair of scene sources, each giving a readable description.
 */
package scene2

/**
 * 场景文件的来源：本地资源中的场景文件，或接收到的场景文件
 */
sealed class Scene {
    abstract val description: String
}

/**
 * 本地 raw 资源中的场景文件
 */
data class ResourceScene(val sceneId: Int) : Scene() {
    /**
     * The id is shown in hex, so sceneId 255 reads "resource 0xff".
     */
    override val description: String
        get() = "resource 0x${Integer.toHexString(sceneId)}"
}

/**
 * 接收到并保存在 filesDir/scenes 下的场景文件
 */
data class SceneFile(val sceneFileName: String) : Scene() {
    override val description: String
        get() = "file $sceneFileName"
}
