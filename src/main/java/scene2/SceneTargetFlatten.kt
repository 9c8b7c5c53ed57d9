/*
 * Converts scene targets to and from comma-joined package/activity text.
 */
package scene2

// 场景目标信息的平坦化字符串格式

const val FLAT_WILDCARD = "*"
const val FLAT_DELIMITER = '/'
const val FLAT_SPLITTER = ','

/**
 * 将多个目标包名和组件名转换为 Flatten 格式字符串
 * 格式为 `pkg1/act1,pkg2/act2,pkg3/act3,...`
 */
fun Collection<RegisterSceneTarget>.flattenAll(): String {
    val collection = this
    return buildString {
        collection.forEachIndexed { index, sceneTarget ->
            append(sceneTarget.flattenToString())
            // The splitter goes only between entries, so an empty collection gives an empty
            // string.
            if (index != collection.size - 1) {
                append(FLAT_SPLITTER)
            }
        }
    }
}

/**
 * 将包名和组件名转换为 Flatten 格式字符串，为空时使用通配符代替
 */
fun RegisterSceneTarget.flattenToString(): String {
    return buildString {
        append(record.first?.takeIf {
            it.isNotEmpty()
        } ?: FLAT_WILDCARD)
        append(FLAT_DELIMITER)
        append(record.second?.takeIf {
            it.isNotEmpty()
        } ?: FLAT_WILDCARD)
    }
}

/**
 * 将 Flatten 格式字符串解析为多个目标包名和组件名
 */
fun parseTargets(flatten: String): List<RegisterSceneTarget>? {
    if (flatten.isEmpty()) {
        return null
    }

    val split = flatten.split(FLAT_SPLITTER)
    if (split.isEmpty()) {
        return null
    }

    // Malformed entries are dropped, and if none parse the result is null rather than an empty
    // list.
    val mapNotNull = split.mapNotNull {
        parseTarget(it)
    }
    return mapNotNull.takeIf { it.isNotEmpty() }
}

/**
 * 将包名和组件名，使用 Flatten 格式字符串解析出来
 */
fun parseTarget(flatten: String): RegisterSceneTarget? {
    if (flatten.isEmpty()) {
        return null
    }
    val splitToSequence = flatten.split(FLAT_DELIMITER)
    // Exactly one delimiter is required, so a/b/c fails, and a wildcard part is kept as the
    // literal * string rather than turned back into null.
    if (splitToSequence.size != 2) {
        return null
    }
    return RegisterSceneTarget(splitToSequence[0], splitToSequence[1])
}
