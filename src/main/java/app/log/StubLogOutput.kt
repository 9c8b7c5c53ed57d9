/*
 * LogOutput that discards every call: each of the five levels calls doNothing(). A Logger2 built
 * on it still runs switch checks and message lambdas but writes nothing.
 */
package app.log

import app.result.doNothing

/**
 * 空日志输出实现（用于禁用日志）
 *
 */
class StubLogOutput : LogOutput {
    override fun verbose(tag: String, msg: String, throwable: Throwable?) {
        doNothing()
    }

    override fun debug(tag: String, msg: String, throwable: Throwable?) {
        doNothing()
    }

    override fun info(tag: String, msg: String, throwable: Throwable?) {
        doNothing()
    }

    override fun error(tag: String, msg: String, throwable: Throwable?) {
        doNothing()
    }

    override fun warn(tag: String, msg: String, throwable: Throwable?) {
        doNothing()
    }
}
