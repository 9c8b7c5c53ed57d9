/*
 * Exposes two nullable configuration objects for a scene.
 */
package app.scene.query

import com.oplus.screenshot.scene.proto.bean.AospConfig
import com.oplus.screenshot.scene.proto.bean.OplusConfig

interface SceneConfigs {
    val aospConfig: AospConfig?
    val oplusConfig: OplusConfig?
}
