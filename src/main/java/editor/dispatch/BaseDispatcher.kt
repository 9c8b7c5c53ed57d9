/*
 * Checks dispatched calls against FunctionTable. recordCall finds the entry by id and requires its
 * type to match this dispatcher's TargetType, reporting an unknown id or a mismatch through
 * ValueUtils.failIllegalFunctionId. Each subclass fixes the type: ModuleDispatcher uses MODULE and
 * CallbackDispatcher uses CALLBACK.
 */
package editor.dispatch

import app.function.dispatch.FunctionChecker
import app.util.ValueUtils
import screenshot.dispatch.DispatcherModule

/**
 * Editor侧所有被CaptureModule及业务模块调用的方法基类
 *
 * @param moduleTag 方法所属模块名称，与[screenshot.dispatch.DispatcherModule]的名称对应
 * @param dispatcherLogTag 分发模块日志tag
 */
abstract class BaseDispatcher(
    private val moduleTag: String,
    private val dispatcherLogTag: String
) : FunctionChecker {
    override fun getTag(): String = dispatcherLogTag
    /**
     * 校验调用的方法id是否已注册且类型与分发器匹配
     */
    override fun recordCall(methodName: String, id: Int) {
        // Checks run only when ValueUtils.isDisabled() returns true; otherwise the call returns
        // without validating.
        if (!ValueUtils.isDisabled()) {
            return
        }
        val function = findFunction(id)
        if (function == null) {
            ValueUtils.failIllegalFunctionId(getTag(), methodName, id, "function id must be registered in EditorFunctionTable for module $moduleTag")
            return
        }
        // For example, a CALLBACK entry passed to a ModuleDispatcher fails here.
        val funType = function.takeIf { it.type == dispatcherType }
        if (funType == null) {
            ValueUtils.failIllegalFunctionId(getTag(), methodName, id, "function type ${function.type} is not matched dispatcher type $dispatcherType")
            return
        }
    }

    /**
     * 通过[id]查找被分发的功能信息表，若为null，不允许被分发
     */
    private fun findFunction(id: Int): FunctionTable? =
        FunctionTable.entries.firstOrNull { it.id == id }

    /**
     * An unregistered id interpolates null, giving moduleTag followed by "_null".
     */
    override fun getFunctionName(id: Int): String = "${moduleTag}_${findFunction(id)}"

    /**
     * 所提供的方法的类型，当前仅有主动调用（[ModuleDispatcher]）和接口回调（[CallbackDispatcher]）
     */
    abstract val dispatcherType: TargetType


    /**
     * 仅提供[dispatcherType]为[TargetType.MODULE]的方法
     */
    class ModuleDispatcher(moduleTag: String, dispatcherLogTag: String) : BaseDispatcher(moduleTag, dispatcherLogTag) {
        override val dispatcherType: TargetType = TargetType.MODULE
    }


    /**
     * 仅提供[dispatcherType]为[TargetType.CALLBACK]的方法
     */
    class CallbackDispatcher(moduleTag: String, dispatcherLogTag: String) : BaseDispatcher(moduleTag, dispatcherLogTag) {
        override val dispatcherType: TargetType = TargetType.CALLBACK
    }
}
