/*
 * Provides tracing hooks: the begin and end calls do nothing with the section name, and the run
 * helpers simply return the block's result.
 */
package app.device.utils

object TraceUtils {
	@JvmStatic
	fun beginSection(sectionName: String) {
		// 空实现
	}

	@JvmStatic
	fun endSection(sectionName: String) {
		// 空实现
	}

	@JvmStatic
	inline fun <T> runSection(sectionName: String, block: () -> T): T {
		return block()
	}

	@JvmStatic
	suspend inline fun <T> invokeSuspendSection(
		sectionName: String,
		crossinline block: suspend () -> T,
	): T {
		return block()
	}
}
