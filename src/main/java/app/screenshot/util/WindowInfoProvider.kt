package app.screenshot.util

import com.oplus.app.OplusWindowInfo

internal interface WindowInfoProvider {
    fun getWindowInfos(): List<OplusWindowInfo>
}
