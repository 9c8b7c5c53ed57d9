/*
 * Maps dispatcher function ids back to SettingsFunction entries for log names and id checks.
 */
package settings

import app.function.dispatch.FunctionChecker
import app.modules.ModuleId
import app.util.ValueUtils
import screenshot.dispatch.DispatcherModule

class SettingsFunctionChecker(
    dispatcherLogTag: String,
    useDispatcherIds: Boolean = false,
) : FunctionChecker {
    private val tag: String = dispatcherLogTag

    override fun getTag(): String = tag

    /**
     * Must match the ids being checked: local ids use the ModuleId codeBase, remote ids the
     * DispatcherModule idBase.
     */
    private val baseId = if (useDispatcherIds) DispatcherModule.SETTINGS_STORE.idBase else ModuleId.SETTINGS_STORE.codeBase

    private fun resolve(func: Int): SettingsFunction? =
        ValueUtils.getEnumOrNull(SettingsFunction.entries, baseId, func)

    /**
     * An unknown id prints as the string "null".
     */
    override fun getFunctionName(func: Int): String = resolve(func).toString()

    override fun recordCall(methodName: String, func: Int) {
        if (!ValueUtils.isDisabled()) return
        // An id that maps to no entry is reported through failIllegalFunctionId with the calling
        // method name.
        if (resolve(func) == null) {
            ValueUtils.failIllegalFunctionId(
                tag,
                methodName,
                func,
                "function id must be registered in SettingsFunctionTable",
            )
        }
    }
}
