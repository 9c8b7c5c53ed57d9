/*
 * Builds a Gson for scene files. Each display flag, enum and size type registers its own type
 * adapter on one GsonBuilder. Only then is the Gson created, so those types are read and written
 * through their adapters.
 */
package app.scene.proto

import app.display.flag.AospCoordinationFlag
import app.display.flag.ColorSpace2
import app.display.flag.ConflictCaptureFlag
import app.display.flag.DarkModeFlag
import app.display.flag.Dimension
import app.display.flag.EdgeLimitMode
import app.display.flag.FloatPair
import app.display.flag.PixelStitchMode
import app.display.flag.RenderMode
import app.display.flag.ScreenDisplayFlag
import app.display.flag.ScreenOrientationFlag
import app.display.flag.ScreenRotationFlag
import app.display.flag.SliceStapleModeFlag
import app.display.flag.StitchMethodFlag
import app.display.flag.WaitUntilMode
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 场景文件的json读写器，场景中的标记、枚举和尺寸按字符串读写
 */
class SceneFileSerializer {
    /**
     * Each call returns a new Gson. Registration happens inside also, so every adapter is on the
     * builder before create runs.
     */
    fun createGson(): Gson = GsonBuilder().also { builder ->
        AospCoordinationFlag.registerAdapter(builder)
        ColorSpace2.registerAdapter(builder)
        ConflictCaptureFlag.registerAdapter(builder)
        DarkModeFlag.registerAdapter(builder)
        Dimension.registerAdapter(builder)
        EdgeLimitMode.registerAdapter(builder)
        FloatPair.registerAdapter(builder)
        PixelStitchMode.registerAdapter(builder)
        RenderMode.registerAdapter(builder)
        ScreenDisplayFlag.registerAdapter(builder)
        ScreenOrientationFlag.registerAdapter(builder)
        ScreenRotationFlag.registerAdapter(builder)
        SliceStapleModeFlag.registerAdapter(builder)
        StitchMethodFlag.registerAdapter(builder)
        // A new flag type needs its registerAdapter call here. Without it, Gson handles that type
        // with its default reflection rather than the type's adapter.
        WaitUntilMode.registerAdapter(builder)
    }.create()
}
