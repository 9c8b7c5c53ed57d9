// Stand-in for the doodle engine's pen description (type, stroke size, colour, alpha), written from its callers.
package com.valberen.vfxsdk.doodleengine

class Paint @JvmOverloads constructor(
    @JvmField var mType: PaintType = PaintType.BALLPEN,
    strokeType: Int = StrokeType.TYPE3.ordinal,
    @JvmField var mRed: Float = 0f,
    @JvmField var mGreen: Float = 0f,
    @JvmField var mBlue: Float = 0f,
    @JvmField var mAlpha: Float = 1f,
) {
    @JvmField
    var mSize: Float = sizeOf(StrokeType.values()[strokeType.coerceIn(0, StrokeType.values().size - 1)])

    @JvmField
    var mGeometryType: GeometryType = GeometryType.NONE

    @JvmField
    var mEraserType: EraserType = EraserType.POINT

    enum class PaintType { PENCIL, MARK, BALLPEN, PEN, CRAYON, BRUSH, GEOMETRY, ERASER, LASSO, AILASSO, NONE }

    enum class StrokeType { TYPE1, TYPE2, TYPE3, TYPE4, TYPE5 }

    enum class EraserType { POINT, LINE }

    enum class GeometryType { NONE, LINE, RECTANGLE, CIRCLE, ARROW }

    /** The pen types under their short name. */
    object f_2 {
        @JvmField val PENCIL = PaintType.PENCIL
        @JvmField val MARK = PaintType.MARK
        @JvmField val BALLPEN = PaintType.BALLPEN
        @JvmField val PEN = PaintType.PEN
        @JvmField val GEOMETRY = PaintType.GEOMETRY
    }

    /** The stroke size types under their short name. */
    object d_2 {
        @JvmField val TYPE1 = StrokeType.TYPE1
        @JvmField val TYPE2 = StrokeType.TYPE2
        @JvmField val TYPE3 = StrokeType.TYPE3
        @JvmField val TYPE4 = StrokeType.TYPE4
        @JvmField val TYPE5 = StrokeType.TYPE5
    }

    /** Stroke sizes of each stroke type. */
    class Sizes internal constructor() {
        fun c(paint: Paint, type: StrokeType): Float = sizeOf(type)
    }

    /** Stroke types of a paint and the image of each stroke type. */
    class Strokes internal constructor() {
        fun strokeOf(paint: Paint): StrokeType = strokeTypeOf(paint)

        fun strokeTypeOf(paint: Paint): StrokeType =
            StrokeType.values().minByOrNull { kotlin.math.abs(sizeOf(it) - paint.mSize) } ?: StrokeType.TYPE3

        fun imageResOf(paint: Paint): Map<StrokeType, Int> = StrokeType.values().associateWith { R.drawable.de_toolkit_stroke_item }
    }

    fun setValue(other: Paint) {
        mType = other.mType
        mSize = other.mSize
        mRed = other.mRed
        mGreen = other.mGreen
        mBlue = other.mBlue
        mAlpha = other.mAlpha
        mGeometryType = other.mGeometryType
        mEraserType = other.mEraserType
    }

    override fun toString(): String =
        "Paint(type=$mType, size=$mSize, rgba=($mRed, $mGreen, $mBlue, $mAlpha), geometry=$mGeometryType)"

    companion object {
        private val SIZES = Sizes()
        private val STROKES = Strokes()

        @JvmStatic
        fun a(): Sizes = SIZES

        @JvmStatic
        fun stroke(): Strokes = STROKES

        @JvmStatic
        fun eraserStrokeTransformer(): Strokes = STROKES

        /** Size 0..1 of a stroke type: TYPE1 thinnest, TYPE5 thickest. */
        @JvmStatic
        fun sizeOf(type: StrokeType): Float = (type.ordinal + 1) / StrokeType.values().size.toFloat()
    }
}
