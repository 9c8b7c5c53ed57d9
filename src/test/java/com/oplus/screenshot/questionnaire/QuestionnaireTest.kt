/*
 * Checks the questionnaire flow against a local HTTP server that records each request and always
 * answers with one content entry. Setup points the host URL in Settings.Global at that server,
 * installs a browser package, records consent and reports an online Wi-Fi network. Tests then call
 * QuestionnaireLauncher: the check syncs content into QuestionnaireDataManager, and the show step
 * puts up a snackbar whose action opens the survey. Because the sync and the display run off the
 * test thread, await polls the main looper until a result appears.
 */
package com.oplus.screenshot.questionnaire

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import com.google.gson.Gson
import com.oplus.screenshot.questionnaire.ui.SnackBarUtils
import com.oplus.screenshot.questionnaire.utils.EnvHelper
import com.sun.net.httpserver.HttpServer
import openid.StrengthenSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import questionnaire.QuestionnaireLauncher
import questionnaire2.QuestionnaireDataManager
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class QuestionnaireTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Thread-safe because the server's handler threads add entries while the test thread reads
     * them.
     */
    private val requests = CopyOnWriteArrayList<Pair<String, String>>()
    private lateinit var server: HttpServer

    /**
     * Serialized to a JSON string and placed inside content, which is itself serialized again
     * inside the response. The client therefore parses JSON nested in strings at two levels;
     * linkUrl is the prefix the opened survey uri must start with.
     */
    private val attributes = mapOf(
        "closeBtnText" to emptyMap<String, String>(), "jumpText" to mapOf("zh-CN" to "去看看"), "linkType" to 1,
        "linkUrl" to "https://survey.test/q", "hLinkTitle" to emptyMap<String, String>(),
        "masterTitle" to emptyMap<String, String>(), "slaveTitle" to emptyMap<String, String>(),
    )
    /**
     * The zh-CN desc becomes the snackbar text because the class runs with the zh-rCN qualifier.
     */
    private val content = mapOf(
        "antifatigueExposureMax" to 2, "attributes" to Gson().toJson(attributes), "content" to emptyMap<String, String>(),
        "contentTypeId" to 1, "desc" to mapOf("zh-CN" to "截屏体验调查"),
        "operatePositions" to listOf(mapOf("appId" to "a", "num" to "1", "sort" to 1, "strategyNum" to 1)),
        "picUrl" to "", "title" to emptyMap<String, String>(), "materialType" to 0,
    )

    @Before
    fun startLocalServer() {
        // Port 0 takes any free port, which is read back below; a backlog of 0 uses the system
        // default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.path to exchange.requestBody.readBytes().decodeToString()
            val body = Gson().toJson(mapOf(
                "code" to 200, "message" to "ok",
                "data" to mapOf("code" to 0, "moduleId" to "030301", "timestamp" to "1",
                    "serviceContentsInfos" to listOf(mapOf("content" to Gson().toJson(content), "serviceId" to 7, "version" to 3))),
            )).toByteArray()
            // The content length comes from the encoded bytes; closing the body stream completes
            // the exchange.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val resolver = app.contentResolver
        // The host ends in a slash and the app id below becomes a path segment, giving the
        // asserted path /operate_service/screenshot-test/v3/release/get_content.
        Settings.Global.putString(resolver, EnvHelper.KEY_HOST_URL, "http://127.0.0.1:${server.address.port}/")
        Settings.Global.putString(resolver, EnvHelper.KEY_APP_ID, "screenshot-test")
        // a browser is installed and the user agreed to the enhanced services
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.android.browser"
            applicationInfo = ApplicationInfo().apply { packageName = "com.android.browser"; enabled = true }
        })
        StrengthenSettings.setStrengthenAgreed(app, true)
        // the device is online
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // The active network gets internet capability over Wi-Fi so the online check passes.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            })
    }

    @After
    fun stopLocalServer() = server.stop(0)

    /**
     * Up to 150 rounds of running the main looper and then sleeping 20 ms, about 3 seconds in all.
     * Returns the first non-null result, or null on timeout; the sleep gives the server and
     * background threads time to progress.
     */
    private fun <T> await(block: () -> T?): T? {
        repeat(150) {
            ShadowLooper.idleMainLooper()
            block()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun syncsFromTheServerThenShowsTheSnackbarAndOpensTheSurvey() {
        val launcher = QuestionnaireLauncher.getInstance()
        val data = QuestionnaireDataManager.getInstance(app)
        var access: Boolean? = null

        // The callback runs before this call returns, since access is asserted right after it;
        // true means a sync was allowed.
        launcher.checkQuestionnaire(app) { access = it }
        assertEquals(true, access)
        assertNotNull(await { data.getQuestionnaireContent() })
        // single() fails on zero or several requests, so exactly one sync must have reached the
        // server.
        val (path, body) = requests.single()
        assertEquals("/operate_service/screenshot-test/v3/release/get_content", path)
        assertTrue(body.contains("\"moduleId\":\"030301\""))
        // the sync is not repeated within its interval
        launcher.checkQuestionnaire(app) { access = it }
        // A second check right after the first is refused.
        assertEquals(false, access)

        var shown = false
        var notShown = false
        launcher.showQuestionnaire(app, { shown = true }, { notShown = true })
        assertFalse(notShown)
        val snackBar = SnackBarUtils.snackBar
        assertNotNull(snackBar)
        assertEquals("截屏体验调查", snackBar!!.content)
        assertNotNull(await { snackBar.takeIf { it.isShown } })
        // takeIf turns a count of 0 into null, so await keeps polling until the display has been
        // counted once.
        assertEquals(1, await { data.getShowCount().takeIf { it > 0 } })

        // the action opens the survey with the anonymous id in the browser and is not offered again
        shadowOf(app).clearNextStartedActivities()
        val action = snackBar.findViewById<android.widget.TextView>(com.oplus.screenshot.R.id.tv_snack_bar_action)!!
        assertEquals("去看看", action.text.toString())
        action.performClick()
        val opened = await<Intent> { shadowOf(app).nextStartedActivity }
        assertNotNull(opened)
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        // The survey link is the configured linkUrl with an ouid query appended.
        assertTrue(opened.dataString!!.startsWith("https://survey.test/q?ouid="))
        assertTrue(shown)
        assertTrue(data.isQuestionnaireClicked())
        SnackBarUtils.dismissSnackBar()
        assertNull(SnackBarUtils.snackBar)

        var declined = false
        // Once clicked, the questionnaire is not offered again: the not-shown callback runs.
        launcher.showQuestionnaire(app, {}, { declined = true })
        assertTrue(declined)
    }

    @Test
    fun noSyncWithoutConsent() {
        // Consent is withdrawn before the check, so no request may reach the server and nothing
        // may be shown.
        StrengthenSettings.setStrengthenAgreed(app, false)
        var access: Boolean? = null
        QuestionnaireLauncher.getInstance().checkQuestionnaire(app) { access = it }
        assertEquals(false, access)
        var notShown = false
        QuestionnaireLauncher.getInstance().showQuestionnaire(app, {}, { notShown = true })
        assertTrue(notShown)
        assertTrue(requests.isEmpty())
    }
}
