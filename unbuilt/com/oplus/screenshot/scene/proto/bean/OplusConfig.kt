package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import json.JsonKey
import app.display.flag.Dimension
import app.display.flag.EdgeLimitMode
import app.display.flag.FloatPair
import app.display.flag.PixelStitchMode
import app.display.flag.StitchMethodFlag

@Keep
data class OplusConfig(

    @JsonKey("stitchMethod")
    val stitchMethod: StitchMethodFlag? = null,

    @JsonKey("dynamicStitch")
    val dynamicStitch: Boolean? = null,
    @JsonKey("outsetPixel")
    val outsetPixel: Dimension? = null,

    @JsonKey("insetScroll")
    val insetScroll: Dimension? = null,

    @JsonKey("insetView")
    val insetView: Dimension? = null,

    @JsonKey("insetViewLeft")
    val insetViewLeft: Dimension? = null,
    @JsonKey("insetViewTop")
    val insetViewTop: Dimension? = null,
    @JsonKey("insetViewRight")
    val insetViewRight: Dimension? = null,
    @JsonKey("insetViewBottom")
    val insetViewBottom: Dimension? = null,

    // 滚动策略
    @JsonKey("scrollStep")
    val scrollStep: Dimension? = null,
    @JsonKey("firstScrollStep")
    val firstScrollStep: Dimension? = null,
    @JsonKey("minScrollStepCount")
    val minScrollStepCount: Int? = null,


    @JsonKey("scrollDelay")
    val scrollDelay: Long? = null,

    @JsonKey("forceScrollDelay")
    val forceScrollDelay: Boolean? = null,


    @JsonKey("scrollRange")
    val scrollRange: FloatPair? = null,

    @JsonKey("insetRange")
    val insetRange: FloatPair? = null,

    @JsonKey("horizonRange")
    val horizonRange: FloatPair? = null,

    // 滚动操作开始的位置:百分比
    @JsonKey("scrollAtX")
    val scrollAtX: Float? = null,

    @JsonKey("scrollHover")
    val scrollHover: Boolean? = null,

    @JsonKey("scrollTryTop")
    val scrollTryTop: Boolean? = null,

    @JsonKey("scrollKeepCount")
    val scrollKeepCount: Int? = null,


    // 拼接策略
    @JsonKey("matchProportion")
    val matchProportion: Int? = null,

    @JsonKey("matchMinCount")
    val matchMinCount: Int? = null,

    // yuv方式检测相似性差异的范围
    @JsonKey("deviationYuvMin")
    val deviationYuvMin: Int? = null,

    @JsonKey("deviationYuvMax")
    val deviationYuvMax: Int? = null,

    // rgb方式检测相似性差异的范围
    @JsonKey("deviationRgbMin")
    val deviationRgbMin: Int? = null,

    @JsonKey("deviationRgbMax")
    val deviationRgbMax: Int? = null,
    // 检测拼接长度是否合理
    @JsonKey("stitchCheckHeight")
    val stitchCheckHeight: Boolean? = null,

    // 检测拼接是否包含child
    @JsonKey("stitchCheckChild")
    val stitchCheckChild: Boolean? = null,

    // 图片拼接偏移量
    @JsonKey("stitchOffset")
    val stitchOffset: Dimension? = null,

    @JsonKey("stitchTopOffset")
    val stitchTopOffset: Dimension? = null,

    @JsonKey("stitchShiftOffset")
    val stitchShiftOffset: Dimension? = null,

    // 判断左右边缘阈值
    @JsonKey("stitchLeft")
    val stitchLeft: Dimension? = null,

    @JsonKey("stitchRight")
    val stitchRight: Dimension? = null,

    // 拼接完成后再次校验
    @JsonKey("stitchCheckLast")
    val stitchCheckLast: Boolean? = null,

    @JsonKey("scrollAgain")
    val scrollAgain: StitchMethodFlag? = null,

    // 强制修复滚动范围
    @JsonKey("forceFixScrollRange")
    val forceFixScrollRange: Boolean? = null,

    // 触达底部的终态
    @JsonKey("notifyEndAs")
    val notifyEndAs: EdgeLimitMode? = null,

    // 截取失败的终态
    @JsonKey("notifyErrorAs")
    val notifyErrorAs: EdgeLimitMode? = null,

    // 像素级拼接模式
    @JsonKey("pixelStitchMethod")
    val pixelStitchMethod: PixelStitchMode? = null,
)
