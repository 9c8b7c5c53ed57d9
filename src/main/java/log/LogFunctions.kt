package log

// Top-level log functions that callers import from package log; each logs through LogHub.

fun debug(tag: String, msg: String) = LogHub.debug(tag, msg)
