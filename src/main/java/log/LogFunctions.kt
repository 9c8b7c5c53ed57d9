package log

// Top-level log functions that callers import from package log; each logs through LogHub.

fun debug(tag: String, msg: String) = LogHub.debug(tag, msg)
fun debugLazy(tag: String, msg: () -> String) = LogHub.debugLazy(tag, msg)
fun debugWithSubTag(tag: String, subTag: String?, msg: String) = LogHub.debugWithSubTag(tag, subTag, msg)
fun logDebug(tag: String, subTag: String?, msg: String) = LogHub.debug(tag, subTag, msg)
fun logDebugLazy(tag: String, msg: () -> String) = LogHub.debugLazy(tag, msg)
fun logI(tag: String, msg: String) = LogHub.info(tag, msg)
