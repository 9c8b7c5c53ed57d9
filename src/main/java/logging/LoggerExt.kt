/*
 * Each String helper calls debugWithSubTag, with logD passing a null sub tag. Each lambda helper
 * calls debugLazy with null as the third argument.
 */
package logging

import app.log.Logger2

// Logger2 functions that callers import from package logging.

fun Logger2.log(tag: String, subTag: String?, msg: String) = debugWithSubTag(tag, subTag, msg)

fun Logger2.logDetail(tag: String, subTag: String?, msg: String) = debugWithSubTag(tag, subTag, msg)

fun Logger2.logD(tag: String, msg: String) = debugWithSubTag(tag, null, msg)

fun Logger2.logLazy(tag: String, subTag: String? = null, msg: () -> String) = debugLazy(tag, subTag, null, msg)

fun Logger2.logLazyWithSubTag(tag: String, subTag: String?, msg: () -> String) = debugLazy(tag, subTag, null, msg)
