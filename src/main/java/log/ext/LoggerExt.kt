package log.ext

import app.log.Logger2

// Logger2 functions that callers import from package log.ext.

fun Logger2.info(tag: String, subTag: String?, msg: String) = infoWithSubTag(tag, subTag, msg)
