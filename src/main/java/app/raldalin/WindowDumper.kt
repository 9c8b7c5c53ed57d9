/*
 * Runs a window-service dumpsys with arguments in a fixed order: the command, then the dump target
 * when it is not empty, then "left" when the context is portrait and parallel mode is on, then any
 * extra args. It returns the output, or an empty string when the result is null. The elapsed time
 * is logged even when the call throws.
 */
package app.raldalin

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import app.device.utils.ParallelUtils
import dumpsys.DumpSysHelper
import log.LogHub.debugLazyWithSubTag
import log.LogHub.debugWithSubTag
import screenshot.extend.isPortrait

object WindowDumper {
    private const val CLASS_TAG = "WindowDumper"

    @JvmStatic
    fun dump(component: Context?, cmd: String, dumpTarget: String?, args: List<String>?): String {
        val startTime = SystemClock.uptimeMillis()
        val list = ArrayList<String>()
        list.add(cmd)
        dumpTarget.takeUnless { TextUtils.isEmpty(it) }?.let {
            list.add(it)
        }

        // 展开模式下需要特殊处理
        addUnfoldInfo(component, list)
        args?.run {
            if (this.isNotEmpty()) {
                list.addAll(this)
            }
        }
        try {
            return DumpSysHelper.dumpsys(Context.WINDOW_SERVICE, list.toTypedArray()).orEmpty()
        } finally {
            val spendTime = SystemClock.uptimeMillis() - startTime
            debugLazyWithSubTag(CLASS_TAG, "dump") { "DumpSys spend=$spendTime" }
        }
    }

    private fun addUnfoldInfo(component: Context?, list: ArrayList<String>) {
        if (component == null) {
            debugWithSubTag(CLASS_TAG, "addUnfoldInfo", "context is null")
            return
        }
        val activity = component
        // Only a portrait context goes on to the parallel-mode check; any other orientation adds
        // nothing.
        if (!activity.isPortrait()) {
            debugWithSubTag(CLASS_TAG, "addUnfoldInfo", "is not unfold mode")
            return
        }
        // Example: command "x", an empty target, portrait in parallel mode and args ["-a"] give
        // ["x", "left", "-a"].
        if (ParallelUtils.isParallelMode()){
            list.add("left")
        }
    }
}
