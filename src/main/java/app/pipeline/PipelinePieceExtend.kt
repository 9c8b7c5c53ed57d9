/*
 * Runs the common and OS pipeline stages (detect, prepare, obtain, scroll, stitch) on the piece
 * held by a PipelinePieceMembers: each stage is built by PipelineStage.buildPiece, executed with
 * the input, and awaited for its result map. Obtain and scroll results pass through
 * validateResult, which returns null after logging the interrupt reason and notifying a capture
 * error. Stitch results first go through handleCaptureResult, which ends capture when no further
 * scrolling is possible. Top-level wrappers accept nullable input, replacing it with an empty map.
 */
package app.pipeline

import app.log.Logger2
import app.result.Failure
import app.result.Result
import app.result.Success
import app.result.ensureActive
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import log.LogHub
import longshot.pipeline.PipelineStage
import pipeline.AbsPipelinePiece

/**
 * 异步获取 pipeline 执行完成结果
 */
suspend fun AbsPipelinePiece.awaitCompleteOrNull(timeout: Long = -1): Map<String, Any?>? {
    // Every Throwable thrown by awaitComplete, CancellationException included, is caught here and
    // becomes a null result.
    val result: Result<Map<String, Any?>?> = try {
        Success(awaitComplete(timeout))
    } catch (e: Throwable) {
        Failure(e)
    }
    return result.getOrElse { null }
}

/**
 * 执行检测
 */
suspend fun PipelinePieceMembers.execCommonDetect(
    input: Map<String, Any?>
): Map<String, Any?>? {
    ensureActive()
    // `run` executes the stage with the input and yields awaitComplete's map, which may be null.
    val result = PipelineStage.buildPiece(
        PipelineStage.CommonStage.CommonDetectStage(),
        piece
    ).run {
        execute(input)
        awaitComplete()
    }
    Logger2.debugLazy(LogHub.longshotLogger, logTag, "execCommonDetect") {
        "results=${result}"
    }
    // A null result is checked as an empty map, but the caller still receives the null.
    dispatcher.checkDetectResults(result.orEmpty())
    return result
}

/**
 * 执行准备任务
 */
suspend fun PipelinePieceMembers.execCommonPrepare(input: Map<String, Any?>) {
    Logger2.debugLog(LogHub.longshotLogger, logTag, "execCommonPrepare", "start")
    PipelineStage.buildPiece(
        PipelineStage.CommonStage.CommonPrepareStage(),
        piece
    ).run {
        execute(input)
        awaitComplete()
    }
    Logger2.debugLog(LogHub.longshotLogger, logTag, "execCommonPrepare", "end")
}

/**
 * 执行截图任务
 */
suspend fun PipelinePieceMembers.execOsObtain(
    input: Map<String, Any?>
): Map<String, Any?>? {
    ensureActive()
    val result = PipelineStage.buildPiece(
        PipelineStage.OsStage.OsObtainStage(),
        piece
    ).run {
        execute(input)
        awaitComplete()
    }
    return validateResult(result, pieceMembers = this, pieceTag = "OsObtain")
}

/**
 * 执行滚动截图任务
 */
suspend fun PipelinePieceMembers.execOsScroll(
    input: Map<String, Any?>
): Map<String, Any?>? {
    ensureActive()
    val result = PipelineStage.buildPiece(
        PipelineStage.OsStage.OsScrollStage(),
        piece
    ).run {
        execute(input)
        awaitComplete()
    }
    // `also` is skipped on null, so countOsScroll only counts scrolls that passed validation.
    return validateResult(result, pieceMembers = this, pieceTag = "OsScroll")?.also {
        dispatcher.countOsScroll()
    }
}

/**
 * 执行拼长图任务
 */
suspend fun PipelinePieceMembers.execOsStitch(
    input: Map<String, Any?>
): Map<String, Any?>? {
    ensureActive()
    val result = PipelineStage.buildPiece(
        PipelineStage.OsStage.OsStitchStage(),
        piece
    ).run {
        execute(input)
        awaitComplete()
    }
    return handleCaptureResult(
        result,
        pieceTag = "OsStitch"
    )
}

fun AbsPipelinePiece.onCompleteResult(
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher?,
    callback: (Map<String, Any?>?) -> Unit
) {
    // With no dispatcher, the coroutine runs in the scope's own context. In either case the
    // callback receives null if awaiting fails.
    if (dispatcher == null) {
        scope.launch {
            callback(awaitCompleteOrNull())
        }
    } else {
        scope.launch(dispatcher) {
            callback(awaitCompleteOrNull())
        }
    }
}

fun AbsPipelinePiece.onComplete(
    scope: CoroutineScope,
    callback: (Map<String, Any?>?) -> Unit
) = onCompleteResult(scope, null, callback)

/**
 * 校验执行结果，失败时记录原因并结束截图
 */
fun validateResult(
    result: Map<String, Any?>?,
    pieceMembers: PipelinePieceMembers,
    pieceTag: String
): Map<String, Any?>? {
    val isValid = result.isExecuteSuccess()
    // An empty or null interrupt message falls back to a generic text. For example, tag "OsScroll"
    // logs "Failed to execute OsScroll".
    if (!isValid) {
        Logger2.warnLazy(LogHub.longshotLogger, pieceMembers.logTag, "execute") {
            "Interrupt by execute $pieceTag, reason: ${
                result.getInterruptMessage()?.takeIf { it.isNotEmpty() }
                    ?: "Failed to execute $pieceTag"
            }"
        }
        pieceMembers.endTipsUpdater.notifyCaptureError()
    }
    // Returns the map unchanged only when isExecuteSuccess holds, and null otherwise.
    return result.takeIf { isValid }
}

/**
 * 已无法继续滚动时直接结束截图，否则校验执行结果
 */
fun PipelinePieceMembers.handleCaptureResult(
    result: Map<String, Any?>?,
    pieceTag: String
): Map<String, Any?>? {
    // Runs on every call, before the result is inspected, even when the result is null.
    couplingMaterial.uiAgentFrames.onLanreVanUpdate()
    // Non-null only when a stitch result exists and reports isScrollableNow false. Capture then
    // ends normally and validation is skipped. A missing or still-scrollable result is validated
    // instead.
    val stitchResult = result.getStitchResult()?.takeIf {
        !it.isScrollableNow
    }
    if (stitchResult != null) {
        endTipsUpdater.notifyCaptureEnd(stitchResult)
        return null
    }
    return validateResult(result, this, pieceTag)
}

@JvmName("execCommonPrepareFor")
suspend fun execCommonPrepare(members: PipelinePieceMembers, input: Map<String, Any?>?) =
    members.execCommonPrepare(input.orEmpty())

@JvmName("execCommonDetectFor")
suspend fun execCommonDetect(members: PipelinePieceMembers, input: Map<String, Any?>?) =
    members.execCommonDetect(input.orEmpty())

@JvmName("execOsObtainFor")
suspend fun execOsObtain(members: PipelinePieceMembers, input: Map<String, Any?>?) = members.execOsObtain(input.orEmpty())

@JvmName("execOsScrollFor")
suspend fun execOsScroll(members: PipelinePieceMembers, input: Map<String, Any?>?) = members.execOsScroll(input.orEmpty())

@JvmName("execOsStitchFor")
suspend fun execOsStitch(members: PipelinePieceMembers, input: Map<String, Any?>?) = members.execOsStitch(input.orEmpty())

fun handleCaptureResult(result: Map<String, Any?>?, members: PipelinePieceMembers, pieceTag: String) =
    members.handleCaptureResult(result, pieceTag)

/**
 * Only reorders arguments into validateResult. It is unrelated to the AbsPipelinePiece extension
 * of the same name.
 */
fun onCompleteResult(members: PipelinePieceMembers, result: Map<String, Any?>?, pieceTag: String) =
    validateResult(result, members, pieceTag)
