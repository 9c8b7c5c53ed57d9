/*
 * Builds a FunctionRouter from a class name at run time, so callers refer to routers only as
 * strings. A blank name, a failed load or a wrong type all give null, and only the last two are
 * logged.
 */
package dispatch

import android.text.TextUtils
import com.oplus.screenshot.provider.dispatcher.FunctionRouter
import log.LogHub

object ProcessDispatcherLoader {
    private const val TAG = "ProcessDispatcherLoader"

    /**
     * 通过反射加载 [dispatchClass] 指定的 FunctionRouter 实现，加载或转换失败时返回 null
     */
    @JvmStatic
    fun loadProcessDispatcher(dispatchClass: String): FunctionRouter? {
        val classLoader = ProcessDispatcherLoader::class.java.classLoader
        var routerClass: FunctionRouter? = null
        if (!TextUtils.isEmpty(dispatchClass)) {
            val loadRouter = runCatching {
                // Passing false leaves static initializers until first real use, and the class
                // needs a no-argument constructor.
                Class.forName(dispatchClass, false, classLoader).getDeclaredConstructor()
                    .newInstance()
            }
            if (loadRouter.isSuccess) {
                // A class that loads but is not a FunctionRouter gives null here, logged at debug
                // level.
                routerClass = loadRouter.getOrNull() as? FunctionRouter
                if (routerClass == null) {
                    LogHub.debugLazyWithSubTag(TAG, "loadProcessDispatcher ERROR") {
                        "can not cast ${dispatchClass} to IProviderDispatcher"
                    }
                }
            }
            loadRouter.exceptionOrNull()?.let {
                LogHub.fatalLazyWithSubTag(TAG, "loadProcessDispatcher ERROR", it) {
                    "can not load $dispatchClass"
                }
            }
        }
        return routerClass
    }
}
