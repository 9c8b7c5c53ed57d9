/*
 * Builder whose listener, view and config setters return itself for chaining. startScanAnim and
 * cancelScanAnim take a tag and flags, and only the start takes a region and returns a Boolean.
 */
package app.privacy.ui

import android.graphics.RectF
import android.view.View
import app.overlay.ActionInfo

interface InteractionBuilder {
    fun setOnShowListener(listener: () -> Unit): InteractionBuilder

    fun setOnVisibilityChangeListener(listener: ((Boolean) -> Unit)?): InteractionBuilder

    fun setOnHideListener(listener: (() -> Unit)?): InteractionBuilder

    fun cancelScanAnim(tag: String, flags: Int)

    fun attachView(view: View?): InteractionBuilder

    fun startScanAnim(tag: String, region: RectF?, flags: Int): Boolean

    fun setConfig(config: ActionInfo?): InteractionBuilder
}
