package debuglog

import app.log.Logger2

// Logger2 functions that callers import from package debuglog.

fun Logger2.printDebug(tag: String, subTag: String?, msg: () -> String) = debugLazy(tag, subTag, null, msg)
