/*
 * Controller that builds ManualStitchRequest instances and passes itself to each one as the
 * session factory whose handler the request posts to.
 */
package longshot.request

import android.content.Context
import android.os.Handler

class ManualStitchController(handleCallback: Handler.Callback) :
    AbsRequestController<ManualStitchRequest>(handleCallback) {
    companion object {
        private val tag = "ManualStitchController"
    }

    override val logTag: String
        get() = tag

    override fun createRequest(
        context: Context,
        requestData: LongshotRequestData
    ): ManualStitchRequest = ManualStitchRequest(context, this, requestData)
}
