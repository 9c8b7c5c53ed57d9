/*
 * Exposes the information-collection features through one static object, and each call goes
 * straight to a single helper with no state kept between calls. Support, availability and ability
 * checks build a fresh checker or executor on every call. Commodity-card and component calls go to
 * the shared SearchCommodityChecker instance and always pass the application context. Listing host
 * apps and starting a collection each create a new InfoCollectionStarter, bound to a service
 * package only when one is given.
 */
package app.infocollection

import android.content.ComponentName
import android.content.Context
import app.feature.VersionUtils
import app.invoker.InvokerExtra
import com.oplus.infocollection.invoker.AIGCPublishChecker
import com.oplus.infocollection.invoker.AvailableQueryExecutor
import com.oplus.infocollection.invoker.CollectionSupportChecker
import com.oplus.infocollection.invoker.InfoCollectionStarter
import com.oplus.infocollection.invoker.QueryExecutorCache
import com.oplus.infocollection.invoker.SearchCommodityChecker
import infocollection.log.InfoCollectionLogger

/**
 * 封装的门面类
 * @ClassName InfoCollectionBridge
 *
 */
object InfoCollectionBridge {
    /**
     * 检测支持的服务器应用列表是否支持采集
     *
     * @param context
     * @param servicePackage
     */
    @JvmStatic
    fun checkSupport(
        context: Context,
        servicePackage: String? = null,
        enableUntrustedHost: Boolean = false
    ): Int {
        // The flag for untrusted hosts is fixed when the checker is built, and a null
        // servicePackage is passed to the status check unchanged.
        val support = CollectionSupportChecker(context, enableUntrustedHost)
        // Version details are logged under the tag "checkSupported" before the status is queried.
        VersionUtils.logVersionInfo(context, "checkSupported")
        return support.checkSupportedStatus(servicePackage)
    }

    /**
     * 设置日志开关
     *
     * @param disabled 传false开启日志，传true则关闭日志
     */
    @JvmStatic
    fun setLogDisabled(disabled: Boolean) {
        // Only forwards the flag: true turns logging off and false turns it on.
        InfoCollectionLogger.setDisabled(disabled)
    }


    /**
     * @param packageName 传null，检查当前系统上可使用（是否支持里子功能）的应用，是否支持采集信息，传包名检查当前包名的应用是否支持采集信息
     * @return true ：支持， fale：不支持
     */
    @JvmStatic
    fun checkAvailable(
        context: Context,
        packageName: String? = null
    ): Boolean {
        val published = AIGCPublishChecker(context)
        return published.isAIGCPublished(packageName)
    }

    /**
     * 断开服务
     */
    @JvmStatic
    fun dismissCommodityCard(context: Context) {
        // The shared checker is given the application context, not the caller's context.
        SearchCommodityChecker.instance.dismissCommodityCard(context.applicationContext)
    }

    /**
     * 判断该应用是否支持里子信息采集
     *
     * @param context     context
     * @param pkg 包名
     */
    @JvmStatic
    fun isPackageSupported(context: Context, pkg: String): Boolean {
        return SearchCommodityChecker.instance
            .isSupportedSearchCommodity(context, pkg)
    }

    /**
     * A new executor is built on every call and handed with the enable flag to QueryExecutorCache,
     * which returns the Int result.
     */
    @JvmStatic
    fun queryAbility(context: Context, enable: Boolean = false): Int {
        VersionUtils.logVersionInfo(context, "queryAbility")
        val executor = AvailableQueryExecutor(context)
        return QueryExecutorCache.queryAbility(
            executor,
            enable
        )
    }


    /**
     * 获取信息集合列表服务列表
     */
    @JvmStatic
    fun getInfoList(context: Context): List<String> {
        // The starter is built with no service package because it is only used here to list host
        // apps.
        val starter = InfoCollectionStarter(context, null)
        return starter.queryServiceHostApps()
    }

    @JvmStatic
    fun collectInfo(context: Context, servicePackage: String?, extra: InvokerExtra): Boolean {
        // servicePackage may be null and is passed to the starter unchanged.
        val starter = InfoCollectionStarter(
            context,
            servicePackage
        )
        return starter.startInfoCollection(extra);
    }

    /**
     * 设置组件的开关状态
     *
     */
    @JvmStatic
    fun setComponentEnabled(context: Context, name: ComponentName?, enable: Boolean) {
        // Passes the application context, the enable flag and a possibly null component name to
        // the shared checker.
        SearchCommodityChecker.instance
            .checkCommodity(context.applicationContext, enable, name)
    }
}
