package androidx.lifecycle

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry

/**
 * Saves the states of the [SavedStateHandle]s held by the view model of the
 * [ViewModelStoreOwner] under one key of the [SavedStateRegistry] and hands them back key by key.
 */
class SavedStateHandlesProvider(
    private val savedStateRegistry: SavedStateRegistry,
    viewModelStoreOwner: ViewModelStoreOwner
) : SavedStateRegistry.SavedStateProvider {

    private val viewModelLazy: Lazy<SavedStateHandlesVM> = lazy {
        viewModelStoreOwner.savedStateHandlesVM
    }

    private fun getViewModel(): SavedStateHandlesVM = viewModelLazy.value

    // The overall Bundle object
    private var restoredState: Bundle? = null
    private var restored = false

    // return a Bundle which contains all request states.
    override fun saveState(): Bundle {
        val bundle = Bundle()
        restoredState?.let {
            bundle.putAll(it)
        }
        for ((key, handle) in getViewModel().handles) {
            val savedState = handle.savedStateProvider().saveState()
            if (savedState != Bundle.EMPTY) {
                bundle.putBundle(key, savedState)
            }
        }
        restored = false
        return bundle
    }

    /**
     * Returns the restored state saved under [key] and removes it; the restored states are
     * dropped once all of them are consumed.
     *
     * @param key savedStateKey
     */
    fun consumeRestoredStateForKey(key: String): Bundle? {
        restoreState()
        val bundle = restoredState?.getBundle(key)
        restoredState?.remove(key)
        if (restoredState?.isEmpty == true) {
            restoredState = null
        }
        return bundle
    }

    /**
     * Loads the restored states from the [SavedStateRegistry] once.
     */
    fun restoreState() {
        if (!restored) {
            restoredState = savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle" +
                    ".internal.SavedStateHandlesProvider")
            restored = true
            // Creates the view model if it does not exist yet.
            getViewModel()
        }
    }
}
