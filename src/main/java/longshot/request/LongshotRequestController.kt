/*
 * Builds LongshotServiceRequest instances for the base controller and gives each one a session
 * handle tied back to this controller.
 */
package longshot.request

import android.content.Context
import android.os.Handler
import longshot.host.LongshotResultProvider

/**
 * [LongshotRequestController] 是长截图服务使用的 [AbsRequestController] 实现。
 *
 * 核心作用：
 * - 负责将外部传入的 [LongshotRequestData] 实例化为 [LongshotServiceRequest] 请求。
 */
class LongshotRequestController(handleCallback: Handler.Callback) :
    AbsRequestController<LongshotServiceRequest>(handleCallback) {

    override val logTag = "LongshotRequestController"

    /**
     * Each new request gets this controller, letting it reach back to the shared handler and
     * current-request state.
     */
    override fun createRequest(
        context: Context,
        requestData: LongshotRequestData
    ) = LongshotServiceRequest(context, this, requestData)

    /**
     * Returns the same handle type as the base implementation, so callback routing still follows
     * the current request.
     */
    override fun createSession(request: LongshotServiceRequest): LongshotResultProvider =
        ControllerRequestHandle(this, request)

    private companion object
}
