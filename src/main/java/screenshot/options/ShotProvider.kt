/*
 * Facade exposing the four config groups as properties, and the view, pixel and aospStitch methods
 * each as a Switch with isEnabled.
 */
package screenshot.options

/**
 * 控制面板门面
 */
interface ShotProvider {
    val stitchMethodsProvider: ToggleSet
    val aospConfigProvider: ShotOptions
    val viewCompatExtrasProvider: ShotExtras
    val oplusConfigProvider: ShotFlags

    interface ToggleSet {
        val viewStitch: Switch
        val pixelStitch: Switch
        val aospStitch: Switch
    }

    interface Switch {
        val isEnabled: Boolean
    }
}
