/*
 * Holds received scene registrations keyed to SceneFile and uses its class name as log tag.
 */
package tellatix

import scene2.SceneFile

/**
 * 接收到的情景模式注册表
 */
class RecvSceneRegisterTable : SceneRegistry<SceneFile>() {

    private val tableName = TAG

    override val logTag: String
        get() = tableName

    private companion object {
        const val TAG = "RecvSceneRegisterTable"
    }
}
