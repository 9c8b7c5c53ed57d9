/*
 * Measures wall-clock milliseconds since a start timestamp. start records the time and clears
 * elapsed, and stop recomputes the difference. getElapsedTime calls stop first, so each read is
 * fresh, and all three methods share one lock.
 */
package app.device

/**
 *
 * @param startImmediatly 创建对象之后是否立即启动计时器
 */
class ElapsedTimer(startImmediatly: Boolean) {

    /**
     * 可变变量,存储时间差,根据第一次执行时确定:即start设置startTime之后或者stop设置elapsed之后
     */
    @Volatile
    private var elapsed = 0L

    @Volatile
    var startTime = 0L
        private set

    init {
        if (startImmediatly) start()
    }

    @Synchronized
    fun start(): Long {
        elapsed = 0
        startTime = System.currentTimeMillis()  // 记录当前用于计时的开始时间戳而不是计时差值
        return startTime
    }

    @Synchronized
    fun stop(): Long {
        val currentTime = System.currentTimeMillis()
        elapsed = currentTime - startTime
        return currentTime // 返回当前时间戳，而不是计时差值
    }

    @Synchronized
    fun getElapsedTime(): Long {
        // Without an earlier start, startTime is 0, so the result equals the current epoch
        // milliseconds.
        stop()
        return elapsed
    }
}
