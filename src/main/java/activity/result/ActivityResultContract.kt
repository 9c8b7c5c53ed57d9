package activity.result

import android.content.Context
import android.content.Intent

/**
 * Activity 结果契约的基类。
 *
 * 定义了请求 Intent 的构建、结果解析以及同步快路径的接口，
 * 具体的权限请求、通用 startActivityForResult 都基于此实现。
 *
 * @param I 输入参数类型（例如权限数组、Intent 等）
 * @param O 输出结果类型（例如权限结果映射、ActivityResult 等）
 */
abstract class ActivityResultContract<I, O> {

    /**
     * 某些场景下可以直接同步返回结果（如所请求的权限均已授予时），避免拉起系统界面。
     *
     * @param context 当前上下文
     * @param input 请求输入
     * @return 非空 [SynchronousResult] 表示已在此同步得到结果；返回 null 表示需要真正拉起后续 Activity。
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null

    /**
     * 构建真正用于 startActivityForResult 的 Intent。
     *
     * @param context 当前上下文
     * @param input 请求输入
     * @return 用于拉起目标 Activity 的 Intent
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * 解析 startActivityForResult 返回的结果。
     *
     * @param resultCode Activity resultCode
     * @param intent 返回的 Intent（可能为 null）
     * @return 具体的结果对象
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * 同步结果封装。
     *
     * @param T 结果类型
     * @property value 实际结果对象
     */
    class SynchronousResult<T>(val value: T)
}
