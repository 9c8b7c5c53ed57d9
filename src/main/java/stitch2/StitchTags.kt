/*
 * Defines String aliases for the log tag and sub-tag and builds their pair; wrapTags returns its
 * argument unchanged.
 */
package stitch2

typealias LogTag = String
typealias SubTag = String

/**
 * composed of [LogTag] [SubTag]
 */
typealias LogTags = Pair<LogTag, SubTag>

fun makeTags(logTag: LogTag, subTag: SubTag): LogTags {
    return wrapTags(logTag to subTag)
}

fun wrapTags(tags: LogTags): LogTags {
    return tags
}
