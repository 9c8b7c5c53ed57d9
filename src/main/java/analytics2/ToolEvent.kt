/*
 * Lists the interaction events that the trackers in this package report, each with an optional
 * event id and a reportable flag. Entries built without an id get the empty default and fall back
 * to their enum name through displayName, while the few that pass an id, such as the super-text
 * and performance entries, report under that id instead. The reportable flag defaults to false and
 * is true only for entries declared with reportable = true.
 */
package analytics2

import android.text.TextUtils

/**
 * @description 每个功能按钮的交互事件
 */
enum class ToolEvent(private val eventId: String = "", private val reportable: Boolean = false) {
    /**
     * 自定义启动上报
     */
    CUSTOM_LAUNCH_EVENT_APP_ID("bg_app_custom_launch"),
    /**
     * 手机虚拟返回键
     */
    BACKKEY,
    /**
     * 通知栏广播操作
     */
    BROADCAST,
    /**
     * 截屏后点击删除按钮
     */
    DELETE,
    /**
     * 截屏后点击编辑按钮，打开编辑界面
     */
    SCREENSHOT_EDIT,
    /**
     * 编辑界面保存
     */
    EDIT,
    /**
     * 截屏入口
     */
    ENTRY,
    /**
     * 截屏后点击分享按钮
     */
    SEND,
    /**
     * 截屏预览倒计时结束
     */
    TIMEOUT,
    /**
     * 区域截图操作，只有点击菜单的事件参数
     */
    AREASCREENSHOT,
    /**
     * 区域截图类型统计：全屏还是滑动屏幕
     */
    AREASCREENSHOTTYPE,
    /**
     * 区域截图编辑界面取消、保存统计
     */
    AREA_EDIT_TYPE,
    /**
     * 区域截图滑动进入设置页面统计
     */
    ENTERSETTING,
    /**
     * 查看应用详情
     */
    APPINFO(reportable = true),
    /**
     * 悬浮窗时，点击最小化按钮
     */
    FLOAT_WINDOW_ACTION,
    /**
     * 编辑界面翻译按钮点击
     */
    TRANSLATE_BUTTON,
    /**
     * 引导页-启用截屏和文字识别功能点击
     */
    TEACH_MODE(reportable = true),

    /**
     * 全屏翻译-统计翻译服务提供商
     */
    FULL_SCREEN_TRANSLATE,
    /**
     * 编辑区域截图，裁剪模式的点击统计
     */
    EDIT_CLIP_MODE,
    /**
     * 编辑颜色、撤销等统计
     */
    EDIT_CLIP_OPERATION,
    /**
     * 截屏编辑合并统计
     */
    EDIT_MERGE(reportable = true),
    /**
     * 编辑保存统计，具体的catalog标识
     */
    EDIT_SAVE(reportable = true),
    /**
     * 编辑保存统计，具体的catalog标识 + 保存成功失败
     */
    EDIT_STORE(reportable = true),
    /**
     * 编辑涂鸦统计，包括线条统计和形状统计
     */
    EDIT_DOODLE,
    /**
     * 编辑马赛克统计
     */
    EDIT_MOSAIC,
    /**
     * 长截图按钮动作上报
     */
    LONG_SHOT_BUTTON,
    /**
     * 长截图悬浮窗动作上报
     */
    LONG_SHOT_FLOAT,
    /**
     * 长截图悬浮窗黑名单应用反馈上报
     */
    LONG_SHOT_REJECT,
    /**
     * 编辑自动马赛克相关统计
     */
    EDIT_AUTO_MOSAIC,
    /**
     * 编辑自动马赛克相关统计——打马赛克和撤销、重做的混合统计
     */
    EDIT_AUTO_MOSAIC_OPERATION,
    /**
     * 编辑自动马赛克相关统计——Activity内的动作上报
     */
    EDIT_MOSAIC_ACTION,
    /**
     * 拖拽分享统计
     */
    DRAG_SHARE,
    /**
     * 分屏
     */
    SPLIT_SCREEN,
    /**
     * 分屏引导页
     */
    SPLIT_SCREEN_GUIDE,
    /**
     * 超级文本-使用
     */
    SUPER_TEXT_USE("ACTIVITY_USE_1"),
    /**
     * 超级文本-退出
     */
    SUPER_TEXT_EXIT("ACTIVITY_DUR_1"),

    /**
     * 超级文本-handle任务
     */
    SUPER_TEXT_DO1("TASK_DO_1"),

    /**
     * 超级文本第二路-handle任务
     */
    SUPER_TEXT_DO2("TASK_DO_2"),

    /**
     * 超级文本-路径转换
     */
    SUPER_TEXT_PATH("PATH_CONVER"),

    /**
     * 添加问卷
     */
    QUESTIONNAIRE,
    /**
     * 长截图-动态图片上报
     */
    SCROLL_CAPTURE_REPORT(reportable = true),
    /**
     * 长截图-保存上报
     */
    SCROLL_CAPTURE_SAVE(reportable = true),
    /**
     * 长截图-手动控制模式上报
     */

    SCROLL_MANUAL(reportable = true),

    /**
     * Settings option change; it takes both defaults, so it reports under its enum name and is not
     * reportable.
     */
    CHANGE_SETTINGS_OPTION,

    /**
     * Settings option statistics; with no id it also reports as STAT_SETTINGS_OPTION and keeps
     * reportable false.
     */
    STAT_SETTINGS_OPTION,

    /**
     * 埋点上报时发生异常
     */
    TRACK_EXCEPTION(reportable = true),

    /**
     * 上报截屏性能测试数据
     */
    SCREENSHOT_PERFORMANCE("screenshot_performance");

    /**
     * 上报使用的事件名：eventId 为空时使用枚举名
     */
    val displayName by lazy {
        // Computed once on first access; for example SUPER_TEXT_USE yields ACTIVITY_USE_1, while
        // BACKKEY, built with the empty default, yields BACKKEY.
        if (TextUtils.isEmpty(eventId)){
            name
        }else{
            eventId
        }
    }

    /**
     * Exposes the private constructor flag; it is true only for entries such as APPINFO,
     * EDIT_STORE and TRACK_EXCEPTION that pass reportable = true.
     */
    fun isReportable() = reportable

    /**
     * Empty companion object, so ToolEvent.Companion exists as a target for extension members.
     */
    companion object
}
