/*
 * End-to-end tests for upgrading scene files from a server. A local HttpServer answers
 * "scene-list" and "scene-file" requests and records the method and JSON body of each one.
 * SeldaRoService runs to completion in runUpgrade, and the tests then check which requests were
 * made, which files were written under filesDir/scenes, and whether ScrollSceneConfigsFactory and
 * SceneConfigRepository pick up the new content. setUp points the server-URL setting at the local
 * port and gives the device an active Wi-Fi network with internet; tearDown stops the server.
 * SceneTestState, shared with the other scene tests, resets process-wide singletons around each
 * test.
 */
package com.oplus.screenshot.scene

import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.scroll.config.ScrollSceneConfigsFactory
import app.upgrade.SeldaRoStatusManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.oplus.screenshot.scene.store.SceneDatabaseHelper
import com.oplus.screenshot.service.SeldaRoService
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import scene.config.SceneConfigRepository
import scene.remote.ConnectionEnv

@RunWith(RobolectricTestRunner::class)
class SceneUpgradeTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the OS choose a free port; setUp reads the actual port back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Holds one (method, body) pair per request, in the order the server handled them.
     */
    private val requests = mutableListOf<Pair<String, JsonObject>>()

    @Before
    fun setUp() {
        SceneTestState.reset(context)
        // The method name is the last segment of the request path. The body must be a JSON object;
        // otherwise parsing throws and no response is sent.
        server.createContext("/") { exchange ->
            val method = exchange.requestURI.path.substringAfterLast('/')
            val body = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
            // The handler runs on the server's threads while the test thread reads the list, so
            // additions are synchronized.
            synchronized(requests) { requests += method to body }
            val answer = when (method) {
                "scene-list" -> SCENE_LIST
                "scene-file" -> sceneFiles(body)
                else -> null
            }
            // Any other method gets a 404 with an empty body.
            val bytes = answer?.toByteArray() ?: ByteArray(0)
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // Setting the URL to null, as one test does, is how the no-server case is produced.
        Settings.Global.putString(context.contentResolver, ConnectionEnv.KEY_SERVER_URL, "http://127.0.0.1:${server.address.port}")
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // Marks the active network as Wi-Fi with internet, so the service sees a usable
        // connection.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun tearDown() {
        server.stop(0)
        // Resetting after the run keeps the scene files and singletons this test created from
        // reaching the next test's setUp.
        SceneTestState.reset(context)
    }

    @Test
    fun upgradeStoresSceneFilesFromServerAndTheyAreUsedAfter() {
        runUpgrade()

        // The list is always fetched first; files are then fetched in a single request that asks
        // for both ids.
        assertEquals(listOf("scene-list", "scene-file"), requests.map { it.first })
        // 7 and 8 are the ids SCENE_LIST assigns to the two scenes, so both count as new on a
        // first run.
        assertEquals(setOf(7L, 8L), requests[1].second["requestContents"].asJsonArray.map { it.asLong }.toSet())
        assertTrue(File(context.filesDir, "scenes/notes_scroll.json").isFile)
        assertTrue(File(context.filesDir, "scenes/screenshot_capture.json").isFile)

        // the scroll configs a long screenshot's pipeline reads, for the app on top
        val scrollConfigs = ScrollSceneConfigsFactory.create(context)
        scrollConfigs.onComponentChanged(ComponentName("com.example.notes", "com.example.notes.MainActivity"))
        // The notes scene targets every activity of com.example.notes, so MainActivity receives
        // its scrollDelay of 120 and the accurateEnd staple mode.
        assertEquals(120L, scrollConfigs.getGestureConfig().scrollDelay)
        assertEquals(ACCURATE_END, scrollConfigs.getScrollConfig().extras.sliceStapleMode)
        scrollConfigs.onComponentChanged(ComponentName("com.example.mail", "com.example.mail.MainActivity"))
        // The mail app matches no downloaded scene, and its delay reads 0.
        assertEquals(0L, scrollConfigs.getGestureConfig().scrollDelay)

        val repository = SceneConfigRepository.create()

        // the received capture_screenshot (version 2) replaces the one in res/raw (version 1)
        repository.loadCaptureScene(context, ComponentName(context.packageName, "com.oplus.screenshot.Any"))
        // Version 2 of capture_screenshot marks scrolling as supported, so function 3 now reads -1
        // instead of the unsupported value from version 1.
        assertEquals(-1, repository.getScrollIntConfig(3))
    }

    @Test
    fun scenesAlreadyReceivedInTheirVersionAreNotPulledAgain() {
        runUpgrade()
        requests.clear()

        // The second run sees the same versions as those already stored, so it requests only the
        // list and no files.
        runUpgrade()

        assertEquals(listOf("scene-list"), requests.map { it.first })
    }

    @Test
    fun noUpgradeWithoutServerSetting() {
        // With the server URL cleared, the service must finish without making a single request.
        Settings.Global.putString(context.contentResolver, ConnectionEnv.KEY_SERVER_URL, null)

        runUpgrade()

        assertTrue(requests.isEmpty())
        // Checks that no earlier run left a file in place: the reset in setUp is what ensures
        // that.
        assertFalse(File(context.filesDir, "scenes/notes_scroll.json").exists())
    }

    private fun runUpgrade() {
        // Creates the service and delivers a single start command; the upgrade then runs in the
        // background until the service stops itself.
        val controller = Robolectric.buildService(SeldaRoService::class.java).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 20_000
        // Waits up to 20 s for the service to call stopSelf; the assertion that follows makes a
        // timeout fail with its message.
        while (!shadowOf(controller.get()).isStoppedBySelf && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertTrue("upgrade did not finish", shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
    }

    /**
     * Answers only the ids that were requested. Each scene file is embedded as a JSON string:
     * JsonPrimitive quotes and escapes it. For ids {7} the data array holds only the sceneType 2
     * entry.
     */
    private fun sceneFiles(request: JsonObject): String {
        val ids = request["requestContents"].asJsonArray.map { it.asLong }.toSet()
        val data = listOfNotNull(
            if (7L in ids) """{"sceneType":2,"sceneFiles":{"7":${JsonPrimitive(NOTES_SCROLL)}}}""" else null,
            if (8L in ids) """{"sceneType":1,"sceneFiles":{"8":${JsonPrimitive(SCREENSHOT_CAPTURE)}}}""" else null,
        )
        return """{"code":0,"data":[${data.joinToString(",")}]}"""
    }

    private companion object {
        /**
         * The integer the app uses for the "accurateEnd" slice staple mode that NOTES_SCROLL sets.
         */
        const val ACCURATE_END = 4

        /**
         * The versions here decide the outcome: version 3 of scroll_notes and version 2 of
         * capture_screenshot, against version 1 shipped in res/raw.
         */
        const val SCENE_LIST = """{"code":0,"data":[
            {"sceneType":2,"sceneList":[{"id":7,"sceneFileName":"notes_scroll.json","sceneName":"scroll_notes","sceneVer":3}]},
            {"sceneType":1,"sceneList":[{"id":8,"sceneFileName":"screenshot_capture.json","sceneName":"capture_screenshot","sceneVer":2}]}
        ]}"""

        const val NOTES_SCROLL = """{"sceneName":"scroll_notes","sceneVer":3,"minProtoVer":20230215,
            "scrollScene":{"sceneLayer":1,"sceneTargets":[{"package":"com.example.notes","activity":"*"}],
            "sceneCondition":{},"activityConfig":{"oplusConfig":{"scrollDelay":120},"aospConfig":{"sliceStapleConfig":{"sliceStapleMode":"accurateEnd"}}}}}"""

        const val SCREENSHOT_CAPTURE = """{"sceneName":"capture_screenshot","sceneVer":2,"minProtoVer":20230215,
            "captureScene":{"sceneLayer":1,"sceneTargets":[{"package":"com.oplus.screenshot","activity":"*"}],
            "sceneCondition":{},"captureConfig":{"scrollSupport":{"supported":true}}}}"""
    }
}

/** Scene state that outlives one test in the same process: installed modules, the database helper, the upgrade status. */
internal object SceneTestState {
    /**
     * The object is process-wide, so this reset must run both before and after each test that
     * changes scene state.
     */
    fun reset(context: Context) {
        // Uninstalling both modules makes the next lookup through ModuleRouter build them again
        // from a clean state.
        ModuleRouter.uninstallModule(ModuleId.SCENE_CONFIGS)
        ModuleRouter.uninstallModule(ModuleId.SCENE_UPGRADER)
        // Replaces the private static helperInstance by reflection with a new SceneDatabaseHelper
        // for this context.
        SceneDatabaseHelper::class.java.getDeclaredField("helperInstance").apply { isAccessible = true }
            .set(null, SceneDatabaseHelper(context))
        // Clearing sInstance makes SeldaRoStatusManager.getInstance build a new manager, so
        // trigger records from earlier tests do not carry over.
        SeldaRoStatusManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }
}
