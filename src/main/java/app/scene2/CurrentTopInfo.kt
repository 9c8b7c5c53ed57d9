/*
 * Builds the top-app triple of package name, activity class name and version code from a
 * ComponentName, and adds helpers that pass it through or print it for logs.
 */
package app.scene2

import android.content.ComponentName
import android.content.Context
import scene.format.getPackageVersionCode

/**
 * 描述栈顶应用信息（包名、Activity 类名、版本号），作为场景匹配的输入。
 */
internal object CurrentTopInfo {
  fun current(context: Context, name: ComponentName?): Triple<String, String, Long> {
    val packageName = name?.packageName.orEmpty()
    val activityName = name?.className.orEmpty()
    // A null component leaves both names empty, skips the package lookup, and sets the version to
    // Long.MIN_VALUE.
    val currentPackageName = name?.packageName
    val versionCode = if (currentPackageName != null) {
      context.getPackageVersionCode(currentPackageName)
    } else {
      Long.MIN_VALUE
    }
    return create(packageName, activityName, versionCode)
  }

  /**
   * 创建栈顶信息。空包名或类名表示当前不可识别。
   *
   * @param currentPackage 栈顶包名；不可识别时为空字符串，不会自动转成 null。
   * @param currentActivity 栈顶 Activity 类名；不可识别时为空字符串，不会自动转成 null。
   * @param versionCode 栈顶应用版本号。
   * @return 当前栈顶信息。
   */
  fun create(currentPackage: String, currentActivity: String, versionCode: Long): Triple<String, String, Long> {
    return Triple(currentPackage, currentActivity, versionCode).asInfo()
  }
}

/**
 * 将三元组作为当前栈顶信息返回。
 *
 * @return 构成该信息的全部字段。
 */
internal fun Triple<String, String, Long>.asInfo(): Triple<String, String, Long> {
  // This is an identity function: the caller gets back the very same Triple instance.
  return this
}

/**
 * 文本化当前栈顶信息，所有字段均完整可见。
 *
 * @return 便于日志输出和调试的文本摘要。
 */
internal fun Triple<String, String, Long>.describe(): String {
  // The text is the Triple's own toString wrapped in CurrentTopInfo(...).
  return "CurrentTopInfo(info=$this)"
}
