package screenshot.extend

import android.graphics.Rect
import android.graphics.RectF
import app.device.utils.AndroidFactory
import kotlin.math.ceil
import kotlin.math.floor

fun hasFlag(exemptions: Int, flag: Int) = exemptions and flag > 0

/** 复制Rect对象 */
fun Rect.copyRect() = AndroidFactory.copyRect(this)

/** 偏移Rect的四条边坐标位置 */
fun Rect.offsetEdges(left: Int, top: Int, right: Int, bottom: Int) {
    this.left += left
    this.top += top
    this.right += right
    this.bottom += bottom
}

fun Int.toHexColorString() = String.format("#%08x", this)

/** 比较两个[Rect]的高度，判断当前[Rect]是否比[other]更高 */
fun Rect.isTallerThan(other: Rect) = hasGreaterHeight(other)

/** 比较两个[Rect]的高度，判断当前[Rect]是否比[other]更高 */
fun Rect.hasGreaterHeight(other: Rect) = height() > other.height()

/**
 * 对 Rect 应用 Insets
 * 注意：
 * 1. 此函数会直接修改原 Rect 对象，不会创建新对象
 * 2. Insets 为负值时会向外扩展 Rect
 * 3. Insets 的参数顺序为：left, top, right, bottom
 * 
 * @param insets 要应用的内边距
 */
fun Rect.applyInsets(insets: Rect) {
    insetBy(insets.left, insets.top, insets.right, insets.bottom)
}

/**
 * Insets the edges of [this] Rect by the given amounts
 * @param left the amount to inset from the left
 * @param top the amount to inset from the top
 * @param right the amount to inset from the right
 * @param bottom the amount to inset from the bottom
 */
fun Rect.insetBy(left: Int, top: Int, right: Int, bottom: Int) {
    this.left += left
    this.top += top
    this.right -= right
    this.bottom -= bottom
}

/**
 * 判断矩形是否非空，即不是空矩形
 * @return 如果矩形不为空返回true，否则返回false
 */
fun Rect.isNonEmptyRect(): Boolean = !isEmpty

/**
 * 判断浮点矩形是否非空，即不是空矩形
 * @return 如果浮点矩形不为空返回true，否则返回false
 */
fun RectF.isNonEmptyRectF(): Boolean = !isEmpty

/**
 * 判断矩形是否为空或null
 * @return 如果矩形为null或空更返回true，否则返回false
 */
@OptIn(kotlin.contracts.ExperimentalContracts::class)
fun Rect?.isNullOrEmpty(): Boolean {
    kotlin.contracts.contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || isEmpty
}

/**
 * 判断当前flags中是否包含指定的flag
 * @param flag 要查找的flag
 * @return 如果flags包含指定的flag返回true，否则返回false
 */
infix fun Int.hasAllFlags(flag: Int): Boolean = (this and flag) == flag

/**
 * 判断当前flags中是否不包含指定的flag
 * @param flag 要查找的flag
 * @return 如果flags不包含指定的flag返回true，否则返回false
 */
infix fun Int.lacksFlag(flag: Int): Boolean = !hasFlag(this, flag)

/**
 * 判断当前矩形的高度是否与要比较的矩形不同
 * @param other 要比较的矩形
 * @return 如果高度不同返回true，否则返回false
 */
fun Rect.differsInHeight(other: Rect): Boolean = hasDifferentHeight(other)

/**
 * 判断当前矩形的高度是否与要比较的矩形不同
 * @param other 要比较的矩形
 * @return 如果高度不同返回true，否则返回false
 */
fun Rect.hasDifferentHeight(other: Rect): Boolean = height() != other.height()

/**
 * 判断当前矩形的宽度是否与要比较的矩形不同
 * @param other 要比较的矩形
 * @return 如果宽度不同返回true，否则返回false
 */
fun Rect.differsInSize(other: Rect): Boolean = hasDifferentWidth(other)

/**
 * 判断当前矩形的宽度是否与要比较的矩形不同
 * @param other 要比较的矩形
 * @return 如果宽度不同返回true，否则返回false
 */
fun Rect.hasDifferentWidth(other: Rect): Boolean = width() != other.width()

/**
 * 清除当前flags中的指定flag
 * @param flag 要清除的flag
 * @return 清除指定flag后的结果
 */
fun Int.clearFlags(flag: Int): Int = this and flag.inv()

/**
 * 将浮点矩形修正为整型内接矩形
 * 
 * 转换规则：
 * - 左边界：向上取整 (ceil)
 * - 上边界：向上取整 (ceil)
 * - 右边界：向下取整 (floor)
 * - 下边界：向下取整 (floor)
 * 
 * @param dst 用于存储计算结果的整型矩形
 */
fun RectF.toInnerRect(dst: Rect) {
    dst.set(
        ceil(left).toInt(),
        ceil(top).toInt(),
        floor(right).toInt(),
        floor(bottom).toInt(),
    )
}

/**
 * 将 FloatArray 转换为 DoubleArray
 * @return 转换后的 DoubleArray
 */
fun FloatArray.toDoubleArray(): DoubleArray {
    return this.map { it.toDouble() }.toDoubleArray()
}

/**
 * 将 DoubleArray 转换为 FloatArray
 * @return 转换后的 FloatArray
 */
fun DoubleArray.toFloatArray(): FloatArray {
    return this.map { it.toFloat() }.toFloatArray()
}

/**
 * 将字节数组转换为十六进制字符串
 * @return 十六进制的字符串表示，每个字节占两个字符
 */
fun ByteArray.toHexString(): String {
    val sb = StringBuilder()
    for (b in this) {
        val temp = (b.toInt() and 0xff).toString(16)
        if (temp.length == 1) sb.append("0")
        sb.append(temp)
    }
    return sb.toString()
}
