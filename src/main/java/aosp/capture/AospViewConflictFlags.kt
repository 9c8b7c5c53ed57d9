/*
 * Wraps a BitFlags value as a distinct type for per-view conflict flags.
 */
package aosp.capture

import app.bits.BitFlags

@JvmInline
internal value class AospViewConflictFlags(val value: BitFlags)
