/*
 * Routes ContentProvider call() requests to FunctionRouter modules keyed by module tag. The method
 * name picks the module, that module turns arg into a function id, and callFunction receives the
 * id and the bundle. A missing module or an unconvertible id is logged and yields null, which lets
 * the base call() fall back. Modules are kept in insertion order, a second router for a tag that
 * is already taken is rejected, and unregistering tells the router before the map entry is
 * dropped.
 */
package com.oplus.screenshot.process.provider

import android.content.ContentProvider
import android.os.Bundle
import com.oplus.screenshot.provider.dispatcher.FunctionRouter
import log.LogHub
import screenshot.dispatch.DispatcherProvider

abstract class AbsDispatcherProvider : AbsMethodProvider(), DispatcherProvider {
    internal val dispatchers: MutableMap<String, FunctionRouter> = LinkedHashMap()
    protected abstract val logTag: String

    final override fun onCallMethod(method: String, arg: String?, bundle: Bundle?): Bundle? {
        val routerService = pickModule(method) ?: let {
            LogHub.errorLazyWithSubTag(logTag, "onCallMethod ERROR") {
                "can not find dispatcher for module $method"
            }
            return null
        }
        // A null id from the module means arg named no function it knows, so the call falls
        // through to the error below.
        routerService.onConvertFunctionId(arg)?.let {
            return routerService.callFunction(it, bundle)
        }
        LogHub.errorLazyWithSubTag(logTag, "onCallMethod ERROR") {
            "incorrect function id $arg for module $method"
        }
        return null
    }

    open fun pickModule(moduleTag: String): FunctionRouter? {
        return dispatchers[moduleTag]
    }

    open fun registerModule(dispatcher: FunctionRouter) {
        val moduleTag = dispatcher.moduleTag
        val registered = dispatchers[moduleTag]
        // The first router registered for a tag wins; later ones are only logged.
        if (registered == null) {
            LogHub.infoWithSubTag(logTag, "registerModule", moduleTag)
            // also runs onRegister before the map assignment, so the router is told of this
            // provider before pickModule can return it.
            dispatchers[moduleTag] = dispatcher.also {
                dispatcher.onRegister(this)
            }
        } else {
            LogHub.errorLazyWithSubTag(logTag, "registerModule ERROR") {
                "can not register $dispatcher, since already registered $moduleTag as $registered"
            }
        }
    }

    open fun unregisterAllModule() {
        LogHub.warn(logTag, "unregisterAllModule")
        dispatchers.forEach {
            unregisterModule(it.value)
        }
        dispatchers.clear()
    }

    override fun unregisterModule(moduleTag: String) {
        dispatchers[moduleTag]?.let {
            LogHub.infoWithSubTag(logTag, "unregisterModule", moduleTag)
            it.onUnregister(this)
        }
        // Removal runs even when no router was registered under the tag, which leaves the map
        // unchanged.
        dispatchers.remove(moduleTag)
    }

    /**
     * The provider itself serves as the ContentProvider for the DispatcherProvider contract.
     */
    override val contentProvider: ContentProvider
        get() = this
}
