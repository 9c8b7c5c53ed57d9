/*
 * Maps each dispatch type to the DispatcherModule URI it uses: MODULE to primaryUri and CALLBACK
 * to secondaryUri, chosen by resolveUri.
 */
package editor.dispatch

import android.net.Uri
import screenshot.dispatch.DispatcherModule

/**
 * 标识提供的方法的类型
 */
enum class TargetType(private val uriResolver: (DispatcherModule) -> Uri) {
    /**
     * 主动调用
     */
    MODULE(DispatcherModule::primaryUri),
    /**
     * 接口回调
     */
    CALLBACK(DispatcherModule::secondaryUri);

    fun resolveUri(module: DispatcherModule): Uri = uriResolver(module)
}
