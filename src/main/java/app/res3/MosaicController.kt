/*
 * Contract for starting and cancelling a mosaic job.
 */
package app.res3

interface MosaicController {
    fun start(enabled: Boolean = true)

    fun cancel(
        tag: String,
        withToast: Boolean = true,
        force: Boolean = true
    )

}
