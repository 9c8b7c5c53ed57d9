package app.memory

import android.os.Debug

/**
 * Memory figures of this process (in MB) that the longshot reports carry: java heap used and
 * its limit, native heap allocated and its size.
 */
class MemoryUsageAnalyzer {
    private val runtime = Runtime.getRuntime()

    fun javaHeapUsedMb(): Int = toMb(runtime.totalMemory() - runtime.freeMemory())

    fun javaHeapMaxMb(): Int = toMb(runtime.maxMemory())

    fun nativeHeapAllocatedMb(): Int = toMb(Debug.getNativeHeapAllocatedSize())

    fun nativeHeapSizeMb(): Int = toMb(Debug.getNativeHeapSize())

    private fun toMb(bytes: Long): Int = (bytes / (1024 * 1024)).toInt()
}
