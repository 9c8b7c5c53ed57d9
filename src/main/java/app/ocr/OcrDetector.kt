/*
 * Adapts the AIUnit FrameDetector for OCR. The chosen ocrType is added to the extras bundle, and
 * the detector supplies a fixed int array and its own OcrDetectorFrame. Before delegating y, it
 * marks the frame package with a version error when the input is RGB and the RGB check fails. A
 * nested parameter class packs three performance values into a ParamPackage under fixed keys, and
 * a builder with defaults creates it.
 */
package app.ocr

import android.content.Context
import android.os.Bundle
import t2.a_2 as ErrorCode
import app.aiunit.FrameImageFormat
import app.device.DeviceLog
import app.frame.OcrDetectorFrame
import com.oplus.aiunit.core.FramePackage
import com.oplus.aiunit.core.FrameUnit
import com.oplus.aiunit.core.ParamPackage
import com.oplus.aiunit.core.base.FrameDetector
import com.oplus.aiunit.core.base.l_2
import com.oplus.aiunit.core.base.m_2
import com.oplus.aiunit.core.c_2

class OcrDetector @JvmOverloads constructor(context: Context, frameName: String? = FRAME_NAME) :
    FrameDetector<l_2, OcrDetectorFrame>(
        context, frameName
    ) {
    @JvmField
    var ocrType: Int = 0

    // 检查当前使用的 AIUnit 版本是否支持 RGB 图像格式
    fun isRgbFormatSupported(): Boolean {
        return c_2.a.d(
            d,
            400003
        )
    }

    fun setOcrType(ocrType: Int) {
        this.ocrType = ocrType
    }

    /**
     * Builds on the superclass bundle, so entries set there are kept and only the OCR type key is
     * added.
     */
    override fun getExtras(): Bundle {
        val extras: Bundle = super.getExtras()
        extras.putInt("ai::key::ocr::ocr_type", ocrType)
        return extras
    }

    override fun i(): IntArray {
        return intArrayOf(1024, 1024, 3072, 3072)
    }

    override fun t(): OcrDetectorFrame {
        return OcrDetectorFrame(this)
    }

    override fun y(
        iSlot: l_2,
        oSlot: m_2,
        framePackage: FramePackage
    ) {
        // RGB 格式支持检查
        val frameUnit: FrameUnit? = iSlot.h(0)
        // Only units whose format equals the RGB value are checked. The error code is set and
        // super.y still runs afterwards with that code already in the package.
        if (frameUnit != null && frameUnit.getImageFormat() == FrameImageFormat.RGB.value) {
            if (!isRgbFormatSupported()) {
                DeviceLog.warn(TAG, "ocr for format rgb not support on current AIUnit!")
                framePackage.setErrorCode(ErrorCode.kErrorAIUnitVersionNotSupported)
            }
        }
        super.y(iSlot, oSlot, framePackage)
    }

    // 定制数据类，用于 OCR 性能参数的组包
    class OcrParameters private constructor(
        private val performanceDetection: Int,
        private val performanceRecognition: Int,
        private val performanceAR: Int
    ) : com.oplus.aiunit.core.data.c_2() {

        /**
         * Returns a new ParamPackage on each call, holding the three performance values under
         * their own keys.
         */
        override fun a(): ParamPackage {
            val params: ParamPackage = ParamPackage()
            params.setParam(
                "package::parameters_performance::ocr_detection",
                performanceDetection
            )
            params.setParam(
                "package::parameters_performance::ocr_recognition",
                performanceRecognition
            )
            params.setParam("package::parameters_performance::ocr_ar", performanceAR)
            return params
        }

        /**
         * Equality compares all three ints, and hashCode mixes the same three with 31. For
         * example, the builder defaults (1, 0, 0) give 1, then 31, then 961.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is OcrParameters) return false

            return this.performanceDetection == o.performanceDetection && this.performanceRecognition == o.performanceRecognition && this.performanceAR == o.performanceAR
        }

        override fun hashCode(): Int {
            var result: Int = this.performanceDetection.hashCode()
            result = 31 * result + this.performanceRecognition.hashCode()
            result = 31 * result + this.performanceAR.hashCode()
            return result
        }

        override fun toString(): String {
            return "OcrParameters[" + "performanceDetection: " + this.performanceDetection + ", " + "performanceRecognition: " + this.performanceRecognition + ", " + "performanceAR: " + this.performanceAR + ", " + "]"
        }

        // 定义参数建造者类，用于创建参数对象实例
        class OcrParametersBuilder() {
            // 定义私有属性以持有构建所需的数据
            private var performanceDetection = 1
            /**
             * The defaults are detection 1 and the others 0. The builder has no setter for
             * performanceAR, so build always passes 0 for it.
             */
            private var performanceRecognition = 0
            private var performanceAR = 0

            /**
             * Copies the current values into a new instance, so calling a setter after build
             * changes only later builds.
             */
            fun build(): OcrParameters {
                return OcrParameters(performanceDetection, performanceRecognition, performanceAR)
            }

            fun setPerformanceDetection(performanceDetection: Int) {
                this.performanceDetection = performanceDetection
            }

            fun setPerformanceRecognition(performanceRecognition: Int) {
                this.performanceRecognition = performanceRecognition
            }
        }

        companion object
    }

    companion object {
        const val FRAME_NAME: String = "ocr_detection"

        private const val TAG: String = "OcrDetector"
    }
}
