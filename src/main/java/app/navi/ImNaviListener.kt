/*
 * Callback that receives an integer message type together with its navigation message details.
 */
package app.navi

import com.oplus.travelengine.common.entity.ImNaviMessageDetails

interface ImNaviListener {
    fun onImNaviMessage(msgType:Int,msgDetails: ImNaviMessageDetails)

}
