package activity.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * 通过 ActivityResult 机制请求多个权限的契约实现。
 *
 * - 若所有权限已授权，则同步返回结果，不再弹出系统权限对话框；
 * - 否则使用 `ACTION_REQUEST_PERMISSIONS` 拉起系统权限 Activity；
 * - 返回值为权限到授予状态的映射。
 */
class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {
    /**
     * 构建请求权限的 Intent。
     *
     * @param context 当前上下文
     * @param input 请求的权限数组
     * @return 包含权限数组的 Intent
     */
    override fun createIntent(context: Context, input: Array<String>): Intent =
        Intent(ACTION_REQUEST_PERMISSIONS)
            .putExtra(EXTRA_PERMISSIONS, input)

    /**
     * 尝试在不拉起系统对话框的情况下直接判定权限结果。
     *
     * 当且仅当所有权限均已授予时返回同步结果，否则返回 null。
     *
     * @param context 当前上下文
     * @param input 请求的权限数组
     * @return 同步结果 Map，或 null 表示需要真正请求
     */
    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): ActivityResultContract.SynchronousResult<Map<String, @JvmSuppressWildcards Boolean>>? {
        // 空数组视为“无需任何权限”，直接返回空结果
        if (input.isEmpty()) return ActivityResultContract.SynchronousResult(emptyMap())
        // 逐个检查是否已经授予
        input.forEach { perm ->
            if (ContextCompat.checkSelfPermission(context, perm) !=
                PackageManager.PERMISSION_GRANTED) {
                return null
            }
        }
        // 预分配的容量最小为 16
        val granted = input.associateWith { true }
        // 全部已授予，返回同步结果
        return ActivityResultContract.SynchronousResult(granted)
    }

    /**
     * 解析系统权限请求的结果，将 grantResults 映射为布尔值。
     *
     * @param resultCode Activity 返回码，非 RESULT_OK 视为失败
     * @param intent 返回的 Intent，包含权限名称数组与授予结果数组
     * @return 权限到授予状态的映射
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Map<String, @JvmSuppressWildcards Boolean> {
        // 返回码非 OK 直接返回空结果
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()
        // 读取系统返回的权限数组与结果数组
        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
        // 缺少任一数组时返回空结果
        if (grantResults == null || permissions == null) return emptyMap()
        // 与权限数组按顺序一一对应
        val resultSize = grantResults.size
        val booleanList = ArrayList<Boolean>(resultSize)
        grantResults.forEach { result ->
            booleanList.add(result == PackageManager.PERMISSION_GRANTED)
        }
        return permissions.asList().zip(booleanList).toMap()
    }

    /**
     * 预生成请求权限使用的 Intent。
     *
     * @param input 权限数组
     * @return 包含权限数组的 Intent
     */
    companion object {
        fun createIntent(input: Array<out String>): Intent {
            return Intent(ACTION_REQUEST_PERMISSIONS)
                .putExtra(EXTRA_PERMISSIONS, input)
        }
    }
}

/**
 * 请求权限时使用的系统 Action。
 */
private const val ACTION_REQUEST_PERMISSIONS =
    "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"

/**
 * Intent extra：权限名称数组。
 */
private const val EXTRA_PERMISSIONS =
    "androidx.activity.result.contract.extra.PERMISSIONS"

/**
 * Intent extra：权限对应的授予结果数组。
 */
private const val EXTRA_PERMISSION_GRANT_RESULTS =
    "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
