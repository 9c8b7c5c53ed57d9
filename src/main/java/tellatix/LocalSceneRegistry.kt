/*
 * Registry of ResourceScene entries whose debug output is tagged with the fixed table name.
 */
package tellatix

import scene2.ResourceScene

/**
 * 记录本地库场景的注册表
 */
open class LocalSceneRegistry : SceneRegistry<ResourceScene>() {

    private val tableName = "LocalSceneRegisterTable"

    override val logTag: String
        get() = tableName

    private companion object

}
