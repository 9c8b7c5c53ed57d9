/*
 * Runs one capture stage of a pipeline. onExecute reads a response from the params, checks that it
 * exists and is connected, and builds a capture spec from the shared pipeline material and an
 * optional selected view. It then passes a session built from these to lanreVan. lanreVan takes
 * the session through start, image request and end, turns known exceptions into numeric codes, and
 * releases the session in a finally block. Every outcome, failures included, is wrapped by
 * successResult under the "lanreVan" key, and onFinish adds a wait after a successful execute.
 */
package aosp.lanrevan

import android.os.RemoteException
import app.result.CoroutineUtils
import paint.error.CaptureLimitException
import paint.error.MessageException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.DebugSwitch
import log.LogHub
import app.log.d
import app.log.e
import app.pipeline.LanreVanData.getLanreVanResponse as getScrollCaptureResponse
import app.pipeline.isExecuteSuccess
import app.pipeline.successResult
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial
import scroll.capture.LanreVanFactory
import scroll.capture.LanreVanSession
import aosp.capture.AospCaptureSizeUtils
import app.capture.json.LanreVanItem as SelectedViewInfo

/**
 * 协调 Aosp 截屏阶段执行单元
 */
class AospLanreVanPiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial,
) : AbsPipelinePiece(coroutineDispatcher, couplingMaterial) {

    override val tag: String = "AospLanreVanPiece"

    /**
     * Returns -2 when the params hold no response, -3 when it is not connected and -5 for an empty
     * spec; otherwise it returns whatever lanreVan produces.
     */
    override suspend fun onExecute(params: Map<String, Any?>): Map<String, Any?> {
        val lanreVanResponse = getScrollCaptureResponse(params)
        if (lanreVanResponse == null) {
            return toResponseMap(-2)
        } else if (!lanreVanResponse.isConnected()) {
            return toResponseMap(-3)
        }

        // A missing or differently typed "selectedViewInfo" entry becomes null and is still passed
        // to buildCaptureSpec.
        val selectedViewInfo = params?.get("selectedViewInfo") as? SelectedViewInfo
        val captureSpec = AospCaptureSizeUtils.buildCaptureSpec(
            couplingMaterial,
            lanreVanResponse,
            selectedViewInfo
        )
        LogHub.instance.d("AospLanreVanPiece", "onExecute") {
            "tileInfo=$captureSpec"
        }
        // An empty spec returns here, before any session exists that would need destroying.
        if (AospCaptureSizeUtils.isEmptySpec(captureSpec)) {
            return toResponseMap(-5)
        }

        val captureSession =
            LanreVanFactory.create(lanreVanResponse, captureSpec)
        return lanreVan(captureSession)
    }

    override suspend fun onFinish(params: Map<String, Any?>, response: Map<String, Any?>?) {
        // The finish wait runs only when the execute result passes isExecuteSuccess.
        if (response.isExecuteSuccess()) {
            checkFinishDelay(couplingMaterial)
        }
    }

    internal suspend fun checkFinishDelay(
        couplingMaterial: PipelineMaterial,
    ) {
        // The frame tracker is stopped before the delay is chosen, so the wait happens with
        // tracking already ended.
        couplingMaterial.frameTracker.stop()
        val delay = couplingMaterial.scrollConfigs.getScrollConfig().finishDelayTime
        LogHub.instance.d("AospLanreVanPiece", "checkFinishDelay") {
            "aospFinishDelayTime=$delay"
        }
        if (delay > 0) {
            delay(delay)
        } else if (delay == 0L) {
            waitScrollDelay(couplingMaterial)
        } else {
            // A negative delay skips the wait and the cancellation check
            return
        }
        CoroutineUtils.ensureActive()
    }

    /**
     * This member shadows the top-level coroutine delay inside the class, so the call is fully
     * qualified.
     */
    suspend fun delay(time: Long) {
        kotlinx.coroutines.delay(time)
    }

    private suspend fun waitScrollDelay(couplingMaterial: PipelineMaterial) {
        val defaultDelay = couplingMaterial.session.aospDefaultFinishDelay
        val pageScrollDelay = couplingMaterial.frameTracker.pageScrollDelay
        LogHub.instance.d("AospLanreVanPiece", "execScrollDelay") {
            "defaultDelay=$defaultDelay, pageScrollDelay=$pageScrollDelay"
        }
        // The longer of the two waits wins: with pageScrollDelay 300 and defaultDelay 150, it
        // waits 300 ms.
        val delay = maxOf(pageScrollDelay, defaultDelay)
        delay(delay)
    }

    suspend fun lanreVan(
        captureSession: LanreVanSession
    ): Map<String, Any?> {
        return try {
            // The checks between steps stop the capture before the next session call once the
            // coroutine is cancelled.
            CoroutineUtils.ensureActive()
            captureSession.startCapture()
            CoroutineUtils.ensureActive()
            captureSession.requestImage(couplingMaterial)
            CoroutineUtils.ensureActive()
            captureSession.endCapture()
            return toMap(0)
        } catch (e: RemoteException) {
            LogHub.instance.logException("AospLanreVanPiece", "lanreVan", "app crashed:", e)
            toResponseMap(-3)
        } catch (e: TimeoutCancellationException) {
            LogHub.instance.logException("AospLanreVanPiece", "lanreVan", "wait for timeout:", e)
            toResponseMap(-4)
        } catch (e: CaptureLimitException) {
            LogHub.instance.e("AospLanreVanPiece", "lanreVan") {
                "reach capture limitation: ${e.message}"
            }
            toResponseMap(-5)
        } catch (e: MessageException) {
            LogHub.instance.e("AospLanreVanPiece", "lanreVan") {
                "Invalid result: ${e.message}"
            }
            toResponseMap(-1)
        } finally {
            // NonCancellable lets the cleanup run even when the coroutine was cancelled.
            withContext(NonCancellable) {
                // Outside debug mode the session is released without waiting for it
                if (!DebugSwitch.isEnabled()) {
                    // The new scope on Dispatchers.Default lets the finally block return without
                    // waiting for destroy to finish.
                    CoroutineScope(Dispatchers.Default).launch(NonCancellable) {
                        captureSession.destroy()
                    }
                } else {
                    captureSession.destroy()
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////
    // helper class
    //////////////////////////////////////////////////////////////////

    private companion object ResultHelper {

        /**
         * toResponseMap and toMap build identical results: code -4 becomes
         * successResult(mapOf("lanreVan" to -4)).
         */
        private fun toResponseMap(code: Int): Map<String, Any?> {
            return successResult(codeMap(code))
        }

        private fun codeMap(code: Int): Map<String, Any?> {
            return mapOf(
                "lanreVan" to code
            )
        }

        private fun toMap(code: Int): Map<String, Any?> {
            return successResult(codeMap(code))
        }
    }
}
