/*
 * Contract for a controller that binds to a LiveData of PrivacyState, also takes state directly,
 * and drives download, parse retry and user feedback.
 */
package app.privacy.ui

import androidx.lifecycle.MutableLiveData
import app.overlay.ActionInfo

interface ViewController {

    val state: Int

    fun setPrivacyState(state: PrivacyState)

    fun startDownload(info: ActionInfo?, loadView: TipsView?)

    fun bind(stateLiveData: MutableLiveData<PrivacyState>?, info: ActionInfo)

    fun setTipsView(tipsView: TipsView?)

    fun retryParse(item: ActionInfo?)
    fun userFeedBack(isCancel: Boolean)
}
