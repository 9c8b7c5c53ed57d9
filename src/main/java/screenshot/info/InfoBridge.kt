/*
 * Links senders and receivers of ActionInfo through a FunctionDispatcher under one message type,
 * the UPDATE_INFO function id. register wraps a callback in ImplReceiver and registers it for that
 * type. InfoSender.send invokes the dispatcher with a map holding the info under the key "info",
 * and InfoReceiver.invoke reads that key back and hands it to onInfoReceived. unregister removes
 * whatever is registered for the type.
 */
package screenshot.info

import app.function.dispatch.FunctionDispatcher
import app.overlay.ActionInfo
import guide.bridge2.FunctionId

/**
 * 信息桥接接口
 *
 * 通过 [FunctionDispatcher] 实现消息分发，
 * 传递 对象相关信息 到接收方。
 */
interface InfoBridge : (Int, Map<String, Any?>?) -> Map<String, Any?>? {
    companion object {
        private val UPDATE_INFO_TYPE = FunctionId.UPDATE_INFO.id

        /** 获取消息类型标识 */
        val messageType: Int get() = UPDATE_INFO_TYPE

        private fun dispatchInfo(dispatcher: FunctionDispatcher, receiver: InfoReceiver) {
            dispatcher.register(UPDATE_INFO_TYPE, receiver)
        }

        fun register(dispatcher: FunctionDispatcher, impl: (ActionInfo?) -> Unit) {
            dispatchInfo(dispatcher, ImplReceiver(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(UPDATE_INFO_TYPE)
        }

    }

    /**
     * 信息发送端，封装消息构造与分发
     *
     * @property dispatcher 函数调度器
     */
    class InfoSender(private val dispatcher: FunctionDispatcher) {
        /**
         * 发送信息到接收方
         *
         * @param info 携带的信息
         */
        fun send(info: ActionInfo?) {
            dispatcher.invoke(messageType, mapOf("info" to info))
        }
    }

    /**
     * 信息接收端抽象基类，统一处理消息分发
     */
    abstract class InfoReceiver : InfoBridge {
        /** 子类实现具体信息处理逻辑 */
        abstract fun onInfoReceived(info: ActionInfo?)

        /** 从 Map 中解析参数并分发给 [onInfoReceived] */
        override fun invoke(type: Int, map: Map<String, Any?>?): Map<String, Any?>? {
            // A null map, a missing key or a value of another type all reach onInfoReceived as
            // null.
            val value = map?.get("info")
            onInfoReceived(value as? ActionInfo)
            // Returns null, so senders get no reply map.
            return null
        }
    }

    /**
     * 简化实现：通过高阶函数直接处理请求
     *
     * 接收到请求时，会调用传入的处理函数
     */
    class ImplReceiver(private val impl: (ActionInfo?) -> Unit) : InfoReceiver() {
        override fun onInfoReceived(info: ActionInfo?) {
            impl.invoke(info)
        }
    }

}
