/*
 * Chooses the coverage implementation at startup and initialises it with the application. It
 * builds the named class by reflection through this object's own class loader, calling its
 * no-argument constructor. Any exception is caught by runCatching, and OffCoverageService is used
 * instead.
 */
package app.coverage

import android.app.Application
import android.text.TextUtils
import com.oplus.screenshot.common.coverage.ICoverageServiceImpl

object CoverageServiceLoader {
    // 反射加载覆盖率实现，加载失败时使用空实现
    @JvmStatic
    fun initCoverage(application: Application) {
        val classLoader = this.javaClass.classLoader
        var coverageApi: ICoverageServiceImpl? = null
        if (!TextUtils.isEmpty("com.oplus.screenshot.common.coverage.CoverageOnImpl")) {
            val result = runCatching {
                Class.forName("com.oplus.screenshot.common.coverage.CoverageOnImpl", false, classLoader)
                    .getDeclaredConstructor()
                    .newInstance()
            }

            if (result.isSuccess) {
                val classInstance = result.getOrNull()

                // An instance that does not implement ICoverageServiceImpl is dropped, so the
                // fallback is used just as for a failed load.
                if (classInstance is ICoverageServiceImpl) {
                    coverageApi = classInstance
                }
            }
        }

        (coverageApi ?: OffCoverageService()).initCoverageService(application)
    }
}
