package screenshot.options

/**
 * 控制面板门面
 */
interface ShotProvider {
    fun getToggles(): ToggleSet
    fun getOptions(): ShotOptions
    fun getFlags(): ShotFlags
    fun getExtras(): ShotExtras

    interface ToggleSet {
        fun getFirst(): Switch
        fun getSecond(): Switch
        fun getThird(): Switch
    }

    interface Switch {
        fun isEnabled(): Boolean
    }
}
