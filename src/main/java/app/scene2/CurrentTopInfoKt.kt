package app.scene2

/**
 * 判断栈顶信息是否不可用。包名或类名为空时视为不可用。
 *
 * @return 包名或类名为空字符串时返回 true。
 */
internal fun Triple<String, String, Long>.isUnavailable(): Boolean {
  return first.isEmpty() || second.isEmpty()
}

/**
 * 生成用于日志的栈顶信息文本。
 *
 * @return `CurrentTop(package/activity, appVer=version)` 文本格式。
 */
internal fun Triple<String, String, Long>.toInfoString(): String {
  return "CurrentTop($first/$second, appVer=$third)"
}
