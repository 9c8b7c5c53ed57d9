/*
 * Holds fourteen integer settings, a performance value and a psl value for each of seven OCR
 * models, and packs them into a ParamPackage under string keys. Instances can only be created
 * through Builder. Every Builder field starts at -1 and keeps that value unless one of its setters
 * is called. equals, hashCode and toString all cover the same fourteen fields in declaration
 * order, so two instances built with the same setter calls compare and hash equal.
 */
package ocr

import com.oplus.aiunit.core.ParamPackage
import com.oplus.aiunit.core.data.c_2

/**
 * Description : OCR NPU 模型
 */
class OcrNpuParameters private constructor(
    private val performanceOcrDetection: Int,
    private val pslOcrDetection: Int,
    private val performanceOcrRecognition: Int,
    private val pslOcrRecognition: Int,
    private val performanceOcrLanguagedetection: Int,
    private val pslOcrLanguagedetection: Int,
    private val performanceOcrPredetection: Int,
    private val pslOcrPredetection: Int,
    private val performanceOcrTextorientation: Int,
    private val pslOcrTextorientation: Int,
    private val performanceOcrLanguageJako: Int,
    private val pslOcrLanguageJako: Int,
    private val performanceOcrDetectionQuantized: Int,
    private val pslOcrDetectionQuantized: Int,
) : c_2() {

    /**
     * Builds a new ParamPackage on every call. Each key joins a type prefix,
     * parameters_performance or parameters_psl, with a numeric suffix. A model's two values share
     * the same suffix: for example, performanceOcrDetection and pslOcrDetection both use
     * 235929626.
     */
    override fun a(): ParamPackage {
        val paramPackage =
            ParamPackage()
        paramPackage.setParam(
            "package::parameters_performance::235929626",
            performanceOcrDetection
        )
        paramPackage.setParam("package::parameters_psl::235929626", pslOcrDetection)
        paramPackage.setParam(
            "package::parameters_performance::235929630",
            performanceOcrRecognition
        )
        paramPackage.setParam("package::parameters_psl::235929630", pslOcrRecognition)
        paramPackage.setParam(
            "package::parameters_performance::235929628",
            performanceOcrLanguagedetection
        )
        paramPackage.setParam("package::parameters_psl::235929628", pslOcrLanguagedetection)
        paramPackage.setParam(
            "package::parameters_performance::235929627",
            performanceOcrTextorientation
        )
        paramPackage.setParam("package::parameters_psl::235929627", pslOcrTextorientation)
        paramPackage.setParam(
            "package::parameters_performance::235929631",
            performanceOcrLanguageJako
        )
        paramPackage.setParam("package::parameters_psl::235929631", pslOcrLanguageJako)
        paramPackage.setParam(
            "package::parameters_performance::235929638",
            performanceOcrDetectionQuantized
        )
        paramPackage.setParam("package::parameters_psl::235929638", pslOcrDetectionQuantized)
        return paramPackage
    }

    /**
     * Compares the fields pair by pair in declaration order and returns at the first mismatch; the
     * type check also rejects null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OcrNpuParameters) {
            return false
        }
        if (performanceOcrDetection != other.performanceOcrDetection) {
            return false
        }
        if (pslOcrDetection != other.pslOcrDetection) {
            return false
        }
        if (performanceOcrRecognition != other.performanceOcrRecognition) {
            return false
        }
        if (pslOcrRecognition != other.pslOcrRecognition) {
            return false
        }
        if (performanceOcrLanguagedetection != other.performanceOcrLanguagedetection) {
            return false
        }
        if (pslOcrLanguagedetection != other.pslOcrLanguagedetection) {
            return false
        }
        if (performanceOcrPredetection != other.performanceOcrPredetection) {
            return false
        }
        if (pslOcrPredetection != other.pslOcrPredetection) {
            return false
        }
        if (performanceOcrTextorientation != other.performanceOcrTextorientation) {
            return false
        }
        if (pslOcrTextorientation != other.pslOcrTextorientation) {
            return false
        }
        if (performanceOcrLanguageJako != other.performanceOcrLanguageJako) {
            return false
        }
        if (pslOcrLanguageJako != other.pslOcrLanguageJako) {
            return false
        }
        // The last pair decides the result: the objects are equal only if both quantized-detection
        // values also match.
        return if (performanceOcrDetectionQuantized != other.performanceOcrDetectionQuantized) {
            false
        } else pslOcrDetectionQuantized == other.pslOcrDetectionQuantized
    }

    /**
     * Folds all fourteen fields with the multiplier 31, in the same order as equals, so equal
     * objects get equal hashes. An Int's hashCode is its own value. For example, if the first two
     * fields are 1 and 2, the fold starts at 1 * 31 + 2 = 33, and that total is multiplied by 31
     * before the next field is added. Overflow wraps around, as Int arithmetic does.
     */
    override fun hashCode(): Int {
        return ((((((((((((performanceOcrDetection.hashCode() * 31 + pslOcrDetection.hashCode()) * 31
                + performanceOcrRecognition.hashCode()) * 31 + pslOcrRecognition.hashCode()) * 31
                + performanceOcrLanguagedetection.hashCode()) * 31 + pslOcrLanguagedetection.hashCode()) * 31
                + performanceOcrPredetection.hashCode()) * 31 + pslOcrPredetection.hashCode()) * 31
                + performanceOcrTextorientation.hashCode()) * 31 + pslOcrTextorientation.hashCode()) * 31
                + performanceOcrLanguageJako.hashCode()) * 31 + pslOcrLanguageJako.hashCode()) * 31
                + performanceOcrDetectionQuantized.hashCode()) * 31 + pslOcrDetectionQuantized.hashCode()
    }

    /**
     * Lists every field by name, including both predetection values.
     */
    override fun toString(): String {
        return "OcrNpuParameters[performanceOcrDetection: $performanceOcrDetection" +
                ", pslOcrDetection: $pslOcrDetection" +
                ", performanceOcrRecognition: $performanceOcrRecognition" +
                ", pslOcrRecognition: $pslOcrRecognition" +
                ", performanceOcrLanguagedetection: $performanceOcrLanguagedetection" +
                ", pslOcrLanguagedetection: $pslOcrLanguagedetection" +
                ", performanceOcrPredetection: $performanceOcrPredetection" +
                ", pslOcrPredetection: $pslOcrPredetection" +
                ", performanceOcrTextorientation: $performanceOcrTextorientation" +
                ", pslOcrTextorientation: $pslOcrTextorientation" +
                ", performanceOcrLanguageJako: $performanceOcrLanguageJako" +
                ", pslOcrLanguageJako: $pslOcrLanguageJako" +
                ", performanceOcrDetectionQuantized: $performanceOcrDetectionQuantized" +
                ", pslOcrDetectionQuantized: $pslOcrDetectionQuantized" + "]"
    }

    /**
     * A mutable collector for the constructor arguments. Each call to build copies the current
     * values into a new instance whose fields can no longer change, so later setter calls do not
     * affect instances already built.
     */
    class Builder {
        /**
         * -1 is the value passed to the constructor for any field whose setter is never called.
         */
        private var performanceOcrDetection = -1
        private var pslOcrDetection = -1
        private var performanceOcrRecognition = -1
        private var pslOcrRecognition = -1
        private var performanceOcrLanguagedetection = -1
        private var pslOcrLanguagedetection = -1
        private var performanceOcrPredetection = -1
        private var pslOcrPredetection = -1
        private var performanceOcrTextorientation = -1
        private var pslOcrTextorientation = -1
        private var performanceOcrLanguageJako = -1
        private var pslOcrLanguageJako = -1
        private var performanceOcrDetectionQuantized = -1
        private var pslOcrDetectionQuantized = -1
        /**
         * Setters return Unit, so they cannot be chained; call them one at a time before build.
         */
        fun setPslOcrRecognition(pslOcrRecognition: Int) {
            this.pslOcrRecognition = pslOcrRecognition
        }
        fun setPslOcrLanguagedetection(pslOcrLanguagedetection: Int) {
            this.pslOcrLanguagedetection = pslOcrLanguagedetection
        }
        fun setPslOcrDetection(pslOcrDetection: Int) {
            this.pslOcrDetection = pslOcrDetection
        }
        fun setPslOcrTextorientation(pslOcrTextorientation: Int) {
            this.pslOcrTextorientation = pslOcrTextorientation
        }
        fun setPslOcrPredetection(pslOcrPredetection: Int) {
            this.pslOcrPredetection = pslOcrPredetection
        }
        fun setPerformanceOcrRecognition(performanceOcrRecognition: Int) {
            this.performanceOcrRecognition = performanceOcrRecognition
        }
        /**
         * Arguments are passed by position, so their order must match the constructor's parameter
         * order exactly; swapping two adjacent Int arguments would still compile.
         */
        fun build(): OcrNpuParameters {
            return OcrNpuParameters(
                performanceOcrDetection,
                pslOcrDetection, performanceOcrRecognition,
                pslOcrRecognition, performanceOcrLanguagedetection,
                pslOcrLanguagedetection, performanceOcrPredetection,
                pslOcrPredetection, performanceOcrTextorientation,
                pslOcrTextorientation, performanceOcrLanguageJako,
                pslOcrLanguageJako, performanceOcrDetectionQuantized,
                pslOcrDetectionQuantized
            )
        }
    }

    companion object {

    }
}
