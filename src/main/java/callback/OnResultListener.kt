/*
 * Callback that receives a result code, a result string and an extra-data Bundle.
 */
package callback

import android.os.Bundle

interface OnResultListener {
    fun onResult(resultCode: Int, result: String, extData: Bundle)
}
