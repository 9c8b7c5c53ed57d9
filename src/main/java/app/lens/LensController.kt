/*
 * Forwards lens load, state, translate and release requests over one FunctionDispatcher, each
 * through its own sender from the lens event classes. Each sender is created lazily on first use
 * and then reused, so a controller used only for loading never builds the other senders.
 */
package app.lens

import android.graphics.Bitmap
import android.net.Uri
import app.function.dispatch.FunctionDispatcher
import lens.LaunchTranslatorEvents
import lens.LensLoadEvents
import lens.LensReleaseEvents
import lens.LensStateEvents

class LensController(private val dispatcher: FunctionDispatcher) {
    private val loaderLazy = lazy { LensLoadEvents.LoadCompleteSender(dispatcher) }
    private val loader: LensLoadEvents.LoadCompleteSender
        get() = loaderLazy.value

    private val releaserLazy = lazy { LensReleaseEvents.ReleaseSender(dispatcher) }
    private val releaser: LensReleaseEvents.ReleaseSender
        get() = releaserLazy.value

    private val stateLazy = lazy { LensStateEvents.StateSender(dispatcher) }
    private val stateHolder: LensStateEvents.StateSender
        get() = stateLazy.value

    private val translatorLazy = lazy { LaunchTranslatorEvents.LaunchSender(dispatcher) }
    private val translator: LaunchTranslatorEvents.LaunchSender
        get() = translatorLazy.value

    fun queryState(onGetState: (Boolean) -> Unit) {
        stateHolder.requestState(onGetState)
    }

    fun translate(
        imagePath: Uri?, bitmap: Bitmap?, launchCallback: LaunchTranslatorEvents.LaunchCallback
    ) {
        translator.launch(imagePath, bitmap, launchCallback)
    }

    /**
     * GoogleLensFunction passes its onLoadComplete here, and that function only logs the Boolean
     * it receives.
     */
    fun load(onComplete: (Boolean) -> Unit) {
        loader.requestLoad(onComplete)
    }

    fun release() {
        releaser.release()
    }
}
