/*
 * Common contract for boosting a thread by tid, by name and tid, or switching a boost on or off.
 */
package app.screenshot.util

interface ThreadController {
    fun applyBoost(enable: Boolean, tid: Int)

    fun applyBoostByName(thread: String, tid: Int)

    fun applyBoostById(tid: Int)
}
