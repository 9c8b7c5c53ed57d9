package listener

import android.os.Bundle

/**
 * Result of an API call to the car service.
 */
interface OnResultListener {
    fun onResult(code: Int, result: String, bundle: Bundle?)
}
