/*
 * Declares a Gson-mapped record of optional settings. Each property carries a @SerializedName
 * equal to its own name, so a JSON object with those keys fills it directly. Every property is
 * nullable and defaults to null, so a key missing from the input stays null. Readers can therefore
 * tell an unset option from an explicit false or zero. The record holds no logic and no shared
 * state; it only carries values to whatever reads them.
 */
package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.display.flag.Dimension
import app.display.flag.EdgeLimitMode
import app.display.flag.FloatPair
import app.display.flag.PixelStitchMode
import app.display.flag.StitchMethodFlag

@Keep
data class OplusConfig(

    @SerializedName("stitchMethod")
    val stitchMethod: StitchMethodFlag? = null,

    @SerializedName("dynamicStitch")
    val dynamicStitch: Boolean? = null,
    @SerializedName("outsetPixel")
    val outsetPixel: Dimension? = null,

    @SerializedName("insetScroll")
    val insetScroll: Dimension? = null,

    @SerializedName("insetView")
    val insetView: Dimension? = null,

    @SerializedName("insetViewLeft")
    val insetViewLeft: Dimension? = null,
    @SerializedName("insetViewTop")
    val insetViewTop: Dimension? = null,
    @SerializedName("insetViewRight")
    val insetViewRight: Dimension? = null,
    @SerializedName("insetViewBottom")
    val insetViewBottom: Dimension? = null,

    // 滚动策略
    @SerializedName("scrollStep")
    val scrollStep: Dimension? = null,
    @SerializedName("firstScrollStep")
    val firstScrollStep: Dimension? = null,
    @SerializedName("minScrollStepCount")
    val minScrollStepCount: Int? = null,


    @SerializedName("scrollDelay")
    val scrollDelay: Long? = null,

    @SerializedName("forceScrollDelay")
    val forceScrollDelay: Boolean? = null,


    @SerializedName("scrollRange")
    val scrollRange: FloatPair? = null,

    @SerializedName("insetRange")
    val insetRange: FloatPair? = null,

    @SerializedName("horizonRange")
    val horizonRange: FloatPair? = null,

    // 滚动操作开始的位置:百分比
    @SerializedName("scrollAtX")
    val scrollAtX: Float? = null,

    @SerializedName("scrollHover")
    val scrollHover: Boolean? = null,

    @SerializedName("scrollTryTop")
    val scrollTryTop: Boolean? = null,

    @SerializedName("scrollKeepCount")
    val scrollKeepCount: Int? = null,


    // 拼接策略
    @SerializedName("matchProportion")
    val matchProportion: Int? = null,

    @SerializedName("matchMinCount")
    val matchMinCount: Int? = null,

    // yuv方式检测相似性差异的范围
    @SerializedName("deviationYuvMin")
    val deviationYuvMin: Int? = null,

    @SerializedName("deviationYuvMax")
    val deviationYuvMax: Int? = null,

    // rgb方式检测相似性差异的范围
    @SerializedName("deviationRgbMin")
    val deviationRgbMin: Int? = null,

    @SerializedName("deviationRgbMax")
    val deviationRgbMax: Int? = null,
    // 检测拼接长度是否合理
    @SerializedName("stitchCheckHeight")
    val stitchCheckHeight: Boolean? = null,

    // 检测拼接是否包含child
    @SerializedName("stitchCheckChild")
    val stitchCheckChild: Boolean? = null,

    // 图片拼接偏移量
    @SerializedName("stitchOffset")
    val stitchOffset: Dimension? = null,

    @SerializedName("stitchTopOffset")
    val stitchTopOffset: Dimension? = null,

    @SerializedName("stitchShiftOffset")
    val stitchShiftOffset: Dimension? = null,

    // 判断左右边缘阈值
    @SerializedName("stitchLeft")
    val stitchLeft: Dimension? = null,

    @SerializedName("stitchRight")
    val stitchRight: Dimension? = null,

    // 拼接完成后再次校验
    @SerializedName("stitchCheckLast")
    val stitchCheckLast: Boolean? = null,

    @SerializedName("scrollAgain")
    val scrollAgain: StitchMethodFlag? = null,

    // 强制修复滚动范围
    @SerializedName("forceFixScrollRange")
    val forceFixScrollRange: Boolean? = null,

    // 触达底部的终态
    @SerializedName("notifyEndAs")
    val notifyEndAs: EdgeLimitMode? = null,

    // 截取失败的终态
    @SerializedName("notifyErrorAs")
    val notifyErrorAs: EdgeLimitMode? = null,

    // 像素级拼接模式
    @SerializedName("pixelStitchMethod")
    val pixelStitchMethod: PixelStitchMode? = null,
)
