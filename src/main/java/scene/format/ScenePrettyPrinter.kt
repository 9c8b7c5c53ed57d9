/*
 * Renders scene configuration beans and the two registered scene kinds as multi-line, indented
 * text in a constructor-like style. Each formatter writes its label and "(", then one
 * "name=value," line per field, then a closing ")" with no trailing newline. Because of that
 * missing newline, the caller's appendLine puts the comma and line break right after a nested
 * block. Nested objects and lists are rendered by calling their formatter with indent + 1, which
 * lines each child's closing bracket up with the parent's field lines. formatSceneProto is the
 * entry point and picks the capture or the scroll chain.
 */
package scene.format

import app.scene.proto.CaptureScene2
import app.scene.proto.RegisteredScene
import app.scene.proto.ScrollScene2
import app.scene.query.SupportStatus
import com.oplus.screenshot.scene.proto.bean.ActivityConfig
import com.oplus.screenshot.scene.proto.bean.AospConfig
import com.oplus.screenshot.scene.proto.bean.AreaSupport
import com.oplus.screenshot.scene.proto.bean.CaptureConfig
import com.oplus.screenshot.scene.proto.bean.CaptureScene
import com.oplus.screenshot.scene.proto.bean.CaptureSupport
import com.oplus.screenshot.scene.proto.bean.OplusConfig
import com.oplus.screenshot.scene.proto.bean.SceneCondition
import com.oplus.screenshot.scene.proto.bean.SceneTarget
import com.oplus.screenshot.scene.proto.bean.ScrollScene
import com.oplus.screenshot.scene.proto.bean.ScrollSupport
import com.oplus.screenshot.scene.proto.bean.SliceStapleConfig
import com.oplus.screenshot.scene.proto.bean.ViewCompat
import com.oplus.screenshot.scene.proto.bean.ViewConfig
import com.oplus.screenshot.scene.proto.bean.ViewTarget

/**
 * 以下列出内置的 数据类pretty-format实现:
 *
 * 这些函数的参数 [indent] 用于指示缩进层级，负数时不产生缩进
 */
private fun indent(depth: Int): String {
    // Any negative depth gives no padding. Nested formatters still receive indent + 1, so a call
    // with -1 leaves its own fields flush left, while its children, called with 0, indent their
    // fields by four spaces.
    if (depth < 0) return ""
    // Depth d gives 4*(d+1) spaces. For a formatter called with n, field lines sit at 4*(n+1) and
    // the closing bracket uses indent(n - 1), which is 4*n. For example, n = 0 puts fields at four
    // spaces and ")" at column zero, and n = 1 puts fields at eight and ")" at four, which matches
    // the parent's field lines.
    return ("    ".repeat(depth + 1))
}

/**
 * Renders a list of scene targets as a bracketed block, one SceneTarget per entry.
 */
fun Collection<SceneTarget>.formatSceneTargets(indent: Int): String {
    // An empty collection prints as "[]" on one line and opens no block.
    if (isEmpty()) return "[]"
    val pre = indent(indent)
    return buildString {
        appendLine("[")
        this@formatSceneTargets.forEach {
            // Each element gets this level's padding and is formatted one level deeper, so its own
            // fields indent further. Every element, the last included, ends with a comma.
            appendLine("${pre}${it.formatSceneTarget(indent + 1)},")
        }
        // The closing bracket takes the padding of the enclosing field line and has no newline, so
        // the caller can append "," after it.
        append("${indent(indent - 1)}]")
    }
}

/**
 * Shows the two alternative scroll configs an activity may carry.
 */
fun ActivityConfig.formatActivityConfig(indent: Int): String {
    val pre = indent(indent)
    return buildString {
        appendLine("ActivityConfig(")
        // When oplusConfig is null, the safe call yields null and the template prints the text
        // "null" instead of a nested block. The same holds for every ?. field in these formatters.
        appendLine("${pre}oplusConfig=${oplusConfig?.formatOplusConfig(indent + 1)},")
        appendLine("${pre}aospConfig=${aospConfig?.formatAospConfig(indent + 1)},")
        append(indent(indent - 1) + ")")
    }
}

/**
 * All fields are scalars and are printed through their own toString, except sliceStapleConfig,
 * which nests.
 */
fun AospConfig.formatAospConfig(indent: Int): String {
    val pre = indent(indent)
    return buildString {
        appendLine("AospConfig(")
        appendLine("${pre}enableAosp=${enableAosp},")
        appendLine("${pre}allowCoordination=${allowCoordination},")
        appendLine("${pre}conflictWhenTopDisabled=${conflictWhenTopDisabled},")
        appendLine("${pre}asyncDelayTime=${asyncDelayTime},")
        appendLine("${pre}lanreVanDelay=${lanreVanDelay},")
        appendLine("${pre}requestInterval=${requestInterval},")
        appendLine("${pre}tileSizeProportion=${tileSizeProportion},")
        appendLine("${pre}tileSizeMax=${tileSizeMax},")
        appendLine("${pre}topCoverRate=${topCoverRate},")
        appendLine("${pre}bottomCoverRate=${bottomCoverRate},")
        appendLine("${pre}minSelectionWidthRate=${minSelectionWidthRate},")
        appendLine("${pre}minSelectionHeightRate=${minSelectionHeightRate},")
        appendLine("${pre}requireScrollBounds=${requireScrollBounds},")
        appendLine("${pre}forceOplusScrollFirst=${forceOplusScrollFirst},")
        appendLine("${pre}finishDelayTime=${finishDelayTime},")
        appendLine("${pre}fromOplusDelayTime=${fromOplusDelayTime},")
        appendLine("${pre}toOplusScrollDelay=${toOplusScrollDelay},")
        appendLine("${pre}toOplusMaxScrollStep=${toOplusMaxScrollStep},")
        appendLine("${pre}toOplusScrollAgain=${toOplusScrollAgain},")
        appendLine("${pre}toOplusScrollTwice=${toOplusScrollTwice},")
        appendLine("${pre}toOplusStitchBetweenTwice=${toOplusStitchBetweenTwice},")
        appendLine("${pre}toOplusScrollTopLimit=${toOplusScrollTopLimit},")
        appendLine("${pre}enableViewChecker=${enableViewChecker},")
        appendLine("${pre}notifyTerminatedAs=${notifyTerminatedAs},")
        // The only nested object in AospConfig; it is rendered one level deeper.
        appendLine("${pre}sliceStapleConfig=${sliceStapleConfig?.formatSliceStapleConfig(indent + 1)},")
        append(indent(indent - 1) + ")")
    }
}

/**
 * Delegates to the shared formatSupport, so the output holds only supported and rejectReason under
 * the label AreaSupport.
 */
fun AreaSupport.formatAreaSupport(indent: Int): String {
    return formatSupport("AreaSupport", indent)
}

/**
 * Groups the three support statuses with a single scalar delay.
 */
fun CaptureConfig.formatCaptureConfig(indent: Int): String {
    val pre = indent(indent)
    return buildString {
        appendLine("CaptureConfig(")
        // Each support object is rendered through formatSupport with its own label, one level
        // deeper.
        appendLine("${pre}captureSupport=${captureSupport?.formatCaptureSupport(indent + 1)},")
        appendLine("${pre}areaSupport=${areaSupport?.formatAreaSupport(indent + 1)},")
        appendLine("${pre}scrollSupport=${scrollSupport?.formatScrollSupport(indent + 1)},")
        appendLine("${pre}saveCaptureDelay=${saveCaptureDelay},")
        append(indent(indent - 1) + ")")
    }
}

/**
 * Body of a capture scene. sceneTargets is read without a safe call, while the condition and
 * config may be null.
 */
fun CaptureScene.formatCaptureScene(indent: Int): String {
    val pre = indent(indent)
    return buildString {
        appendLine("CaptureScene(")
        appendLine("${pre}sceneLayer=${sceneLayer},")
        // An empty target list appears here as "sceneTargets=[],".
        appendLine("${pre}sceneTargets=${sceneTargets.formatSceneTargets(indent + 1)},")
        appendLine("${pre}sceneCondition=${sceneCondition?.formatSceneCondition(indent + 1)},")
        appendLine("${pre}captureConfig=${captureConfig?.formatCaptureConfig(indent + 1)},")
        append(indent(indent - 1) + ")")
    }
}

/**
 * Same shared layout as AreaSupport, labelled CaptureSupport.
 */
fun CaptureSupport.formatCaptureSupport(indent: Int): String {
    return formatSupport("CaptureSupport", indent)
}

/**
 * Flat list of scalar fields with no nested objects, so indent only affects the field padding and
 * the closing bracket.
 */
fun OplusConfig.formatOplusConfig(indent: Int): String {
    val pre = indent(indent)
    return buildString {
        appendLine("OplusConfig(")
        appendLine("${pre}stitchMethod=${stitchMethod},")
        appendLine("${pre}dynamicStitch=${dynamicStitch},")
        appendLine("${pre}outsetPixel=${outsetPixel},")
        appendLine("${pre}insetScroll=${insetScroll},")
        appendLine("${pre}insetView=${insetView},")
        appendLine("${pre}insetViewLeft=${insetViewLeft},")
        appendLine("${pre}insetViewTop=${insetViewTop},")
        appendLine("${pre}insetViewRight=${insetViewRight},")
        appendLine("${pre}insetViewBottom=${insetViewBottom},")
        appendLine("${pre}scrollStep=${scrollStep},")
        appendLine("${pre}firstScrollStep=${firstScrollStep},")
        appendLine("${pre}minScrollStepCount=${minScrollStepCount},")
        appendLine("${pre}scrollDelay=${scrollDelay},")
        appendLine("${pre}forceScrollDelay=${forceScrollDelay},")
        appendLine("${pre}scrollRange=${scrollRange},")
        appendLine("${pre}insetRange=${insetRange},")
        appendLine("${pre}horizonRange=${horizonRange},")
        appendLine("${pre}scrollAtX=${scrollAtX},")
        appendLine("${pre}scrollHover=${scrollHover},")
        appendLine("${pre}scrollTryTop=${scrollTryTop},")
        appendLine("${pre}scrollKeepCount=${scrollKeepCount},")
        appendLine("${pre}matchProportion=${matchProportion},")
        appendLine("${pre}matchMinCount=${matchMinCount},")
        appendLine("${pre}deviationYuvMin=${deviationYuvMin},")
        appendLine("${pre}deviationYuvMax=${deviationYuvMax},")
        appendLine("${pre}deviationRgbMin=${deviationRgbMin},")
        appendLine("${pre}deviationRgbMax=${deviationRgbMax},")
        appendLine("${pre}stitchCheckHeight=${stitchCheckHeight},")
        appendLine("${pre}stitchCheckChild=${stitchCheckChild},")
        appendLine("${pre}stitchOffset=${stitchOffset},")
        appendLine("${pre}stitchTopOffset=${stitchTopOffset},")
        appendLine("${pre}stitchShiftOffset=${stitchShiftOffset},")
        appendLine("${pre}stitchLeft=${stitchLeft},")
        appendLine("${pre}stitchRight=${stitchRight},")
        appendLine("${pre}stitchCheckLast=${stitchCheckLast},")
        appendLine("${pre}scrollAgain=${scrollAgain},")
        appendLine("${pre}forceFixScrollRange=${forceFixScrollRange},")
        appendLine("${pre}notifyEndAs=${notifyEndAs},")
        appendLine("${pre}notifyErrorAs=${notifyErrorAs},")
        append(indent(indent - 1) + ")")
    }
}

/**
 * Prints the scene's applicability bounds as plain values.
 */
fun SceneCondition.formatSceneCondition(indent: Int): String {
    val pre = indent(indent)
    return buildString {
        appendLine("SceneCondition(")
        appendLine("${pre}screenDisplay=${screenDisplay},")
        appendLine("${pre}screenOrientation=${screenOrientation},")
        appendLine("${pre}sceneRotation=${sceneRotation},")
        appendLine("${pre}darkMode=${darkMode},")
        appendLine("${pre}minScreenWidth=${minScreenWidth},")
        appendLine("${pre}maxScreenWidth=${maxScreenWidth},")
        appendLine("${pre}minScreenHeight=${minScreenHeight},")
        appendLine("${pre}maxScreenHeight=${maxScreenHeight},")
        appendLine("${pre}minAndroidApi=${minAndroidApi},")
        appendLine("${pre}maxAndroidApi=${maxAndroidApi},")
        appendLine("${pre}minOplusApi=${minOplusApi},")
        appendLine("${pre}maxOplusApi=${maxOplusApi},")
        appendLine("${pre}minOplusSubApi=${minOplusSubApi},")
        appendLine("${pre}maxOplusSubApi=${maxOplusSubApi},")
        append(indent(indent - 1) + ")")
    }
}

/**
 * Identifies a target by package, activity and an app version range.
 */
fun SceneTarget.formatSceneTarget(indent: Int): String {
    val pre = indent(indent)
    return buildString {
        appendLine("SceneTarget(")
        appendLine("${pre}packageName=${packageName},")
        appendLine("${pre}activityName=${activityName},")
        appendLine("${pre}minAppVersionCodeValue=${minAppVersionCodeValue},")
        appendLine("${pre}maxAppVersionCodeValue=${maxAppVersionCodeValue},")
        append(indent(indent - 1) + ")")
    }
}

/**
 * Body of a scroll scene. It nests two collections, targets and view configs, plus optional
 * condition and activity config.
 */
fun ScrollScene.formatScrollScene(indent: Int): String {
    val pre = indent(indent)
    return buildString {
        appendLine("ScrollScene(")
        appendLine("${pre}sceneLayer=${sceneLayer},")
        appendLine("${pre}sceneTargets=${sceneTargets.formatSceneTargets(indent + 1)},")
        appendLine("${pre}sceneCondition=${sceneCondition?.formatSceneCondition(indent + 1)},")
        appendLine("${pre}activityConfig=${activityConfig?.formatActivityConfig(indent + 1)},")
        // View configs use the list formatter, which again prints "[]" for an empty list.
        appendLine("${pre}viewConfigs=${viewConfigs.formatViewConfigs(indent + 1)},")
        append(indent(indent - 1) + ")")
    }
}

/**
 * Same shared layout as AreaSupport, labelled ScrollSupport.
 */
fun ScrollSupport.formatScrollSupport(indent: Int): String {
    return formatSupport("ScrollSupport", indent)
}

/**
 * Flat scalar block, reached from AospConfig.sliceStapleConfig.
 */
fun SliceStapleConfig.formatSliceStapleConfig(indent: Int): String {
    val pre = indent(indent)
    return buildString {
        appendLine("SliceStapleConfig(")
        appendLine("${pre}sliceStapleMode=${sliceStapleMode},")
        appendLine("${pre}minAccurateHeight=${minAccurateHeight},")
        appendLine("${pre}minAccurateWidth=${minAccurateWidth},")
        appendLine("${pre}minDeviation=${minDeviation},")
        appendLine("${pre}maxDeviation=${maxDeviation},")
        appendLine("${pre}matchProportion=${matchProportion},")
        appendLine("${pre}matchMinCount=${matchMinCount},")
        appendLine("${pre}xCompareRange=${xCompareRange},")
        appendLine("${pre}pixelCompareFormat=${pixelCompareFormat},")
        append(indent(indent - 1) + ")")
    }
}

/**
 * Flat scalar block, reached from ViewConfig.viewCompat.
 */
fun ViewCompat.formatViewCompat(indent: Int): String {
    val pre = indent(indent)
    return buildString {
        appendLine("ViewCompat(")
        appendLine("${pre}compatType=${compatType},")
        appendLine("${pre}selectPriority=${selectPriority},")
        appendLine("${pre}ignoreSelect=${ignoreSelect},")
        appendLine("${pre}conflictCapture=${conflictCapture},")
        append(indent(indent - 1) + ")")
    }
}

/**
 * Combines a target, a compat block and both scroll configs. It reuses the same OplusConfig and
 * AospConfig formatters as ActivityConfig, so both print identically.
 */
fun ViewConfig.formatViewConfig(indent: Int): String {
    val pre = indent(indent)
    return buildString {
        appendLine("ViewConfig(")
        appendLine("${pre}configName=${configName},")
        appendLine("${pre}viewTarget=${viewTarget?.formatViewTarget(indent + 1)},")
        appendLine("${pre}viewCompat=${viewCompat?.formatViewCompat(indent + 1)},")
        appendLine("${pre}oplusConfig=${oplusConfig?.formatOplusConfig(indent + 1)},")
        appendLine("${pre}aospConfig=${aospConfig?.formatAospConfig(indent + 1)},")
        append(indent(indent - 1) + ")")
    }
}

/**
 * Mirrors formatSceneTargets for ViewConfig elements, with the same empty-list and trailing-comma
 * behaviour.
 */
fun Collection<ViewConfig>.formatViewConfigs(indent: Int): String {
    if (isEmpty()) return "[]"
    val pre = indent(indent)
    return buildString {
        appendLine("[")
        this@formatViewConfigs.forEach {
            appendLine("${pre}${it.formatViewConfig(indent + 1)},")
        }
        append("${indent(indent - 1)}]")
    }
}

/**
 * Same shape as SceneTarget, but it names a view instead of an activity.
 */
fun ViewTarget.formatViewTarget(indent: Int): String {
    val pre = indent(indent)
    return buildString {
        appendLine("ViewTarget(")
        appendLine("${pre}packageName=${packageName},")
        appendLine("${pre}viewName=${viewName},")
        appendLine("${pre}minAppVersionCodeValue=${minAppVersionCodeValue},")
        appendLine("${pre}maxAppVersionCodeValue=${maxAppVersionCodeValue},")
        append(indent(indent - 1) + ")")
    }
}

/**
 * The printed label is CaptureSceneProto, not the receiver's type name.
 */
fun CaptureScene2.formatCaptureSceneProto(indent: Int): String {
    val pre = indent(indent)
    return buildString {
        appendLine("CaptureSceneProto(")
        appendLine("${pre}sceneName=${sceneName},")
        appendLine("${pre}sceneVersion=${sceneVersion},")
        appendLine("${pre}minProtoVersion=${minProtoVersion},")
        appendLine("${pre}maxProtoVersion=${maxProtoVersion},")
        appendLine("${pre}captureScene=${captureScene?.formatCaptureScene(indent + 1)},")
        append(indent(indent - 1) + ")")
    }
}

/**
 * With the default of 0, top-level fields sit at four spaces and the final ")" at column zero.
 */
fun RegisteredScene.formatSceneProto(indent: Int = 0): String {
    // Compares the exact runtime KClass rather than using is-checks. Only objects whose class is
    // exactly CaptureScene2 or ScrollScene2 match; any other class, a subclass included, reaches
    // else and throws IllegalArgumentException.
    return when (this::class) {
        // The class equality just checked guarantees the cast succeeds.
        CaptureScene2::class -> (this as CaptureScene2).formatCaptureSceneProto(indent)
        ScrollScene2::class -> (this as ScrollScene2).formatScrollSceneProto(indent)
        else -> throw IllegalArgumentException("toPrettyString: Unknown ISceneProto implementation")
    }
}

/**
 * Scroll counterpart of formatCaptureSceneProto, labelled ScrollSceneProto, which nests the
 * ScrollScene body.
 */
fun ScrollScene2.formatScrollSceneProto(indent: Int): String {
    val pre = indent(indent)
    return buildString {
        appendLine("ScrollSceneProto(")
        appendLine("${pre}sceneName=${sceneName},")
        appendLine("${pre}sceneVersion=${sceneVersion},")
        appendLine("${pre}minProtoVersion=${minProtoVersion},")
        appendLine("${pre}maxProtoVersion=${maxProtoVersion},")
        appendLine("${pre}scrollScene=${scrollScene?.formatScrollScene(indent + 1)},")
        append(indent(indent - 1) + ")")
    }
}

/**
 * Shared body for the three support types. Each caller passes its own label, since only the
 * SupportStatus members supported and rejectReason are read.
 */
private fun SupportStatus.formatSupport(name: String, indent: Int): String {
    val pre = indent(indent)
    return buildString {
        appendLine("$name(")
        appendLine("${pre}supported=${supported},")
        appendLine("${pre}rejectReason=${rejectReason},")
        // Like the other formatters, it ends without a newline so the enclosing appendLine adds
        // the comma.
        append(indent(indent - 1) + ")")
    }
}
