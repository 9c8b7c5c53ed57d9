package app.log

/** Lazy warning with a sub tag on a selected logger. */
fun Logger2.warnLazyWithSubTag(tag: String, subTag: String?, msg: () -> String) = warnLazy(tag, subTag, null, msg)
