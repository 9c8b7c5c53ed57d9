/*
 * Publishes a ShotRenderer through a FunctionDispatcher under the GET_LONGSHOT_SERVICE_ACCESSOR id
 * and lets other code fetch it by that id. The providing side calls register or registerImpl, and
 * ServiceLookup invokes the dispatcher with the same id. It reads the renderer from the
 * "serviceAccessor" key of the returned map. Lookups made before registration or after unregister
 * depend on what the dispatcher returns for an unknown id.
 */
package app.longshot.service

import app.function.dispatch.FunctionDispatcher
import screenshot.render.ShotRenderer

interface ServiceAccessor : (Int, Map<String, Any?>) -> Map<String, Any?> {

    abstract class AccessorStub : ServiceAccessor {

        abstract fun createAccessor(): ShotRenderer

        override fun invoke(id: Int, args: Map<String, Any?>): Map<String, Any?> {
            // The id and args are ignored, and createAccessor runs on every invoke, so
            // ImplAccessorStub calls its factory once per lookup.
            return mapOf("serviceAccessor" to createAccessor())
        }
    }

    class ImplAccessorStub(private val impl: () -> ShotRenderer) : AccessorStub() {

        override fun createAccessor(): ShotRenderer {
            return impl.invoke()
        }
    }

    companion object ServiceRegistrar {

        val functionId = ServiceFunction.GET_LONGSHOT_SERVICE_ACCESSOR.functionId

        fun register(dispatcher: FunctionDispatcher, stub: AccessorStub) {
            // Null args from the dispatcher are turned into an empty map, because the stub's
            // invoke takes a non-null map.
            dispatcher.register(functionId) { id, args -> stub.invoke(id, args.orEmpty()) }
        }

        fun registerImpl(dispatcher: FunctionDispatcher, impl: () -> ShotRenderer) {
            register(dispatcher, ImplAccessorStub(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(functionId)
        }
    }

    class ServiceLookup(private val dispatcher: FunctionDispatcher) {

        fun findAccessor(): ShotRenderer? {
            val result = dispatcher.invoke(ServiceRegistrar.functionId)
            // The key must match the one written in AccessorStub.invoke; a null result or a value
            // of another type yields null.
            return result?.get("serviceAccessor") as? ShotRenderer
        }
    }
}
