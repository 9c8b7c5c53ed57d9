/*
 * Runs one asynchronous pipeline step. execute launches a single coroutine in the piece's own
 * scope that runs onExecute, then onFinish or onError, and ends in finalizePiece in a finally
 * block under NonCancellable. The outcome is stored once in a single-value CompleteChannel, so
 * every awaitComplete caller gets the same value or the same thrown error, whether it calls before
 * or after completion. cancelInternal sets the cancelled flag, cascades to bound sub-pieces, and
 * cancels the channel to release waiters and the scope to stop execution; the coroutine then runs
 * onCancel once through consumeCancel. A piece finalizes only after each sub-piece has finalized,
 * then detaches from its parent and marks itself finished, which awaitFinalized observes.
 */
package pipeline

import android.content.Context
import app.result.CoroutineUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import log.LogHub
import org.json.JSONException
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 流程 Action：把一段"输入 → 输出"的逻辑封装为可异步执行的单元。
 *
 * 生命周期：未执行 → 执行中 → 完成 / 错误 / 取消 → 终态化（[awaitFinalized]）。
 * 子项可通过 [bindSubPiece] 绑定，父项取消时可级联取消子项，父项终态化前会等待所有子项终态化。
 */
abstract class AbsPipelinePiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial,
) {
    /**
     * Set only as the last step of finalizePiece and read without locking by awaitFinalized and
     * isFinalized.
     */
    @Volatile
    private var finished: Boolean = false
    /**
     * Set by cancelInternal before any cascade, so a repeated cancel returns early, including the
     * one consumeCancel issues from inside the execution coroutine.
     */
    @Volatile
    private var cancelled: Boolean = false
    /**
     * Cleared by execute and set under mutex by the first consumeCancel, so onCancel runs at most
     * once per execution.
     */
    @Volatile
    private var cancelRequested: Boolean = false

    val couplingMaterial: PipelineMaterial = couplingMaterial
    /**
     * CoroutineScope adds its own Job when the dispatcher context has none, so scope.cancel in
     * cancelInternal stops the execution coroutine and makes scope.isActive false.
     */
    protected val scope: CoroutineScope = CoroutineScope(coroutineDispatcher)

    // 已执行的 job
    private lateinit var executeJob: Job

    // 子 AbsPipelinePiece
    private val subPieces: MutableSet<AbsPipelinePiece> = CopyOnWriteArraySet()

    // 父 AbsPipelinePiece，可空. 如果存在父 piece，则在终态化时需要从父 piece 的 subPieces 中清除
    @Volatile
    private var parent: AbsPipelinePiece? = null

    /**
     * Guards only the read-and-set of cancelRequested in consumeCancel; the completion channel has
     * its own mutex.
     */
    private val mutex : Mutex = Mutex()

    protected val context: Context get() = couplingMaterial.context

    /**
     * lazy defers reading the abstract tag until first use, after the subclass constructor has
     * run.
     */
    private val completeChannel: CompleteChannel<CompleteResult<Map<String, Any?>?>> by lazy { CompleteChannel(tag) }

    //region api

    /**
     * 执行本 piece 的实际逻辑
     *
     * @param prevExecuteContext 前置 piece 执行结果
     * @return 本次执行结果
     */
    @Throws(JSONException::class)
    protected abstract suspend fun onExecute(
        prevExecuteContext: Map<String, Any?>
    ): Map<String, Any?>?

    protected abstract val tag: String

    /**
     * 执行协程被取消后调用.
     *
     * @param prevExecuteContext 前置 piece 执行结果
     */
    protected open suspend fun onCancel(prevExecuteContext: Map<String, Any?>) {
        // do nothing
    }

    /**
     * 在[onExecute]抛异常（非取消）时调用. 返回值 `consumed` 决定错误是否已被消化：
     * * `true`：不向 awaitComplete 发送失败结果，继续走 [onFinish]，完成结果为 null。
     * * `false`：原错误发送给所有 awaitComplete 等待方。
     */
    protected open suspend fun onError(
        prevExecuteContext: Map<String, Any?>,
        err: Throwable,
    ): Boolean {
        // The default consumes no error, so awaitComplete callers get the original throwable and
        // onFinish is skipped.
        return false
    }

    /**
     * 执行协程结束时调用（成功、错误或取消），在所有子 piece 终态化之后、
     * 从 [parent] 断开之前执行.
     *
     * 默认 no-op
     *
     * @param prevExecuteContext 前置 piece 执行结果
     */
    protected open suspend fun onFinalize(prevExecuteContext: Map<String, Any?>) = Unit

    /**
     * 在[onExecute]正常完成（或错误被[onError]消化）之后、完成结果送出之前调用.
     *
     * @param prevExecuteContext 前置 piece 执行结果
     * @param executeContext onExecute 的执行结果，错误被消化时为 null
     */
    protected open suspend fun onFinish(
        prevExecuteContext: Map<String, Any?>,
        executeContext: Map<String, Any?>?,
    ) = Unit

    /**
     * 等待本 piece 的执行结果
     *
     * @param timeoutMillis 超时时间，小于等于 0 时不限时
     *
     * @return 本次执行结果
     */
    suspend fun awaitComplete(timeoutMillis: Long = -1L): Map<String, Any?>? {
        // Calling before execute throws IllegalStateException rather than waiting; a piece
        // cancelled before execution fails here too, because execute refuses to start it.
        check(isExecuted()) { "${tag}: Not executed before awaitComplete" }
        // Checked before the stored value, so a piece cancelled even after it completed throws
        // here instead of returning its result.
        if (cancelled) {
            throw CancellationException("$tag: already cancelled")
        }
        val channel = completeChannel
        // The lock keeps this check from interleaving with send; receive repeats the check under
        // the same lock, so a send landing between this block and receive is not missed.
        channel.mutex.withLock {
            // 已完成时直接取结果
            if (channel.hasValue) {
                val completeResult = channel.value
                LogHub.logger.debugLazy(tag, "awaitComplete") { "already complete: $completeResult" }
                return completeResult?.getOrThrow()
            }
        }
        LogHub.logger.debugLazy(tag, "awaitComplete") { "wait, timeout: $timeoutMillis" }
        var result: Map<String, Any?>? = null
        // A timeout arrives as TimeoutCancellationException from withTimeout and a cancelled
        // channel throws CancellationException; both are logged and rethrown below.
        val receiveResult = runCatching {
            withOptionalTimeout(timeoutMillis) { channel.receive() }
        }
        CoroutineUtils.ensureActive()
        receiveResult.onSuccess { completeResult ->
            LogHub.logger.debugLazy(tag, "awaitComplete") { "complete: $completeResult" }
            // For a stored Failure, getOrThrow throws the same throwable instance to every caller,
            // straight out of onSuccess, so the onFailure branch does not log it.
            result = completeResult?.getOrThrow()
        }.onFailure {
            LogHub.logger.error(tag, "awaitComplete", "ERROR: ", it)
            throw it
        }
        return result
    }

    /**
     * 等待执行协程结束（包括终态化）
     */
    suspend fun awaitFinalized(timeoutMillis: Long = -1L) {
        // Unlike awaitComplete, an unexecuted piece is not an error here; this lets bound but
        // never executed sub-pieces pass through a parent's finalizePiece at once.
        if (!isExecuted()) {
            LogHub.logger.info(tag, "awaitFinalized", "not executed")
            return
        }
        if (finished) {
            LogHub.logger.debug(tag, "awaitFinalized", "already finalized")
            return
        }
        // Covers a cancelled piece whose job has completed while finished is still false.
        if (cancelled && executeJob.isCompleted) {
            LogHub.logger.info(tag, "awaitFinalized", "already cancelled")
            return
        }
        LogHub.logger.debugLazy(tag, "awaitFinalized") { "timeout: $timeoutMillis" }
        // join returns only after the finally block, so after finalizePiece; a timeout or other
        // failure is logged and swallowed, so this method also returns normally after a timeout.
        runCatching {
            val job = executeJob
            withOptionalTimeout(timeoutMillis) {
                job.join()
            }
        }.onSuccess {
            LogHub.logger.debug(tag, "awaitFinalized", "complete finalize")
        }.onFailure {
            LogHub.logger.error(tag, "awaitFinalized", "ERROR: ", it)
        }
    }

    /**
     * 以子项形式绑定至本项，本项被取消时，将同时取消所有子项
     */
    fun bindSubPiece(subPiece: AbsPipelinePiece) {
        // 已执行的 piece 不能再作为子项绑定
        if (subPiece.isExecuted()) {
            // Binding must precede execution so the sub-piece's own finalizePiece can later remove
            // it from this parent's set.
            error("${tag}: can not bind executed piece as sub: $subPiece")
        }
        subPiece.parent = this
        subPieces.add(subPiece)
        LogHub.logger.debugLazy(tag, "bindSubPipelinePiece") { "add sub piece: $subPiece" }
    }

    /**
     * @param cancelSubPieces 是否取消所有子 piece
     */
    fun cancel(cancelSubPieces: Boolean = true) {
        cancelInternal(cancelSubPieces, false)
    }

    /**
     * 取消完成通道，释放所有等待方. 在取消时同步调用.
     */
    @Throws(InterruptedException::class)
    protected open fun cancelCompleteChannel(cause: CancellationException) {
        // runBlocking keeps cancel non-suspending by blocking the calling thread until the
        // channel's lock is taken and the waiters are cancelled; an InterruptedException is caught
        // and logged by cancelInternal.
        runBlocking {
            completeChannel.cancel(cause)
        }
    }

    /**
     * 执行此方法表示正式开始执行本 AbsPipelinePiece
     *
     * 此方法仅应执行一次，重复调用会被忽略
     */
    fun execute(prevExecuteContext: Map<String, Any?>, delayInMillis: Long = -1L) {
        if (isExecuted()) {
            LogHub.logger.infoLazy(tag, "execute") { "already executed, prev: $prevExecuteContext" }
            return
        }
        if (cancelled) {
            LogHub.logger.infoLazy(tag, "execute") { "already cancelled, prev: $prevExecuteContext" }
            return
        }
        LogHub.logger.debugLazy(tag, "execute") { "execute start, prev: $prevExecuteContext" }
        // Reset so the consumeCancel of this execution can still run onCancel.
        cancelRequested = false
        // Assigning executeJob is what isExecuted checks, so any later execute call returns early.
        executeJob = scope.launch {
            try {
                // Catches a cancel that lands after the check above; throwing routes it through
                // consumeCancel like any other cancellation.
                if (isCancelled()) {
                    throw CancellationException("Already cancelled")
                }
                executePiece(prevExecuteContext, delayInMillis)
            } catch (ce: CancellationException) {
                // NonCancellable lets consumeCancel and onCancel suspend even though the scope has
                // just been cancelled.
                withContext(NonCancellable) {
                    consumeCancel(prevExecuteContext, ce)
                }
            } finally {
                // The finally block also runs after a non-cancellation error escapes, so waiting
                // for sub-pieces, onFinalize and detaching happen on those paths too.
                withContext(NonCancellable) {
                    finalizePiece(prevExecuteContext)
                }
            }
        }
    }

    //endregion api


    // region 执行

    private suspend fun <T> withOptionalTimeout(timeoutMillis: Long, block: suspend () -> T): T {
        // Zero or less, such as the default -1, waits without limit; 500 wraps the block in
        // withTimeout(500).
        if (timeoutMillis > 0L) {
            return withTimeout(timeoutMillis) { block() }
        }
        return block()
    }

    private suspend fun executePiece(
        prevExecuteContext: Map<String, Any?>,
        delayInMillis: Long
    ) {

        // The delay is cancellable, so a cancel during it goes to consumeCancel without onExecute
        // ever running.
        if (delayInMillis > 0) {
            LogHub.logger.debugLazy(tag, "execute") { "delay before execute, prev: $prevExecuteContext" }
            CoroutineUtils.ensureActive()
            delay(delayInMillis)
        }
        CoroutineUtils.ensureActive()
        LogHub.logger.debugLazy(tag, "execute") { "onExecute, prev: $prevExecuteContext" }
        var executeContext: Map<String, Any?>? = null
        var finishRequired = true
        // runCatching also traps a CancellationException from onExecute; consumeError rethrows it,
        // so that cancellation still reaches consumeCancel rather than being treated as an error.
        val executeResult = runCatching {
            LogHub.logger.debug(tag, "onExecute", "start")
            onExecute(prevExecuteContext)
        }
        CoroutineUtils.ensureActive()
        executeResult.onSuccess { result ->
            LogHub.logger.debug(tag, "onExecute", "end")
            executeContext = result
            LogHub.logger.debugLazy(tag, "execute") { "output: $result" }
        }.onFailure { e ->
            LogHub.logger.errorLazy(tag, "execute", e) { "execute failed, prev: $prevExecuteContext" }
            // 错误被 onError 消化时仍继续完成流程
            finishRequired = consumeError(prevExecuteContext, e)
        }
        // False means the error was not consumed and consumeError already sent the failure, so
        // onFinish and the success result are skipped.
        if (!finishRequired) {
            return
        }
        finishPiece(prevExecuteContext, executeContext)
    }

    /**
     * 调用[onFinish]后把执行结果作为成功结果发出
     */
    private suspend fun finishPiece(
        prevExecuteContext: Map<String, Any?>,
        executeContext: Map<String, Any?>?
    ) {
        LogHub.logger.debugLazy(tag, "execute") { "finish, prev: $prevExecuteContext, result: $executeContext" }
        CoroutineUtils.ensureActive()
        // An onFinish failure other than cancellation is only logged; the success result is still
        // sent.
        val finishResult = runCatching {
            LogHub.logger.debug(tag, "onFinish", "start")
            onFinish(prevExecuteContext, executeContext)
            LogHub.logger.debug(tag, "onFinish", "end")
        }
        CoroutineUtils.ensureActive()
        finishResult.onFailure { t ->
            if (t is CancellationException) {
                throw t
            }
            // 非取消异常仅记录日志，不影响完成结果
            LogHub.logger.error(tag, "execute", "finish ERROR: ", t)
        }
        // Only the first send is stored; if the piece was cancelled meanwhile, send throws
        // CancellationException and nothing is stored.
        completeChannel.send(CompleteResult.success(executeContext))
    }

    /**
     * 执行失败路径：经 [onError] 判断是否消化错误，未消化时把 cause 发送给所有 awaitComplete 等待方.
     *
     * @return 错误是否已被消化
     */
    private suspend fun consumeError(prevExecuteContext: Map<String, Any?>, cause: Throwable): Boolean {
        // A cancellation trapped by runCatching in executePiece is rethrown here instead of being
        // passed to onError.
        if (cause is CancellationException) {
            throw cause
        }
        CoroutineUtils.ensureActive()

        var consumed = false
        // If onError itself throws something other than cancellation, consumed stays false and
        // waiters receive the original cause, not the onError exception.
        val errorResult = runCatching {
            LogHub.logger.debug(tag, "onError", "start")
            onError(prevExecuteContext, cause)
        }
        CoroutineUtils.ensureActive()
        errorResult.onSuccess {
            consumed = it
            LogHub.logger.debugLazy(tag, "onError") { "end, consumed: $consumed" }
        }.onFailure { innerE ->
            if (innerE is CancellationException) {
                throw innerE
            }
            LogHub.logger.warn(tag, "onError", "error", innerE)
        }

        if (!consumed) {
            // 执行错误向所有 awaitComplete 抛出
            completeChannel.send(CompleteResult.failure(cause))
        }
        return consumed
    }

    /**
     * 取消收敛入口：只处理一次，级联取消子 piece 后调用 [onCancel]
     */
    private suspend fun consumeCancel(prevExecuteContext: Map<String, Any?>, ce: CancellationException) {
        // Read-and-set under the mutex lets only the first of repeated or concurrent cancellations
        // proceed; later ones log a warning and return.
        val alreadyHandled = mutex.withLock {
            val handled = cancelRequested
            if (!handled) {
                cancelRequested = true
            }
            handled
        }
        if (alreadyHandled) {
            LogHub.logger.warn(tag, "onCancel", "ignore repeated cancel", ce)
            return
        }
        LogHub.logger.warn(tag, "execute", "cancelled", ce)

        // After an external cancel this returns at once; when the coroutine ended through a
        // cancellation thrown by onExecute, this is what marks the piece cancelled and cancels
        // sub-pieces, channel and scope.
        cancelInternal(true, true)
        LogHub.logger.debug(tag, "onCancel", "start")
        // An onCancel failure is only logged; finalizePiece still follows in the finally block.
        runCatching {
            onCancel(prevExecuteContext)
        }.onSuccess {
            LogHub.logger.debug(tag, "onCancel", "end")
        }.onFailure { e ->
            LogHub.logger.warn(tag, "onCancel", "error", e)
        }
    }

    /**
     * 等待所有子 piece 终态化后调用 [onFinalize]，并从父 piece 中解绑
     */
    private suspend fun finalizePiece(prevExecuteContext: Map<String, Any?>) {
        // Iterates a snapshot because sub-pieces remove themselves from subPieces while
        // finalizing; the waits have no timeout, so a sub-piece that never finalizes keeps this
        // one unfinalized.
        subPieces.takeIf { it.isNotEmpty() }?.toTypedArray()?.let { pieces ->
            LogHub.logger.debugLazy(tag, "finalize") { "await sub pieces: ${pieces.contentToString()}" }
            for (piece in pieces) {
                piece.awaitFinalized()
                LogHub.logger.debugLazy(tag, "finalize") { "sub piece finalized: $piece" }
            }
        }
        runCatching {
            LogHub.logger.debug(tag, "onFinalize", "start")
            onFinalize(prevExecuteContext)
            LogHub.logger.debug(tag, "onFinalize", "end")
        }.onFailure {
            LogHub.logger.error(tag, "onFinalize", "finalize ERROR:", it)
        }
        parent?.subPieces?.remove(this)
        parent = null
        // Set last, so awaitFinalized returns early only after onFinalize has run and the parent
        // link is cleared.
        finished = true
    }

    // endregion 执行

    // region 取消

    /**
     * 是否已经取消
     */
    fun isCancelled() : Boolean {
        return cancelled
    }

    /**
     * 是否已执行
     */
    fun isExecuted(): Boolean {
        return this::executeJob.isInitialized
    }

    /**
     * 本 piece 是否已终态化
     */
    fun isFinalized(): Boolean {
        return finished
    }

    /**
     * @param cancelSubPieces 是否取消所有子 piece
     * @param fromExecution 是否由执行协程内部的取消处理（[consumeCancel]）发起
     */
    private fun cancelInternal(
        cancelSubPieces: Boolean,
        fromExecution: Boolean
    ) {
        if (cancelled || !scope.isActive) {
            // 由执行协程内部发起时不记录重复取消
            if (!fromExecution) {
                LogHub.logger.infoShort(tag, "already canceled")
            }
            return
        }
        // Set before cascading so re-entrant calls, such as consumeCancel's call once the scope
        // cancellation reaches the execution coroutine, stop at the check above.
        cancelled = true
        if (fromExecution) {
            LogHub.logger.debugShort(tag, "cancel sub pieces")
        } else {
            LogHub.logger.debugShort(tag, "cancel")
        }

        // One exception instance is shared by the channel and the scope, so waiters and the
        // execution coroutine see the same cause.
        val ce = CancellationException("$tag: cancel pipeline piece")
        if (cancelSubPieces) {
            // Each sub-piece cascades further through cancel(true); with cancelSubPieces false
            // they keep running, yet this piece's finalization still waits for them.
            subPieces.forEach {
                it.cancel(true)
            }
        }
        runCatching {
            // The channel is cancelled before the scope, so awaitComplete waiters are released
            // even before the execution coroutine reacts.
            cancelCompleteChannel(ce)
            scope.cancel(ce)
        }.onFailure { e ->
            LogHub.logger.error(tag, "cancel", "error when cancel scope", e)
        }
    }

    // endregion 取消

    override fun toString(): String {
        return "${tag}(${super.toString()})"
    }

    private sealed class CompleteResult<T> {
        abstract fun getOrThrow(): T

        class Failure<T>(private val error: Throwable) : CompleteResult<T>() {
            override fun getOrThrow(): T {
                throw error
            }

            override fun toString(): String {
                return "CompleteResult.Failure($error)"
            }
        }

        class Success<T>(private val value: T) : CompleteResult<T>() {
            override fun getOrThrow(): T {
                return value
            }

            override fun toString(): String {
                return "CompleteResult.Success($value)"
            }
        }

        companion object {
            fun <T> success(value: T): CompleteResult<T> {
                return Success(value)
            }

            fun <T> failure(error: Throwable): CompleteResult<T> {
                return Failure(error)
            }
        }
    }

    /**
     * 单值完成通道：首次 [send] 的值交给所有等待中的 [receive]，之后的 [receive] 直接取到该值；
     * [cancel] 之后 [receive] / [send] 抛出 [CancellationException]
     */
    private class CompleteChannel<E>(
        private val logTag: String,
        private val capacity: Int = -1
    ) {
        /**
         * Once true, every receive and send throws, even when a value is already stored.
         */
        @Volatile
        private var cancelled: Boolean = false

        /**
         * Set with value under mutex by the first send and read by awaitComplete under the same
         * lock.
         */
        @Volatile
        var hasValue: Boolean = false
            private set
        @Volatile
        var value: E? = null
            private set

        /**
         * Chained as the cause of the CancellationException thrown by later receive and send
         * calls.
         */
        private var cause: CancellationException? = null

        val mutex = Mutex()

        /**
         * One private channel per suspended receive; cleared by send and by cancel.
         */
        private val subscribers: MutableSet<Channel<E>> by lazy {
            mutableSetOf()
        }

        private fun ensureNotCancelled(opTag: String) {
            if (cancelled) {
                val message = "$opTag: CompleteChannel is cancelled"
                val cancelCause = this.cause
                throw cancelCause?.let { CancellationException(message, it) } ?: CancellationException(message)
            }
        }

        suspend fun receive(): E {
            val sub = mutex.withLock {
                ensureNotCancelled("await")

                // Returning from inside withLock releases the lock, so a receive after send gets
                // the stored value without suspending.
                if (hasValue) {
                    @Suppress("UNCHECKED_CAST")
                    return value as E
                }

                // A channel registered under the lock cannot miss a send, because send delivers to
                // subscribers under that same lock.
                Channel<E>(capacity).also { subscribers.add(it) }
            }
            // Suspends outside the lock so send and cancel can take it; if cancel comes first this
            // throws and the cleanup below is skipped, as cancel has already cleared the set.
            val received = sub.receive()
            mutex.withLock {
                subscribers.remove(sub)
                runCatching {
                    sub.close()
                }.onFailure { t ->
                    LogHub.logger.errorLazy(logTag, "CompleteChannel.receive", t) {
                        "close failed, received: $received"
                    }
                }
            }
            return received
        }

        suspend fun send(value: E) {
            mutex.withLock {
                ensureNotCancelled("send")

                // 已经有值时直接忽略
                if (hasValue) {
                    return
                }
                // value is written before the volatile hasValue, so a reader that sees hasValue
                // true also sees the value.
                this.value = value
                this.hasValue = true

                // A subscriber that fails to take the value is logged and skipped, so delivery to
                // the others continues.
                subscribers.forEach { sub ->
                    runCatching {
                        sub.send(value)
                    }.onFailure { t ->
                        LogHub.logger.errorLazy(logTag, "CompleteChannel.send", t) {
                            "send failed: $sub"
                        }
                    }
                }
                subscribers.clear()
            }
        }

        suspend fun cancel(ce: CancellationException) {
            mutex.withLock {
                // A repeated cancel keeps the first cause; cancelling each subscriber makes its
                // suspended receive throw instead of waiting forever.
                if (!cancelled) {
                    cause = ce
                    cancelled = true
                    subscribers.forEach { sub ->
                        runCatching {
                            sub.cancel(ce)
                            sub.close()
                        }.onFailure { t ->
                            LogHub.logger.errorLazy(logTag, "CompleteChannel.cancel", t) {
                                "cancel failed: $sub"
                            }
                        }
                    }
                    subscribers.clear()
                }
            }
        }
    }
}
