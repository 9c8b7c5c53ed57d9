package pipeline

import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeout

abstract class AbsPipelinePiece {

    suspend fun await() {}

    suspend fun call(args: Map<String, Any>): Map<String, Any> { return Any() as Map<String, Any>}

    private class AddSubPieceLog(private val pipelinePiece: AbsPipelinePiece) : Function0<String> {
        override fun invoke(): String { return "add sub piece: $pipelinePiece" }
    }

    private suspend fun finalizeSubPiece() {}

    private class FinalizedSubPieceLog(private val pipelinePiece: AbsPipelinePiece) : Function0<String> {
        override fun invoke(): String { return "finalized sub piece: $pipelinePiece" }
    }

    private class CompleteChannel() {

        val subPieceSet: CopyOnWriteArraySet<AbsPipelinePiece> by lazy(SubPieceSetFactory)

        suspend fun awaitClose() {}

        suspend fun receive(): CompleteResult<Map<String, Any>> { return Any() as CompleteResult<Map<String, Any>>}

        private object SubPieceSetFactory : Function0<CopyOnWriteArraySet<AbsPipelinePiece>> {
            override fun invoke(): CopyOnWriteArraySet<AbsPipelinePiece> { return CopyOnWriteArraySet() }
        }

        private class ErrorOnContinuationLog(private val channel: ki.d_2<*>) : Function0<String> {
            override fun invoke(): String { return "error on $channel" }
        }

        private class ErrorOnContinuationAltLog(private val channel: ki.d_2<*>) : Function0<String> {
            override fun invoke(): String { return "error on $channel" }
        }

        private class ErrorOnObjectLog(private val value: Any) : Function0<String> {
            override fun invoke(): String { return "error on $value" }
        }

        private class WaitFinalizeSubPieceLog(private val subPieceArray: Array<AbsPipelinePiece>) : Function0<String> {
            override fun invoke(): String { return "wait for finalizing sub piece: $subPieceArray" }
        }
    }

    class CompleteResult<out T>() {
    }

    private class TriggerLog(private val args: Map<String, Any>) : Function0<String> {
        override fun invoke(): String { return "trigger with args=$args" }
    }

    private class CancelledDenyLog(private val args: Map<String, Any>) : Function0<String> {
        override fun invoke(): String { return "cancelled, deny with args=$args" }
    }

    private class AlreadyDenyLog(private val args: Map<String, Any>) : Function0<String> {
        override fun invoke(): String { return "already, deny with args=$args" }
    }

    private class EndConsumedLog(private val consumed: BooleanRef) : Function0<String> {
        override fun invoke(): String { return "end, consumed=${consumed.element}" }
    }

    private class CompleteLog(private val result: CompleteResult<Map<String, Any>>) : Function0<String> {
        override fun invoke(): String { return "complete, results=$result" }
    }

    private class CompleteWithResultLog(private val args: Map<String, Any>) : Function0<String> {
        override fun invoke(): String { return "complete with result=$args" }
    }

    private class ExecuteLog(private val args: Map<String, Any>) : Function0<String> {
        override fun invoke(): String { return "execute with args=$args" }
    }

    private class ErrorWithArgsLog(private val args: Map<String, Any>) : Function0<String> {
        override fun invoke(): String { return "error with args=$args" }
    }

    private suspend fun executeCoroutine(block: CoroutineScope.(Map<String, Any>) -> Any) {}

    private class CancelledLog(cancel: CancellationException) : Function0<String> {
        override fun invoke(): String { return "" }
    }

    private suspend fun cancel(): Unit {}

    private class TimeoutLog(private val timeout: Long) : Function0<String> {
        override fun invoke(): String { return "timeout=$timeout" }
    }

    private suspend fun CoroutineScope.safeWithTimeout(timeout: Long, f: suspend () -> Any): Any {
        return withTimeout(timeout) { f() }
    }

    private suspend fun CoroutineScope.executeCancelCoroutine(args: Map<String, Any>, cancel: CancellationException) {
        cancelExecute(args, cancel)
    }

    private class TimeoutDetailLog(private val timeout: Long) : Function0<String> {
        override fun invoke(): String { return "timeout=$timeout" }
    }

    private suspend fun cancelExecute(args: Map<String, Any>, cancel: CancellationException ) {}

    private class FinishLog(private val args: Map<String, Any>, private val results: Map<String, Any>) : Function0<String> {
        override fun invoke(): String { return "finish with args=$args, results=$results" }
    }

    private class DelayLog(private val args: Map<String, Any>) : Function0<String> {
        override fun invoke(): String { return "delay with args=$args" }
    }

    private suspend fun delay() {}

    private class CompleteResultLog(private val result: CompleteResult<Map<String, Any>>?) : Function0<String> {
        override fun invoke(): String { return "already completed, results=$result" }
    }

    private class JoinNoChildLog() : Function0<String> {
        override fun invoke(): String { return "" }
    }

    private class JoinWithChildLog(childSet: CopyOnWriteArraySet<AbsPipelinePiece>) : Function0<String> {
        override fun invoke(): String { return "" }
    }

    private class OnRemoveLog(child: AbsPipelinePiece) : Function0<String> {
        override fun invoke(): String { return "" }
    }

    private class ErrorSubPieceLog(child: AbsPipelinePiece) : Function0<String> {
        override fun invoke(): String { return "" }
    }

    private suspend fun join() {}

    private class SubPieceFailedLog(channel: CompleteChannel) : Function0<String> {
        override fun invoke(): String { return "" }
    }

    private class SubPieceResultLog(result: CompleteResult<Map<String, Any>>) : Function0<String> {
        override fun invoke(): String { return "" }
    }

    private fun removeWhen(): Unit {}

    private class OnCompleteLog(result: CompleteResult<Map<String, Any>>) : Function0<String> {
        override fun invoke(): String { return "" }
    }

    private suspend fun completeSubPieceChannel(result: CompleteResult<Map<String, Any>>) {}

    private class ErrorOnContinuationLog(cause: Throwable?) : Function0<String> {
        override fun invoke(): String { return "" }
    }

    private class ErrorOnObjectLog(value: Throwable?) : Function0<String> {
        override fun invoke(): String { return "" }
    }

    private fun errorOnSubPieces(result: CompleteResult<Map<String, Any>>, callbacks: List<() -> Unit>) {}

    private class FailedLog(cause: Throwable?) : Function0<String> {
        override fun invoke(): String { return "" }
    }

    private suspend fun fail(cause: Throwable?) {}

    private class SuccessContinuationLog() : Function0<String> {
        override fun invoke(): String { return "" }
    }

    private class SuccessObjectLog(value: Any) : Function0<String> {
        override fun invoke(): String { return "" }
    }

    private suspend fun onCompleteSubPiece(result: CompleteResult<Map<String, Any>>) {}

    private class ThroughDenyLog(args: Map<String, Any>) : Function0<String> {
        override fun invoke(): String { return "" }
    }

    private class ThroughTriggerLog(args: Map<String, Any>) : Function0<String> {
        override fun invoke(): String { return "" }
    }

    fun through() {}

    private class TriggerWithArgsLog(args: Map<String, Any>) : Function0<String> {
        override fun invoke(): String { return "" }
    }

    fun <T> trigger(args: Map<String, Any>?): Channel<AbsPipelinePiece.CompleteResult<Map<String, Any>>> { return Any() as Channel<AbsPipelinePiece.CompleteResult<Map<String, Any>>>}

    private lateinit var completeChannel: CompleteChannel

    lateinit var coroutineJob: CoroutineScope

    lateinit var triggerLock: ReentrantLock

}
