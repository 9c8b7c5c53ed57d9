package app.scene.query

import com.oplus.screenshot.scene.proto.bean.AospConfig
import com.oplus.screenshot.scene.proto.bean.OplusConfig

interface SceneConfigs {
    fun getAospConfig(): AospConfig
    fun getOplusConfig(): OplusConfig
}
