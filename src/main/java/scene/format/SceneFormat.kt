/*
 * Logs the protocol version and the strict mode state once per process; compareAndSet lets only
 * the first init call through, even across threads.
 */
package scene.format

import java.util.concurrent.atomic.AtomicBoolean
import log.LogHub

/**
 * 场景文件格式：当前支持的协议版本，首次使用时记录格式状态
 */
object SceneFormat {
    const val PROTO_VERSION = 20230215L

    private val initialized = AtomicBoolean(false)

    @JvmStatic
    fun init() {
        if (initialized.compareAndSet(false, true)) {
            LogHub.info("SceneFormat", "init", "proto=$PROTO_VERSION, strict=${SceneStrictMode.isStrictModeEnabled()}")
        }
    }
}
