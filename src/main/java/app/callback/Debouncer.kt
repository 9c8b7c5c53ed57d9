/*
 * Runs callback with value on the main looper 10 seconds after each schedule, unless flush runs
 * first. The state field, changed only under the instance lock, decides which of the two wins.
 */
package app.callback

import android.os.Handler
import android.os.Looper

/**
 * Debouncer for [callback] run, design for multi-thread
 *
 * The callback runs after a delay unless [Debouncer.flush] is called first
 */
class Debouncer<T>(
    private var value: T?,
    private var callback: ((T?) -> Unit)? = null
) {

    companion object {
        private const val STATE_WAIT = 0

        private const val STATE_FIRED = 1

        private const val STATE_FLUSHED = 2
    }

    private var state = STATE_WAIT

    private val handlerLazy = lazy(MainHandlerFactory)

    private val handler get() = handlerLazy.value

    private val delayMillis = 10000L

    /**
     * Fires only from the waiting state, so a flush that ran earlier suppresses the delayed call.
     */
    private fun fire() {
        synchronized(this) {
            if (state != STATE_WAIT) return
            state = STATE_FIRED
        }
        callback?.invoke(value)
    }

    private val action: Runnable = Runnable { fire() }

    init {
        schedule()
    }

    fun schedule() {
        // No need to schedule if calllback is unset.
        if (callback != null) {
            synchronized(this) {
                state = STATE_WAIT
            }
            handler.postDelayed(action, delayMillis)
        }
    }

    /**
     * If the timer already fired, the value was delivered, so this only rearms the state and skips
     * block. Otherwise it removes the pending post and passes value to block. For example, a flush
     * at 3 s of the 10 s delay runs block, and the callback never runs.
     */
    fun flush(stopSchedule: Boolean = true, block: (T?) -> Unit) {
        synchronized(this) {
            if (state == STATE_FIRED) {
                state = STATE_WAIT
                return
            } else {
                state = STATE_FLUSHED
            }
        }
        if (callback != null) {
            handler.removeCallbacks(action)
        }
        block(value)
        if (stopSchedule) {
            value = null
        }
    }

    private object MainHandlerFactory : () -> Handler {
        override fun invoke(): Handler {
            return Handler(Looper.getMainLooper())
        }
    }
}
