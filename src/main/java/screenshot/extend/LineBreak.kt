package screenshot.extend

/** 移除字符串中的换行符 '\n' 和 回车符 '\r' */
fun String.removeLineBreaks(): String = replace("\n", "").replace("\r", "")
