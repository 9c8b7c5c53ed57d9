/*
 * Asks the on-device AI unit for the list of languages its OCR can detect and keeps the first
 * non-empty answer in languageListCache for later calls. getDetectedLanguage first awaits
 * initAIUnit, which suspends the coroutine and parks its continuation in callback until callback's
 * a() or b() resumes it with true or false. It then prefers the "ocr_predetection" client and
 * otherwise runs an "ocr_detection" pass on a bundled drawable. The raw result is cut at its
 * colons to extract the list. It returns null only when initialisation fails, and "" on every
 * other failure.
 */
package app.feature

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import app.ocr.OcrDetector
import app.ocr5.PreDetectionClient
import com.oplus.screenshot.R
import infocollection.log.InfoCollectionLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import ocr.OcrPredetectionDetector
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

object PageInfoOcrPreSDK {

    private const val TAG = "PageInfoOcrPreSDK"
    // OCR 检测语言列表缓存
    @Volatile
    private var languageListCache: String? = null

    @JvmStatic
    suspend fun getDetectedLanguage(context: Context) : String? {
        // Only a non-empty cache counts as a hit, so an empty result is fetched again on the next
        // call.
        if (!languageListCache.isNullOrEmpty()) {
            InfoCollectionLogger.d(TAG, "InvokerFeatureUtils:  cache languageListJson:" + languageListCache)
            return languageListCache
        }
        InfoCollectionLogger.d(TAG, "InvokerFeatureUtils:  getDetectedLanguage")
        try {
            // Returning null here, rather than "", lets callers tell a failed AI unit connection
            // apart from an empty language list.
            if (!initAIUnit(context)) {
                InfoCollectionLogger.eLazy(TAG, "getDetectedLanguage") { "ai-unit fail" }
                return null
            }

            // 判断设备是否支持ocr语言列表获取能力
            val abilities: List<com.oplus.aiunit.core.data.a_2> = com.oplus.aiunit.toolkits.b_2.d(context.applicationContext,
                arrayListOf("ocr_predetection", "ocr_detection"),
                com.oplus.aiunit.core.protocol.a_2.c(context.applicationContext).apply {
                    putInt("ai::key::ocr::ocr_type", 1)
                })
            // The pre-detection path wins whenever it is offered. The loop stops at the first
            // "ocr_predetection" entry whose d() is true, while a matching "ocr_detection" entry
            // only sets ocr. With both present, preocr is true and the first branch below runs.
            var preocr = false
            var ocr = false
            for (ability in abilities) {
                if (ability.d() && ability.b() == "ocr_predetection") {
                    preocr = true
                    break
                } else if (ability.d() && ability.b() == "ocr_detection") {
                    ocr = true
                }
            }
            InfoCollectionLogger.d(TAG, "ocr language list get inside.preocr:$preocr,ocr:$ocr")

            val res = if (preocr) {
                val client = PreDetectionClient(context.applicationContext,
                    OcrPredetectionDetector(context.applicationContext,
                        "ocr_predetection"))
                // A null answer becomes "", which the emptiness check below turns into an empty
                // return.
                val ret = client.detectLanguage(1, 0) ?: ""
                InfoCollectionLogger.d(TAG,
                    "getDetectedLanguage: detectName " + client.name + " and ret + " + ret)
                ret
            } else if (ocr) {
                val detector = OcrDetector(context.applicationContext, "ocr_detection").apply {
                    setOcrType(1)
                }
                val pictureParameters = BitmapFactory.decodeResource(context.resources,
                    R.drawable.collection_ic_barcode_scan_lines)

                InfoCollectionLogger.dLazy(TAG, "getDetectedLanguage") { "picture parameters bitmap :$pictureParameters" }
                val err = detector.errorCode
                InfoCollectionLogger.d(TAG,
                    "getDetectedLanguage: detectName " + detector.name + " and err + " + err)
                // Builds input and output slots from the same detector, executes them and takes
                // the output's jsonResult as the raw string.
                val inputSlot = detector.createInputSlot()
                inputSlot.m("language_list_get_method", "1")
                inputSlot.r(pictureParameters)
                val outputSlot = detector.createOutputSlot()
                detector.execute(inputSlot, outputSlot)
                outputSlot.jsonResult
            } else {
                // Neither ability is usable, so nothing is cached and the next call queries again.
                return ""
            }
            InfoCollectionLogger.dLazy(TAG, "getDetectedLanguage") { "return value res: $res" }
            if (TextUtils.isEmpty(res)) {
                return ""
            }
            // Only the text between the first and second colon is kept. For example,
            // "language_list:en,zh" splits into ["language_list", "en,zh"] and caches "en,zh". A
            // result without that marker falls through to "".
            if (res.contains("language_list:")) {
                val languageStr = res.split(":")
                InfoCollectionLogger.dLazy(TAG, "getDetectedLanguage") {
                    "languageStr boolean: " + (languageStr.size > 1 && !TextUtils.isEmpty(
                        languageStr[1]))
                }
                languageListCache = if (languageStr.size > 1 && !TextUtils.isEmpty(languageStr[1])) languageStr[1] else ""
                return languageListCache
            }
        } catch (e: Throwable) {
            // Any Throwable, including errors from the AI unit calls, is logged and ends in "".
            InfoCollectionLogger.eLazy(TAG, "getDetectedLanguage") { "with Error :" + e.message }
        }
        return ""
    }

    /**
     * Bridges the AI unit's callbacks to suspended coroutines. a() marks it connected and b()
     * marks it disconnected, and each resumes every waiting continuation, with true or false
     * respectively.
     */
    private object callback : com.oplus.aiunit.core.callback.b_2 {
        // 等待服务连接结果的协程 Continuation 列表
        private val pendingContinuations = CopyOnWriteArrayList<Continuation<Boolean>>()
        private val notified = AtomicBoolean(false)
        @Volatile
        var connected = false
            private set

        override fun a() {
            InfoCollectionLogger.d(TAG, " getPageLayoutInfo onServiceConnect")
            connected = true
            if (!notified.getAndSet(true)) {
                // 恢复所有挂起的等待者
                for (c in pendingContinuations) {
                    c.resume(true)
                }
            }
            // The list is cleared after resuming so that a later a() or b() cannot resume these
            // continuations again. A Kotlin Continuation throws IllegalStateException if it is
            // resumed twice.
            pendingContinuations.clear()
        }

        override fun b(errorCode: Int) {
            InfoCollectionLogger.d(TAG, " getPageLayoutInfo onServiceConnectFailed")
            connected = false
            if (!notified.getAndSet(true)) {
                for (c in pendingContinuations) {
                    c.resume(false)
                }
            }
            pendingContinuations.clear()
        }

        // 注册一个等待回调的点
        @Synchronized
        fun registerContinuation(ct: Continuation<Boolean>) {
            // Resetting notified after adding the waiter means the next a() or b() call resumes
            // this continuation.
            pendingContinuations.add(ct)
            // 允许下次重新触发一次
            notified.set(false)
        }

    }

    @JvmStatic
    internal suspend fun initAIUnit(context: Context): Boolean {
        if (callback.connected) {
            InfoCollectionLogger.i(TAG, "initAiUnit: is init success")
            return true
        }
        // The connected flag is checked first, so only a call made before the service has
        // connected suspends and waits.
        return suspendCoroutine { cont ->
            initAIUnitSync(context, cont)
        }
    }

    @Synchronized
    private fun initAIUnitSync(context: Context, cont: Continuation<Boolean>) {
        // This is a re-check under the object lock, because another caller may have finished
        // connecting between initAIUnit's check and this point.
        if (callback.connected) {
            InfoCollectionLogger.dLazy(TAG, "initAIUnitSync") { " is init success" }
            cont.resume(true)
            return
        }
        InfoCollectionLogger.dLazy(TAG, "initAIUnitSync:getOcrArInfo") { "start init $cont" }
        // The waiter is registered before the connect call, so a callback delivered during that
        // call still finds and resumes it.
        callback.registerContinuation(cont)
        com.oplus.aiunit.core.c_2.a.c(context, callback, InfoCollectionLogger.isEnabled())
    }
}
