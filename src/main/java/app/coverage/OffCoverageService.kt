/*
 * Empty coverage service used as the fallback by CoverageServiceLoader; initialising it only
 * writes one debug line under its own tag.
 */
package app.coverage

import android.app.Application
import com.oplus.screenshot.common.coverage.ICoverageServiceImpl
import log.debug

/**
 * 关闭覆盖率统计时使用的空实现
 */
class OffCoverageService : ICoverageServiceImpl {
    override fun initCoverageService(application: Application) {
        debug(LOG_TAG_OFF, "initCoverageService-off")
    }

    companion object {
        private const val LOG_TAG_OFF = "CoverageOffImpl"
    }
}
