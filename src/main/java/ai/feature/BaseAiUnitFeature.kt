/*
 * Wraps a FrameDetector so that subclasses only create and configure it, fill its input and turn
 * its output into a result R. process refuses the main thread, then the synchronized runProcess
 * waits up to one second for the core's init callback, makes sure the detector is started, and
 * runs z on the input from s and the output from t. The overridden callbacks a, b and i set
 * initFlag or clear started, and they release the latch that initAiUnit waits on. After release,
 * every later process call returns null.
 */
package ai.feature

import android.content.Context
import android.os.Looper
import app.ocr4.SuperTextLogger
import com.oplus.aiunit.core.base.FrameDetector
import com.oplus.aiunit.core.base.l_2
import com.oplus.aiunit.core.base.m_2
import com.oplus.aiunit.core.c_2
import com.oplus.aiunit.core.callback.b_2
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wrapper of AiUnit.
 * Handle initialization and release.
 *
 *
 * FD Type Param:
 * <I>: input
 * <O>: output
 * FD's I/O are not direct exported.
 *
 *
 * Output Type:
 * <R>: user defined result
 */
abstract class BaseAiUnitFeature<T : FrameDetector<I, O>, I : l_2?, O : m_2?, R, P1, P2>(
    private val context: Context
) : b_2 {
    /**
     * Evaluated on first read of detector, so createDetector runs at most once per feature.
     */
    private val detectorLazy: Lazy<T> = lazy<T> { this.createDetector() }
    private val started = AtomicBoolean(false)
    private val released = AtomicBoolean(false)
    private var initFlag = AtomicBoolean(false)
    /**
     * A fresh latch is made on each initAiUnit call, and a, b or i count it down to end that wait
     * early.
     */
    private var initLatch = CountDownLatch(1)

    abstract fun createDetector(): T

    protected val detector: T
        get() = detectorLazy.value

    /**
     * Configure the detector before it is started.
     *
     * @param detector the created detector
     */
    abstract fun configureDetector(detector: T)

    abstract fun prepareInput(input: I, arg1: P1?, arg2: P2?)

    abstract fun buildResult(output: O, arg1: P1?, arg2: P2?): R

    /**
     * Returns true only if a ran within the one-second wait. On a timeout, or when b or i released
     * the latch instead, initFlag stays false and runProcess skips the detector.
     */
    private fun initAiUnit(): Boolean {
        initLatch = CountDownLatch(1)
        initFlag.set(false)
        val aiUnitCore: c_2.a_2 = c_2.a
        aiUnitCore.c(context.getApplicationContext(), this, false)
        initLatch.await(1, TimeUnit.SECONDS)
        return initFlag.get()
    }

    /**
     * configureDetector and D run on every call until D returns 0. A non-zero code leaves started
     * false, so the call returns false and the next call tries again. Once started, a false r
     * triggers another D whose result is ignored, and the method still returns true.
     */
    private fun ensureStarted(): Boolean {
        if (!started.get()) {
            val detector: T = this.detector
            configureDetector(detector)
            val err: Int = detector.D()
            if (err == 0) {
                started.set(true)
                return started.get()
            }
        }
        if (started.get() && !detector.r()) {
            SuperTextLogger.warn(TAG, "AiUnit start when not active (has started)" + "  restart")
            detector.D()
        }
        return started.get()
    }

    /**
     * Holds the same lock as release, so release cannot run while z is in progress. Returns the
     * output only when z reports kErrorNone. It returns null after release, on failed init or
     * start, on any other error code, and on any exception.
     */
    @Synchronized
    private fun runProcess(p1: P1, p2: P2?): O? {
        if (released.get()) {
            return null
        }
        try {
            if (initAiUnit() && ensureStarted()) {
                // create input
                val input: I = detector.s()!!
                this.prepareInput(input, p1, p2)
                // create output
                val output: O = detector.t()
                // call process
                val errorcode: t2.a_2 = detector.z(input, output)
                if (errorcode == t2.a_2.kErrorNone) {
                    return output
                }

                SuperTextLogger.warn(TAG, "AiUnit result error: " + errorcode)
            }
        } catch (e: Exception) {
            SuperTextLogger.error(TAG, "startProcess exception: " + e)
        }
        return null
    }

    override fun a() {
        initFlag.set(true)
        initLatch.countDown()
    }

    override fun b(errorCode: Int) {
        started.set(false)
        initLatch.countDown()
    }

    /**
     * Returns null on the main thread, where runProcess could block for up to a second. Otherwise
     * it builds R from the output with the same two arguments.
     */
    fun process(p1: P1, p2: P2?): R? {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            SuperTextLogger.warn(TAG, "can't use AiUnit in main thread!")
            return null
        }

        val o: O? = this.runProcess(p1, p2)

        if (o != null) {
            return this.buildResult(o, p1, p2)
        }
        return null
    }

    /**
     * On top of the base behavior, clears started so that the next process call reruns the start
     * path, and ends any pending init wait.
     */
    override fun i() {
        super.i()
        started.set(false)
        initLatch.countDown()
    }

    /**
     * Only the first call acts, and it calls G only if the detector was started. released is never
     * cleared afterwards, so the feature cannot process again.
     */
    @Synchronized
    fun release() {
        if (!released.get()) {
            released.set(true)
            if (started.get()) {
                detector.G()
                started.set(false)
            }
        }
    }

    companion object {
        private const val TAG: String = "IAiUnitBaseFeature"
    }
}
