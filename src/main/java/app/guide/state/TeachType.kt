package app.guide.state

/**
 * 教学手势类型（位标记）：1 三指下滑，2 三指长按，4 三指长按编辑，8 三指长按下滑出屏，
 * 16 分屏（49 左，81 右，145 中）。
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class TeachType {
    companion object {
        /** 统计上报的手势列表 */
        val TEACH_LIST = intArrayOf(2, 4, 1, 8, 49, 81, 145)

        /** 没有指定页面时的教学页面：截屏、区域截屏、长截屏 */
        val defaultPages: IntArray
            get() = intArrayOf(1, 6, 8)
    }
}
