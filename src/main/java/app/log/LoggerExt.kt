package app.log

/** Lazy warning with a sub tag, in the form the tracking files call it. */
fun Logger2.warnLazyWithSubTag(tag: String, subTag: String?, msg: () -> String) = warnLazy(tag, subTag, null, msg)
