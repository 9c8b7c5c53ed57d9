/*
 * Publishes a ShotPainter through a FunctionDispatcher under the GET_STITCH_SERVICE_ACCESSOR id,
 * in the same way ServiceAccessor publishes a ShotRenderer. StitchRegistrar binds a stub that
 * builds a fresh painter on each invoke. StitchLookup invokes the same id and reads the
 * "serviceAccessor" entry. That key matches the renderer accessor's, but the two function ids
 * differ, so their entries do not clash.
 */
package app.longshot.service

import app.function.dispatch.FunctionDispatcher
import screenshot.render.ShotPainter

interface StitchServiceAccessor : (Int, Map<String, Any?>) -> Map<String, Any?> {

    abstract class StitchAccessorStub : StitchServiceAccessor {

        abstract fun createAccessor(): ShotPainter

        override fun invoke(id: Int, args: Map<String, Any?>): Map<String, Any?> {
            return mapOf("serviceAccessor" to createAccessor())
        }
    }

    class StitchImplAccessorStub(private val impl: () -> ShotPainter) : StitchAccessorStub() {

        override fun createAccessor(): ShotPainter {
            return impl.invoke()
        }
    }

    companion object StitchRegistrar {

        val functionId = ServiceFunction.GET_STITCH_SERVICE_ACCESSOR.functionId

        fun register(dispatcher: FunctionDispatcher, stub: StitchAccessorStub) {
            // Dispatcher args may be null, so they are passed on as an empty map.
            dispatcher.register(functionId) { id, args -> stub.invoke(id, args.orEmpty()) }
        }

        fun registerImpl(dispatcher: FunctionDispatcher, impl: () -> ShotPainter) {
            register(dispatcher, StitchImplAccessorStub(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(functionId)
        }
    }

    class StitchLookup(private val dispatcher: FunctionDispatcher) {

        fun findAccessor(): ShotPainter? {
            val result = dispatcher.invoke(StitchRegistrar.functionId)
            // A null result, or an entry that is not a ShotPainter, gives null instead of
            // throwing.
            return result?.get("serviceAccessor") as? ShotPainter
        }
    }
}
