/*
 * Unit tests for CaptureSceneResolver, run on scenes built from inline JSON with the app's own
 * Gson setup. The resolver takes a set of default scenes and a set of layered scenes. resolve()
 * picks the config for a component, and findIntConfig reads one integer by function id. One test
 * covers the choice between two targets of the same layer; the other covers a scene whose
 * condition does not hold.
 */
package com.oplus.screenshot.scene

import android.content.ComponentName
import app.scene.proto.CaptureScene2
import app.scene.proto.SceneFileSerializer
import app.scene2.CaptureSceneResolver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SceneMatchingTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Using SceneFileSerializer's Gson means the JSON is parsed the same way the app parses scene
     * files.
     */
    private val gson = SceneFileSerializer().createGson()

    @Test
    fun mostSpecificTargetWinsWithinALayer() {
        // The first set holds the layer-0 default scene; the second holds layer-1 scenes that
        // target the notes package.
        val matcher = CaptureSceneResolver(
            setOf(scene("default", 0, null, "\"scrollSupport\":{\"supported\":true}")),
            setOf(
                scene("notes_all", 1, "*", "\"scrollSupport\":{\"supported\":false,\"rejectReason\":\"unsupported\"}"),
                scene("notes_edit", 1, "com.example.notes.EditActivity", "\"scrollSupport\":{\"supported\":true}"),
            ),
        )

        // EditActivity is matched both by "*" and by its exact name; the exact target wins, so
        // scroll resolves to supported (-1) rather than 4.
        assertEquals(-1, matcher.resolve(context, notes("EditActivity")).findIntConfig(SCROLL))
        // MainActivity is matched only by "*", so the unsupported scene applies and findIntConfig
        // returns 4.
        assertEquals(4, matcher.resolve(context, notes("MainActivity")).findIntConfig(SCROLL))
    }

    @Test
    fun sceneWhoseConditionFailsIsNotMatched() {
        val matcher = CaptureSceneResolver(
            setOf(scene("default", 0, null, "\"scrollSupport\":{\"supported\":true}")),
            setOf(scene("notes_future", 1, "*", "\"scrollSupport\":{\"supported\":false}", "{\"minAndroidApi\":99}")),
        )

        // The only layered scene requires minAndroidApi 99, which the test SDK does not reach, so
        // resolution falls back to the default scene and returns -1.
        assertEquals(-1, matcher.resolve(context, notes("MainActivity")).findIntConfig(SCROLL))
    }

    private fun notes(activity: String) = ComponentName("com.example.notes", "com.example.notes.$activity")

    /**
     * A null activity leaves out sceneTargets altogether, as the default scene needs; the
     * condition defaults to the empty object "{}". Example: scene("d", 0, null, x) yields
     * {"sceneName":"d","sceneVer":1,"captureScene":{"sceneLayer":0,"sceneCondition":{},"captureConfig":{x}}}.
     */
    private fun scene(name: String, layer: Int, activity: String?, captureConfig: String, condition: String = "{}"): CaptureScene2 {
        val targets = activity?.let { ",\"sceneTargets\":[{\"package\":\"com.example.notes\",\"activity\":\"$it\"}]" }.orEmpty()
        return gson.fromJson(
            "{\"sceneName\":\"$name\",\"sceneVer\":1,\"captureScene\":{\"sceneLayer\":$layer$targets," +
                "\"sceneCondition\":$condition,\"captureConfig\":{$captureConfig}}}",
            CaptureScene2::class.java,
        )
    }

    private companion object {
        const val SCROLL = 3
    }
}
