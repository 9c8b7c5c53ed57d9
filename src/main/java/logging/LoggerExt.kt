package logging

import app.log.Logger2

// Logger2 functions that callers import from package logging.

fun Logger2.log(tag: String, subTag: String?, msg: String) = debugWithSubTag(tag, subTag, msg)
