/*
 * Resolves scroll-capture settings for the app on top from the ScrollScene list that SceneConfig
 * exposes as scenes. Each find method maps an integer item code to one field of an oplusConfig,
 * aospConfig or viewCompat block. It walks the scenes in order, and inside a scene a view target
 * whose name equals the queried view name wins at once. A single matching wildcard target comes
 * next, and for the oplusConfig and aospConfig finders the scene's activity config is the fallback
 * before the next scene is tried. View targets count only when matchesAppVersion accepts the
 * package and version code in currentTopInfo; the get…Dimension… methods convert the two dimension
 * finders' results with a Context or Resources, and buildBundle collects non-default render modes
 * keyed by literal view names.
 */
package app.scene2

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import app.buildinfo.Bounds
import app.display.flag.ConflictCaptureFlag
import app.display.flag.Dimension
import app.display.flag.FlagValue
import app.display.flag.LabeledValue
import app.display.flag.RenderMode
import app.display.flag.StitchMethodFlag
import scene.format.compilePattern
import scene.format.hasWildcards
import scene.format.matches
import com.oplus.screenshot.scene.proto.bean.ScrollScene
import com.oplus.screenshot.scene.proto.bean.ViewTarget

/**
 * The three constructor values are passed unchanged to SceneConfig, which supplies the
 * currentTopInfo and scenes read by every lookup here. In currentTopInfo the first element is
 * tested against target package patterns and the third is the app version code; this class never
 * reads the second element.
 */
class ScrollSceneConfig(
    currentTopInfo: Triple<String, String, Long>,
    defaultScene: ScrollScene,
    customScenes: Set<ScrollScene>
) : SceneConfig<ScrollScene>(currentTopInfo, defaultScene, customScenes) {

    /**
     * Decides whether a view target applies to the app on top: its package pattern must match
     * currentTopInfo.first, and currentTopInfo.third must lie inside the target's version range.
     * matchViewPriority calls it after the name checks, and buildBundle calls it on its own with
     * no view name involved.
     */
    private fun ViewTarget.matchesAppVersion(): Boolean {
        // When the top app info reports unavailable, no view target can match. Every view-level
        // lookup then falls through to the activity config, or to null for the view-only finders.
        if (currentTopInfo.isUnavailable()) return false

        // A null or empty package name is replaced by the pattern "*", so such a target goes
        // through the same pattern matcher instead of being rejected.
        val targetPkgName = this.packageName?.takeIf { it.isNotEmpty() } ?: "*"
        // This matches overload returns an Int, and any negative result is treated as a package
        // mismatch.
        if (targetPkgName.matches(currentTopInfo.first) < 0) return false

        // Both bounds are inclusive: with minAppVersionCode 100 and maxAppVersionCode 200, version
        // codes 100 and 200 pass while 99 and 201 fail.
        return this.minAppVersionCode <= currentTopInfo.third
            && currentTopInfo.third <= this.maxAppVersionCode
    }

    /**
     * 匹配视图优先级
     * 返回值：-1（不匹配）, 0（精确匹配）, 1（通配符匹配）
     * @param viewTarget 视图目标
     * @param viewName 当前视图名称
     * @return 匹配的优先级
     */
    private fun matchViewPriority(viewTarget: ViewTarget, viewName: String?): Int {
        // A null current view name never matches any target.
        if (viewName == null) return -1

        // An empty target view name counts the same as a missing one, so such an entry can never
        // match at view level.
        val targetViewName = viewTarget.viewName?.takeIf { it.isNotEmpty() }
        if (targetViewName == null) return -1

        // Wildcard matching is tried first: a name that contains wildcards is compiled to a
        // pattern and scores 1 if the pattern matches. If that pattern fails, the name still
        // reaches the equality test, so it scores 0 when its literal text equals viewName.
        val priority = when {
            targetViewName.hasWildcards() && compilePattern(targetViewName).matches(viewName) -> 1
            // A plain name must equal viewName exactly, with the same case, to score 0. For
            // example, target "ListView" against "ListView" gives 0 and against "listview" gives
            // -1.
            targetViewName == viewName -> 0
            else -> -1
        }
        if (priority < 0) return -1

        // The package and version check runs only after a name has matched. A target with the
        // right name but the wrong package or version still yields -1.
        if (!viewTarget.matchesAppVersion()) return -1
        return priority
    }

    /**
     * 查找厂商整型配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 配置值
     */
    fun findVendorIntConfig(item: Int, viewName: String?): Int? {
        // Scenes are visited in the order scenes returns them, and the first scene that produces a
        // value ends the search. An earlier scene's activity config therefore outranks a later
        // scene's exact view match.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: Int? = null
                // viewFound holds this scene's pending wildcard result and starts at null for each
                // scene. When viewName is null the whole view pass is skipped and only activity
                // configs are read.
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        // return@forEach leaves only this lambda call, so the loop moves on to the
                        // next view config, much like continue.
                        if (priority < 0) return@forEach

                        // A missing oplusConfig and a null field both give null, and return@let
                        // then skips the entry without touching viewFound. Entries that lack the
                        // item can therefore neither win nor cancel a wildcard match.
                        val rawValue = viewConfig.oplusConfig?.let { oplusConfig ->
                            when (item) {
                                // An item code missing from this when throws
                                // IllegalArgumentException, but only once a matching view with an
                                // oplusConfig, or an activity oplusConfig, is reached. When
                                // nothing matches, an unknown code simply returns null.
                                1012 -> oplusConfig.minScrollStepCount
                                1021 -> oplusConfig.scrollKeepCount
                                1022 -> oplusConfig.matchProportion
                                1023 -> oplusConfig.matchMinCount
                                1024 -> oplusConfig.deviationYuvMin
                                1025 -> oplusConfig.deviationYuvMax
                                1026 -> oplusConfig.deviationRgbMin
                                1027 -> oplusConfig.deviationRgbMax
                                else -> throw IllegalArgumentException("Unsupported vendor int config item ${item}")
                            }
                        } ?: return@let

                        // Wildcard matches toggle instead of being ranked: the first one sets
                        // viewFound, a second clears it, and a third sets it again. For wildcard
                        // values 5, 7 and 9 in that order the result is 9; with only 5 and 7 it is
                        // null, and the scene falls back to its activity config.
                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            // An exact match returns from findVendorIntConfig at once, even if
                            // wildcard matches were already seen in the same scene.
                            return rawValue
                        }
                    }
                }

                // A lone surviving wildcard value is returned only after every view config in the
                // scene has been checked, so that a later exact match can still override it.
                viewFound?.let { return it } // 如果没有找到精确视图，则返回包含通配符的值
            }

            // The activity level is read after the same scene's view pass. It applies both when
            // viewName is null and when the view pass left no single value.
            scene.activityConfig?.oplusConfig?.let { oplusConfig ->
                val rawValue = when (item) {
                    1012 -> oplusConfig.minScrollStepCount
                    1021 -> oplusConfig.scrollKeepCount
                    1022 -> oplusConfig.matchProportion
                    1023 -> oplusConfig.matchMinCount
                    1024 -> oplusConfig.deviationYuvMin
                    1025 -> oplusConfig.deviationYuvMax
                    1026 -> oplusConfig.deviationRgbMin
                    1027 -> oplusConfig.deviationRgbMax
                    else -> throw IllegalArgumentException("Unsupported vendor int config item ${item}")
                }

                // A null activity field lets the loop continue with the next scene instead of
                // ending the search.
                if (rawValue != null) return rawValue
            }
        }
        // Null means no scene supplied the item at view level or activity level.
        return null
    }

    /**
     * 查找厂商长整型配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 配置值
     */
    fun findVendorLongConfig(item: Int, viewName: String?): Long? {
        // Uses the same resolution as findVendorIntConfig but returns Long values. Only item 1013,
        // read from scrollDelay, is accepted.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: Long? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        val rawValue = viewConfig.oplusConfig?.let { oplusConfig ->
                            when (item) {
                                1013 -> oplusConfig.scrollDelay
                                else -> throw IllegalArgumentException("Unsupported vendor long config item ${item}")
                            }
                        } ?: return@let

                        // The toggle only tests for null, so a scrollDelay of 0 still counts as a
                        // found wildcard value and can cancel another or be cancelled.
                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            return rawValue
                        }
                    }
                }

                viewFound?.let { return it } // 如果没有找到精确视图，则返回包含通配符的值
            }

            // This activity-level when repeats the view-level mapping, so a new item code has to
            // be added to both branches or it throws in whichever branch lacks it.
            scene.activityConfig?.oplusConfig?.let { oplusConfig ->
                val rawValue = when (item) {
                    1013 -> oplusConfig.scrollDelay
                    else -> throw IllegalArgumentException("Unsupported vendor long config item ${item}")
                }

                // An activity scrollDelay is used only when the view pass of the same scene
                // returned nothing.
                if (rawValue != null) return rawValue
            }
        }
        return null
    }

    /**
     * 获取厂商尺寸（浮点型）
     * @param context 上下文
     * @param item 配置项
     * @param viewName 视图名称
     * @return 尺寸值
     */
    fun getVendorDimensionFloat(context: Context, item: Int, viewName: String?): Float? {
        // Returns null when findVendorDimensionConfig finds no value. Otherwise the Dimension is
        // turned into a float pixel value through toFloatPixels with the given Context.
        return findVendorDimensionConfig(item, viewName)?.toFloatPixels(context)
    }

    /**
     * 获取厂商尺寸（浮点型）
     * @param resources 资源
     * @param item 配置项
     * @param viewName 视图名称
     * @return 尺寸值
     */
    fun getVendorDimensionFloatByResources(
        resources: Resources,
        item: Int,
        viewName: String?
    ): Float? {
        // Resources-based form of getVendorDimensionFloat; the lookup and the null handling are
        // the same, and only the conversion call differs.
        return findVendorDimensionConfig(item, viewName)?.computeFloatPixels(resources)
    }

    /**
     * 获取厂商尺寸（整型）
     * @param context 上下文
     * @param item 配置项
     * @param viewName 视图名称
     * @return 尺寸值
     */
    fun getVendorDimensionInt(context: Context, item: Int, viewName: String?): Int? {
        // Integer pixel form using toPixels, with null when no dimension is configured for the
        // item and view.
        return findVendorDimensionConfig(item, viewName)?.toPixels(context)
    }

    /**
     * 获取厂商尺寸（整型）
     * @param resources 资源
     * @param item 配置项
     * @param viewName 视图名称
     * @return 尺寸值
     */
    fun getVendorDimensionIntByResources(
        resources: Resources,
        item: Int,
        viewName: String?
    ): Int? {
        // Same lookup as getVendorDimensionInt, converted with computePixels on the given
        // Resources.
        return findVendorDimensionConfig(item, viewName)?.computePixels(resources)
    }

    /**
     * 获取厂商尺寸
     * @param context 上下文
     * @param item 配置项
     * @param viewName 视图名称
     * @return 尺寸值
     */
    fun getVendorDimensionSize(context: Context, item: Int, viewName: String?): Int? {
        // Third conversion, after the float and integer forms, using toRoundedPixels with the same
        // lookup and null behavior.
        return findVendorDimensionConfig(item, viewName)?.toRoundedPixels(context)
    }

    /**
     * 获取厂商尺寸
     * @param resources 资源
     * @param item 配置项
     * @param viewName 视图名称
     * @return 尺寸值
     */
    fun getVendorDimensionSizeByResources(
        resources: Resources,
        item: Int,
        viewName: String?
    ): Int? {
        // Resources form of getVendorDimensionSize, converted with computeRoundedPixels.
        return findVendorDimensionConfig(item, viewName)?.computeRoundedPixels(resources)
    }

    /**
     * 查找厂商范围配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 范围值
     */
    fun findVendorRangeConfig(item: Int, viewName: String?): Bounds? {
        // Returns Bounds for items 1015, 1016 and 1017, taken from scrollRange, insetRange and
        // horizonRange. Scene order, the exact-over-wildcard rule and the activity fallback are
        // the same as in findVendorIntConfig.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: Bounds? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        val rawValue = viewConfig.oplusConfig?.let { oplusConfig ->
                            when (item) {
                                1015 -> oplusConfig.scrollRange
                                1016 -> oplusConfig.insetRange
                                1017 -> oplusConfig.horizonRange
                                else -> throw IllegalArgumentException("Unsupported vendor range config item ${item}")
                            }
                        } ?: return@let

                        // Only null-ness is tested here, so two matching wildcard entries cancel
                        // each other even if their ranges are identical.
                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            return rawValue
                        }
                    }
                }

                viewFound?.let { return it } // 如果没有找到精确视图，则返回包含通配符的值
            }

            // When this scene's view pass left no range, its activity oplusConfig range is tried
            // before any later scene.
            scene.activityConfig?.oplusConfig?.let { oplusConfig ->
                val rawValue = when (item) {
                    1015 -> oplusConfig.scrollRange
                    1016 -> oplusConfig.insetRange
                    1017 -> oplusConfig.horizonRange
                    else -> throw IllegalArgumentException("Unsupported vendor range config item ${item}")
                }

                if (rawValue != null) return rawValue
            }
        }
        return null
    }

    /**
     * 查找AOSP布尔配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 配置值
     */
    fun findAospBooleanConfig(item: Int, viewName: String?): Boolean? {
        // Reads AOSP boolean switches from aospConfig instead of oplusConfig; matching and
        // fallback order are unchanged.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: Boolean? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        // The codes are not in numeric order (2023 appears before 2020), so check
                        // the whole when before giving a code a new meaning.
                        val rawValue = viewConfig.aospConfig?.let { aospConfig ->
                            when (item) {
                                2001 -> aospConfig.enableAosp
                                2003 -> aospConfig.conflictWhenTopDisabled
                                2023 -> aospConfig.enableViewChecker
                                2020 -> aospConfig.toOplusScrollTwice
                                2021 -> aospConfig.toOplusStitchBetweenTwice
                                else -> throw IllegalArgumentException("Unsupported AOSP boolean config item ${item}")
                            }
                        } ?: return@let

                        // A wildcard value of false is non-null, so it joins the toggle just like
                        // true. A second matching wildcard clears it whatever either value is.
                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            return rawValue
                        }
                    }
                }

                viewFound?.let { return it } // 如果没有找到精确视图，则返回包含通配符的值
            }

            scene.activityConfig?.aospConfig?.let { aospConfig ->
                val rawValue = when (item) {
                    2001 -> aospConfig.enableAosp
                    2003 -> aospConfig.conflictWhenTopDisabled
                    2023 -> aospConfig.enableViewChecker
                    2020 -> aospConfig.toOplusScrollTwice
                    2021 -> aospConfig.toOplusStitchBetweenTwice
                    else -> throw IllegalArgumentException("Unsupported AOSP boolean config item ${item}")
                }

                // false is returned as a real answer; only null lets the search go on to the next
                // scene.
                if (rawValue != null) return rawValue
            }
        }
        return null
    }

    /**
     * 查找AOSP尺寸配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 尺寸值
     */
    fun findAospDimensionConfig(item: Int, viewName: String?): Dimension? {
        // Returns the raw Dimension for AOSP items; the getAospDimension… methods below convert it
        // to pixels.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: Dimension? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        val rawValue = viewConfig.aospConfig?.let { aospConfig ->
                            when (item) {
                                2018 -> aospConfig.toOplusMaxScrollStep
                                // Items 2402 and 2403 come from the nested sliceStapleConfig. When
                                // that block is absent the value is null and the entry is skipped,
                                // not reported as an error.
                                2402 -> aospConfig.sliceStapleConfig?.minAccurateHeight
                                2403 -> aospConfig.sliceStapleConfig?.minAccurateWidth
                                else -> throw IllegalArgumentException("Unsupported AOSP dimension config item ${item}")
                            }
                        } ?: return@let

                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            return rawValue
                        }
                    }
                }

                viewFound?.let { return it } // 如果没有找到精确视图，则返回包含通配符的值
            }

            // The activity branch reads the same three codes, including the nested
            // sliceStapleConfig fields.
            scene.activityConfig?.aospConfig?.let { aospConfig ->
                val rawValue = when (item) {
                    2018 -> aospConfig.toOplusMaxScrollStep
                    2402 -> aospConfig.sliceStapleConfig?.minAccurateHeight
                    2403 -> aospConfig.sliceStapleConfig?.minAccurateWidth
                    else -> throw IllegalArgumentException("Unsupported AOSP dimension config item ${item}")
                }

                if (rawValue != null) return rawValue
            }
        }
        return null
    }

    /**
     * 查找AOSP枚举整型配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 配置值
     */
    fun findAospEnumConfig(item: Int, viewName: String?): Int? {
        // Enum items are held as LabeledValue, and the Int returned is the winner's value field.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: LabeledValue? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        val rawValue = viewConfig.aospConfig?.let { aospConfig ->
                            when (item) {
                                2013 -> aospConfig.requireScrollBounds
                                2024 -> aospConfig.notifyTerminatedAs
                                2409 -> aospConfig.sliceStapleConfig?.pixelCompareFormat
                                else -> throw IllegalArgumentException("Unsupported AOSP enum config item ${item}")
                            }
                        } ?: return@let

                        // The toggle keeps the LabeledValue objects themselves, and value is read
                        // only from the one finally returned.
                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            return rawValue.value
                        }
                    }
                }

                viewFound?.let { return it.value } // 如果没有找到精确视图，则返回包含通配符的值
            }

            scene.activityConfig?.aospConfig?.let { aospConfig ->
                val rawValue = when (item) {
                    2013 -> aospConfig.requireScrollBounds
                    2024 -> aospConfig.notifyTerminatedAs
                    2409 -> aospConfig.sliceStapleConfig?.pixelCompareFormat
                    else -> throw IllegalArgumentException("Unsupported AOSP enum config item ${item}")
                }

                // The activity-level result is unwrapped to its value in the same way as a
                // view-level result.
                if (rawValue != null) return rawValue.value
            }
        }
        return null
    }

    /**
     * 查找AOSP标志配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 配置值
     */
    fun findAospFlagConfig(item: Int, viewName: String?): Int? {
        // Flag items are held as FlagValue and returned as their flag Int. Apart from that
        // conversion the lookup follows the shared order.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: FlagValue? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        val rawValue = viewConfig.aospConfig?.let { aospConfig ->
                            when (item) {
                                2002 -> aospConfig.allowCoordination
                                2019 -> aospConfig.toOplusScrollAgain
                                // Item 2401 is read from sliceStapleConfig, so a view config
                                // without that block adds nothing for this item.
                                2401 -> aospConfig.sliceStapleConfig?.sliceStapleMode
                                else -> throw IllegalArgumentException("Unsupported AOSP flag config item ${item}")
                            }
                        } ?: return@let

                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            // An exact view match returns the flag straight away, skipping any
                            // pending wildcard FlagValue.
                            return rawValue.flag
                        }
                    }
                }

                viewFound?.let { return it.flag } // 如果没有找到精确视图，则返回包含通配符的值
            }

            scene.activityConfig?.aospConfig?.let { aospConfig ->
                val rawValue = when (item) {
                    2002 -> aospConfig.allowCoordination
                    2019 -> aospConfig.toOplusScrollAgain
                    2401 -> aospConfig.sliceStapleConfig?.sliceStapleMode
                    else -> throw IllegalArgumentException("Unsupported AOSP flag config item ${item}")
                }

                if (rawValue != null) return rawValue.flag
            }
        }
        return null
    }

    /**
     * 查找AOSP浮点型配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 配置值
     */
    fun findAospFloatConfig(item: Int, viewName: String?): Float? {
        // Float items 2007, 2022 and 2009 to 2012 come from aospConfig. The when places 2022
        // between 2007 and 2009, so numeric order is not kept.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: Float? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        val rawValue = viewConfig.aospConfig?.let { aospConfig ->
                            when (item) {
                                2007 -> aospConfig.tileSizeProportion
                                2022 -> aospConfig.toOplusScrollTopLimit
                                2009 -> aospConfig.topCoverRate
                                2010 -> aospConfig.bottomCoverRate
                                2011 -> aospConfig.minSelectionWidthRate
                                2012 -> aospConfig.minSelectionHeightRate
                                else -> throw IllegalArgumentException("Unsupported AOSP float config item ${item}")
                            }
                        } ?: return@let

                        // A wildcard value of 0f is a real value and takes part in cancellation
                        // like any other.
                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            return rawValue
                        }
                    }
                }

                viewFound?.let { return it } // 如果没有找到精确视图，则返回包含通配符的值
            }

            scene.activityConfig?.aospConfig?.let { aospConfig ->
                val rawValue = when (item) {
                    2007 -> aospConfig.tileSizeProportion
                    2022 -> aospConfig.toOplusScrollTopLimit
                    2009 -> aospConfig.topCoverRate
                    2010 -> aospConfig.bottomCoverRate
                    2011 -> aospConfig.minSelectionWidthRate
                    2012 -> aospConfig.minSelectionHeightRate
                    else -> throw IllegalArgumentException("Unsupported AOSP float config item ${item}")
                }

                if (rawValue != null) return rawValue
            }
        }
        return null
    }

    /**
     * 查找AOSP整型配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 配置值
     */
    fun findAospIntConfig(item: Int, viewName: String?): Int? {
        // Int items mix plain aospConfig fields (2008, 2014) with sliceStapleConfig fields (2404
        // to 2407).
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: Int? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        val rawValue = viewConfig.aospConfig?.let { aospConfig ->
                            when (item) {
                                2008 -> aospConfig.tileSizeMax
                                2014 -> aospConfig.forceOplusScrollFirst
                                2404 -> aospConfig.sliceStapleConfig?.minDeviation
                                2405 -> aospConfig.sliceStapleConfig?.maxDeviation
                                2406 -> aospConfig.sliceStapleConfig?.matchProportion
                                2407 -> aospConfig.sliceStapleConfig?.matchMinCount
                                else -> throw IllegalArgumentException("Unsupported AOSP int config item ${item}")
                            }
                        } ?: return@let

                        // Example: if two wildcard targets both match with tileSizeMax 4 and 8,
                        // they cancel, and the result comes from the activity aospConfig or a
                        // later scene.
                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            return rawValue
                        }
                    }
                }

                viewFound?.let { return it } // 如果没有找到精确视图，则返回包含通配符的值
            }

            scene.activityConfig?.aospConfig?.let { aospConfig ->
                val rawValue = when (item) {
                    2008 -> aospConfig.tileSizeMax
                    2014 -> aospConfig.forceOplusScrollFirst
                    2404 -> aospConfig.sliceStapleConfig?.minDeviation
                    2405 -> aospConfig.sliceStapleConfig?.maxDeviation
                    2406 -> aospConfig.sliceStapleConfig?.matchProportion
                    2407 -> aospConfig.sliceStapleConfig?.matchMinCount
                    else -> throw IllegalArgumentException("Unsupported AOSP int config item ${item}")
                }

                if (rawValue != null) return rawValue
            }
        }
        return null
    }

    /**
     * 查找AOSP长整型配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 配置值
     */
    fun findAospLongConfig(item: Int, viewName: String?): Long? {
        // Long items 2004 to 2006 and 2015 to 2017 come from aospConfig and follow the same scene,
        // view and activity order.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: Long? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        val rawValue = viewConfig.aospConfig?.let { aospConfig ->
                            when (item) {
                                2004 -> aospConfig.asyncDelayTime
                                2005 -> aospConfig.lanreVanDelay
                                2006 -> aospConfig.requestInterval
                                2015 -> aospConfig.finishDelayTime
                                2016 -> aospConfig.fromOplusDelayTime
                                2017 -> aospConfig.toOplusScrollDelay
                                else -> throw IllegalArgumentException("Unsupported AOSP long config item ${item}")
                            }
                        } ?: return@let

                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            // An exact match returns immediately, so later view configs in the
                            // scene are never examined.
                            return rawValue
                        }
                    }
                }

                viewFound?.let { return it } // 如果没有找到精确视图，则返回包含通配符的值
            }

            scene.activityConfig?.aospConfig?.let { aospConfig ->
                val rawValue = when (item) {
                    2004 -> aospConfig.asyncDelayTime
                    2005 -> aospConfig.lanreVanDelay
                    2006 -> aospConfig.requestInterval
                    2015 -> aospConfig.finishDelayTime
                    2016 -> aospConfig.fromOplusDelayTime
                    2017 -> aospConfig.toOplusScrollDelay
                    else -> throw IllegalArgumentException("Unsupported AOSP long config item ${item}")
                }

                if (rawValue != null) return rawValue
            }
        }
        return null
    }

    /**
     * 获取AOSP尺寸（浮点型）
     * @param context 上下文
     * @param item 配置项
     * @param viewName 视图名称
     * @return 尺寸值
     */
    fun getAospDimensionFloat(
        context: Context,
        item: Int,
        viewName: String?
    ): Float? {
        // Float pixel form of an AOSP dimension through toFloatPixels, or null when
        // findAospDimensionConfig finds nothing.
        return findAospDimensionConfig(item, viewName)?.toFloatPixels(context)
    }

    /**
     * 获取AOSP尺寸（浮点型）
     * @param resources 资源
     * @param item 配置项
     * @param viewName 视图名称
     * @return 尺寸值
     */
    fun getAospDimensionFloatByResources(
        resources: Resources,
        item: Int,
        viewName: String?
    ): Float? {
        // Resources form of getAospDimensionFloat using computeFloatPixels.
        return findAospDimensionConfig(item, viewName)?.computeFloatPixels(resources)
    }

    /**
     * 获取AOSP尺寸（整型）
     * @param context 上下文
     * @param item 配置项
     * @param viewName 视图名称
     * @return 尺寸值
     */
    fun getAospDimensionInt(
        context: Context,
        item: Int,
        viewName: String?
    ): Int? {
        // Integer pixel form of an AOSP dimension through toPixels with the given Context.
        return findAospDimensionConfig(item, viewName)?.toPixels(context)
    }

    /**
     * 获取AOSP尺寸（整型）
     * @param resources 资源
     * @param item 配置项
     * @param viewName 视图名称
     * @return 尺寸值
     */
    fun getAospDimensionIntByResources(
        resources: Resources,
        item: Int,
        viewName: String?
    ): Int? {
        // Resources form of getAospDimensionInt using computePixels.
        return findAospDimensionConfig(item, viewName)?.computePixels(resources)
    }

    /**
     * 获取AOSP尺寸
     * @param context 上下文
     * @param item 配置项
     * @param viewName 视图名称
     * @return 尺寸值
     */
    fun getAospDimensionSize(
        context: Context,
        item: Int,
        viewName: String?
    ): Int? {
        // Rounded pixel form of an AOSP dimension through toRoundedPixels.
        return findAospDimensionConfig(item, viewName)?.toRoundedPixels(context)
    }

    /**
     * 获取AOSP尺寸
     * @param resources 资源
     * @param item 配置项
     * @param viewName 视图名称
     * @return 尺寸值
     */
    fun getAospDimensionSizeByResources(
        resources: Resources,
        item: Int,
        viewName: String?
    ): Int? {
        // Resources form of getAospDimensionSize using computeRoundedPixels.
        return findAospDimensionConfig(item, viewName)?.computeRoundedPixels(resources)
    }

    /**
     * 查找AOSP范围配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 范围值
     */
    fun findAospRangeConfig(item: Int, viewName: String?): Bounds? {
        // Only item 2408, the xCompareRange of sliceStapleConfig, is supported. Any other code
        // throws once a matching aospConfig is reached.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: Bounds? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        val rawValue = viewConfig.aospConfig?.let { aospConfig ->
                            when (item) {
                                2408 -> aospConfig.sliceStapleConfig?.xCompareRange
                                else -> throw IllegalArgumentException("Unsupported AOSP range config item ${item}")
                            }
                        } ?: return@let

                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            return rawValue
                        }
                    }
                }

                viewFound?.let { return it } // 如果没有找到精确视图，则返回包含通配符的值
            }

            // A scene whose aospConfig has no sliceStapleConfig yields null here, and the search
            // moves on to the next scene.
            scene.activityConfig?.aospConfig?.let { aospConfig ->
                val rawValue = when (item) {
                    2408 -> aospConfig.sliceStapleConfig?.xCompareRange
                    else -> throw IllegalArgumentException("Unsupported AOSP range config item ${item}")
                }

                if (rawValue != null) return rawValue
            }
        }
        return null
    }

    /**
     * 查找视图布尔配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 配置值
     */
    fun findViewBooleanConfig(item: Int, viewName: String?): Boolean? {
        // Reads viewCompat blocks only and has no activity-level fallback: with a null viewName,
        // or with no decisive view match in any scene, the result is null.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: Boolean? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        val rawValue = viewConfig.viewCompat?.let { viewCompat ->
                            when (item) {
                                // Item 2502 maps to ignoreSelect; every other code throws as soon
                                // as a matching view with a viewCompat block is met.
                                2502 -> viewCompat.ignoreSelect
                                else -> throw IllegalArgumentException("Unsupported AOSP view boolean config item ${item}")
                            }
                        } ?: return@let

                        // The cancelling rule is the same as elsewhere, so two matching wildcard
                        // views both set to true still produce null for that scene.
                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            return rawValue
                        }
                    }
                }

                viewFound?.let { return it } // 如果没有找到精确视图，则返回包含通配符的值
            }
        }
        // Reached when no scene produced a decisive view value; no activity config is consulted
        // here.
        return null
    }

    /**
     * 构建默认Bundle
     * @return Bundle
     */
    fun buildDefaultBundle(): Bundle? {
        // Passes a creator that makes a fresh empty Bundle. Because buildBundle calls the creator
        // only when it has entries, a null result creates no Bundle at all.
        return buildBundle { Bundle() }
    }

    /**
     * 构建Bundle
     * @param resultCreator Bundle创建器
     * @return Bundle
     */
    fun buildBundle(resultCreator: () -> Bundle): Bundle? {
        // Only the first scene that yields at least one entry is used; entries from later scenes
        // are not merged in.
        scenes.forEach { scene ->
            val result = mutableMapOf<String, Int>()

            // Each view config adds one entry keyed by its view name when it has a non-default
            // render mode, passes the app version check and has a literal, non-wildcard name.
            scene.viewConfigs.forEach { viewConfig ->
                viewConfig.viewCompat?.let { viewCompat ->
                    val compatType = viewCompat.compatType
                    // A null or DEFAULT compatType adds nothing, so the Bundle lists only views
                    // whose render mode differs from the default.
                    if (compatType == null || compatType == RenderMode.DEFAULT)
                        return@forEach

                    // No view name is given here, so only the package and version part of the
                    // matching applies.
                    viewConfig.viewTarget?.let { viewTarget ->
                        if (!viewTarget.matchesAppVersion())
                            return@forEach

                        val viewName = viewTarget.viewName?.takeIf { it.isNotEmpty() }
                        // Names that contain wildcards are left out, so only literal view names
                        // become keys; empty names are skipped as well.
                        if (viewName == null || viewName.hasWildcards())
                            return@forEach

                        // A later view config with the same name overwrites the earlier entry, so
                        // the last one in viewConfigs wins; the stored Int is compatType.value.
                        result[viewName] = compatType.value
                    }
                }
            }

            // resultCreator is called at most once, for a non-empty map, and every collected pair
            // is written with putInt.
            if (result.isNotEmpty()) {
                return resultCreator().apply {
                    result.forEach { (k, v) -> putInt(k, v) }
                }
            }
        }
        // Null, not an empty Bundle, when no scene has a qualifying view.
        return null
    }

    /**
     * 查找视图标志配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 配置值
     */
    fun findViewFlagConfig(item: Int, viewName: String?): Int? {
        // Resolves item 2503, the conflictCapture field of viewCompat, held as a
        // ConflictCaptureFlag and returned as its flag Int. Like the other view-only finders it
        // has no activity fallback.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: ConflictCaptureFlag? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        val rawValue = viewConfig.viewCompat?.let { viewCompat ->
                            when (item) {
                                2503 -> viewCompat.conflictCapture
                                else -> throw IllegalArgumentException("Unsupported AOSP view flag config item ${item}")
                            }
                        } ?: return@let

                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            // An exact match returns the flag at once, ahead of any wildcard seen
                            // earlier in the scene.
                            return rawValue.flag
                        }
                    }
                }

                viewFound?.let { return it.flag } // 如果没有找到精确视图，则返回包含通配符的值
            }
        }
        return null
    }

    /**
     * 查找视图整型配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 配置值
     */
    fun findViewIntConfig(item: Int, viewName: String?): Int? {
        // Item 2501 reads selectPriority from viewCompat; only view-level entries are searched.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: Int? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        val rawValue = viewConfig.viewCompat?.let { viewCompat ->
                            when (item) {
                                2501 -> viewCompat.selectPriority
                                else -> throw IllegalArgumentException("Unsupported AOSP view int config item ${item}")
                            }
                        } ?: return@let

                        // Example: a single matching wildcard with selectPriority 3 and no exact
                        // match returns 3, while a second matching wildcard with any value makes
                        // the scene yield nothing.
                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            return rawValue
                        }
                    }
                }

                viewFound?.let { return it } // 如果没有找到精确视图，则返回包含通配符的值
            }
        }
        return null
    }

    /**
     * 查找厂商布尔配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 配置值
     */
    fun findVendorBooleanConfig(item: Int, viewName: String?): Boolean? {
        // Vendor booleans come from oplusConfig. The when lists codes out of numeric order (1035
        // and 1037 before 1019), so check every branch before adding a code.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: Boolean? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        val rawValue = viewConfig.oplusConfig?.let { oplusConfig ->
                            when (item) {
                                1002 -> oplusConfig.dynamicStitch
                                1014 -> oplusConfig.forceScrollDelay
                                1035 -> oplusConfig.stitchCheckLast
                                1037 -> oplusConfig.forceFixScrollRange
                                1019 -> oplusConfig.scrollHover
                                1020 -> oplusConfig.scrollTryTop
                                1028 -> oplusConfig.stitchCheckHeight
                                1029 -> oplusConfig.stitchCheckChild
                                else -> throw IllegalArgumentException("Unsupported vendor boolean config item ${item}")
                            }
                        } ?: return@let

                        // A false value is non-null, so it both counts as a result and can cancel
                        // another matching wildcard.
                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            return rawValue
                        }
                    }
                }

                viewFound?.let { return it } // 如果没有找到精确视图，则返回包含通配符的值
            }

            // This when must list the same codes as the view branch; a code present in only one
            // branch throws in the other.
            scene.activityConfig?.oplusConfig?.let { oplusConfig ->
                val rawValue = when (item) {
                    1002 -> oplusConfig.dynamicStitch
                    1014 -> oplusConfig.forceScrollDelay
                    1035 -> oplusConfig.stitchCheckLast
                    1037 -> oplusConfig.forceFixScrollRange
                    1019 -> oplusConfig.scrollHover
                    1020 -> oplusConfig.scrollTryTop
                    1028 -> oplusConfig.stitchCheckHeight
                    1029 -> oplusConfig.stitchCheckChild
                    else -> throw IllegalArgumentException("Unsupported vendor boolean config item ${item}")
                }

                // A false activity value ends the search just like true; only null lets later
                // scenes be tried.
                if (rawValue != null) return rawValue
            }
        }
        return null
    }

    /**
     * 查找厂商尺寸配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 尺寸值
     */
    fun findVendorDimensionConfig(item: Int, viewName: String?): Dimension? {
        // Source for all six getVendorDimension… methods. It returns the raw Dimension for items
        // 1003 to 1011 and 1030 to 1034.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: Dimension? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        val rawValue = viewConfig.oplusConfig?.let { oplusConfig ->
                            when (item) {
                                1003 -> oplusConfig.outsetPixel
                                1004 -> oplusConfig.insetScroll
                                1005 -> oplusConfig.insetView
                                1006 -> oplusConfig.insetViewLeft
                                1007 -> oplusConfig.insetViewTop
                                1008 -> oplusConfig.insetViewRight
                                1009 -> oplusConfig.insetViewBottom
                                1010 -> oplusConfig.scrollStep
                                1011 -> oplusConfig.firstScrollStep
                                1030 -> oplusConfig.stitchOffset
                                1031 -> oplusConfig.stitchTopOffset
                                1032 -> oplusConfig.stitchShiftOffset
                                1033 -> oplusConfig.stitchLeft
                                1034 -> oplusConfig.stitchRight
                                else -> throw IllegalArgumentException("Unsupported vendor dimension config item ${item}")
                            }
                        } ?: return@let

                        // Dimension results cancel by null-ness alone, exactly like the numeric
                        // finders.
                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            return rawValue
                        }
                    }
                }

                viewFound?.let { return it } // 如果没有找到精确视图，则返回包含通配符的值
            }

            // The activity branch must keep the same fourteen codes as the view branch so that
            // both levels accept the same items.
            scene.activityConfig?.oplusConfig?.let { oplusConfig ->
                val rawValue = when (item) {
                    1003 -> oplusConfig.outsetPixel
                    1004 -> oplusConfig.insetScroll
                    1005 -> oplusConfig.insetView
                    1006 -> oplusConfig.insetViewLeft
                    1007 -> oplusConfig.insetViewTop
                    1008 -> oplusConfig.insetViewRight
                    1009 -> oplusConfig.insetViewBottom
                    1010 -> oplusConfig.scrollStep
                    1011 -> oplusConfig.firstScrollStep
                    1030 -> oplusConfig.stitchOffset
                    1031 -> oplusConfig.stitchTopOffset
                    1032 -> oplusConfig.stitchShiftOffset
                    1033 -> oplusConfig.stitchLeft
                    1034 -> oplusConfig.stitchRight
                    else -> throw IllegalArgumentException("Unsupported vendor dimension config item ${item}")
                }

                if (rawValue != null) return rawValue
            }
        }
        return null
    }

    /**
     * 查找厂商枚举整型配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 配置值
     */
    fun findVendorEnumConfig(item: Int, viewName: String?): Int? {
        // Items 1038 to 1040 are LabeledValue fields of oplusConfig, and the Int returned is the
        // winner's value.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: LabeledValue? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        val rawValue = viewConfig.oplusConfig?.let { oplusConfig ->
                            when (item) {
                                1038 -> oplusConfig.notifyEndAs
                                1039 -> oplusConfig.notifyErrorAs
                                1040 -> oplusConfig.pixelStitchMethod
                                else -> throw IllegalArgumentException("Unsupported vendor flag config item ${item}")
                            }
                        } ?: return@let

                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            return rawValue.value
                        }
                    }
                }

                viewFound?.let { return it.value } // 如果没有找到精确视图，则返回包含通配符的值
            }

            // An activity-level LabeledValue is unwrapped to value only when it is non-null.
            scene.activityConfig?.oplusConfig?.let { oplusConfig ->
                val rawValue = when (item) {
                    1038 -> oplusConfig.notifyEndAs
                    1039 -> oplusConfig.notifyErrorAs
                    1040 -> oplusConfig.pixelStitchMethod
                    else -> throw IllegalArgumentException("Unsupported vendor flag config item ${item}")
                }

                if (rawValue != null) return rawValue.value
            }
        }
        return null
    }

    /**
     * 查找厂商标志配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 配置值
     */
    fun findVendorFlagConfig(item: Int, viewName: String?): Int? {
        // Items 1001 and 1036 are both held in a StitchMethodFlag variable and returned as their
        // flag Int.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: StitchMethodFlag? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        val rawValue = viewConfig.oplusConfig?.let { oplusConfig ->
                            when (item) {
                                1001 -> oplusConfig.stitchMethod
                                1036 -> oplusConfig.scrollAgain
                                else -> throw IllegalArgumentException("Unsupported vendor flag config item ${item}")
                            }
                        } ?: return@let

                        // Wildcard StitchMethodFlag results cancel in pairs before flag is read.
                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            return rawValue.flag
                        }
                    }
                }

                viewFound?.let { return it.flag } // 如果没有找到精确视图，则返回包含通配符的值
            }

            scene.activityConfig?.oplusConfig?.let { oplusConfig ->
                val rawValue = when (item) {
                    1001 -> oplusConfig.stitchMethod
                    1036 -> oplusConfig.scrollAgain
                    else -> throw IllegalArgumentException("Unsupported vendor flag config item ${item}")
                }

                if (rawValue != null) return rawValue.flag
            }
        }
        return null
    }

    /**
     * 查找厂商浮点型配置项
     * @param item 配置项
     * @param viewName 视图名称
     * @return 配置值
     */
    fun findVendorFloatConfig(item: Int, viewName: String?): Float? {
        // Only item 1018, scrollAtX, is supported; any other code throws once a matching
        // oplusConfig is reached.
        scenes.forEach { scene ->
            // 匹配 viewName
            viewName?.let { currentViewName ->
                var viewFound: Float? = null
                scene.viewConfigs.forEach { viewConfig ->
                    viewConfig.viewTarget?.let { viewTarget ->
                        val priority = matchViewPriority(viewTarget, currentViewName)
                        if (priority < 0) return@forEach

                        val rawValue = viewConfig.oplusConfig?.let { oplusConfig ->
                            when (item) {
                                1018 -> oplusConfig.scrollAtX
                                else -> throw IllegalArgumentException("Unsupported vendor float config item ${item}")
                            }
                        } ?: return@let

                        if (priority > 0) {
                            // 多个通配符匹配时相互抵消
                            if (viewFound != null) viewFound = null
                            else viewFound = rawValue
                        } else {
                            return rawValue
                        }
                    }
                }

                viewFound?.let { return it } // 如果没有找到精确视图，则返回包含通配符的值
            }

            // The activity scrollAtX is used when the scene's view pass produced no single value.
            scene.activityConfig?.oplusConfig?.let { oplusConfig ->
                val rawValue = when (item) {
                    1018 -> oplusConfig.scrollAtX
                    else -> throw IllegalArgumentException("Unsupported vendor float config item ${item}")
                }

                if (rawValue != null) return rawValue
            }
        }
        // Null when no view-level or activity-level oplusConfig in any scene set scrollAtX.
        return null
    }
}
