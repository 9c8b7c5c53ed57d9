/*
 * Short Logger2 helpers whose message supplier may be left out or null; a missing supplier logs an
 * empty string. Every helper passes null as the third argument.
 */
package logext

import app.log.Logger2

// Logger2 functions that callers import from package logext.

fun Logger2.d(tag: String, subTag: String? = null, msgSupplier: (() -> String)? = null) =
    debugLazy(tag, subTag, null) { msgSupplier?.invoke().orEmpty() }

fun Logger2.i(tag: String, subTag: String? = null, msgSupplier: (() -> String)? = null) =
    infoLazy(tag, subTag, null) { msgSupplier?.invoke().orEmpty() }

fun Logger2.debugLazy(tag: String, subTag: String?, msg: () -> String) = debugLazy(tag, subTag, null, msg)
