package app.textselect

import com.oplus.supertext.core.data.MapAppEntity

/**
 * 地图应用选择回调
 */
fun interface MapAppListener {

    /**
     * 地图应用被选中
     *
     * @param app 用户选择的地图应用实体
     */
    fun onMapAppSelected(app: MapAppEntity)
}
