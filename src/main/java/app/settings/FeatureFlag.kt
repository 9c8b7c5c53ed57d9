/*
 * Holds compile-time switches: each constant carries a hard-coded value that isEnabled returns
 * unchanged, and only CHECK_CONFIDENTIAL is off.
 */
package app.settings

enum class FeatureFlag(private val enabled: Boolean) {
    CHECK_CONFIDENTIAL(false),

    /**
     * 屏幕截图拆分 - 大屏检测
     */
    SPLIT_SCREENSHOT_CHECK_BIG_SCREEN(true),

    /**
     * 问卷调查
     */
    QUESTIONNAIRE(true),

    LOG_KIT_FAULT_TREE(true),

    WORK_PROFILE(true),

    /**
     * AIGC 发布
     */
    AIGC_PUBLISH(true),
    ;

    fun isEnabled(): Boolean = enabled
}
