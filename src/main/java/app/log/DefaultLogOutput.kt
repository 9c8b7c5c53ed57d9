/*
 * Abstract LogOutput base whose ThrowableExtractor.extract returns its argument unchanged.
 */
package app.log

/**
 * 默认日志输出实现
 *
 */
abstract class DefaultLogOutput : LogOutput {
    companion object ThrowableExtractor {
        @JvmStatic
        fun extract(throwable: Throwable?): Throwable? = throwable
    }
}
