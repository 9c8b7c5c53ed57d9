package app.privacy.ui

import android.graphics.RectF
import android.view.View
import app.overlay.ActionInfo

interface InteractionBuilder {
    fun setOnShowListener(listener: () -> Unit): InteractionBuilder

    fun setOnVisibilityChangeListener(listener: ((Boolean) -> Unit)?): InteractionBuilder

    fun setOnHideListener(listener: (() -> Unit)?): InteractionBuilder

    fun setTextCount(text: String, textCount: Int)

    fun attachView(view: View?): InteractionBuilder

    fun checkRegion(text: String, region: RectF?, textCount: Int): Boolean

    fun setConfig(config: ActionInfo?): InteractionBuilder
}
