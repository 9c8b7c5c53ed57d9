package app.privacy.ui

import androidx.lifecycle.MutableLiveData
import app.overlay.ActionInfo

interface ViewController {

    val state: Int

    fun setPrivacyState(state: PrivacyState)

    fun attach(info: ActionInfo?, loadView: TipsView?)

    fun bind(stateLiveData: MutableLiveData<PrivacyState>?, info: ActionInfo)

    fun detach(tipsView: TipsView?)

    fun setItem(item: ActionInfo?)
    fun setVisible(visible: Boolean)
}
