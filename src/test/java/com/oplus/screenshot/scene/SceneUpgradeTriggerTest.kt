/*
 * Tests the conditions SceneUpgrader.upgradeScenes checks before it starts SeldaRoService. One
 * sequence covers three cases: without network consent no service starts, with consent the service
 * starts, and after recordTriggerUpgrade a further call starts nothing. ShadowApplication's
 * started-service queue is read after each call. The scene state is reset before and after, so the
 * trigger record does not reach other tests.
 */
package com.oplus.screenshot.scene

import app.upgrade.SeldaRoStatusManager
import com.oplus.screenshot.service.SeldaRoService
import openid.StrengthenSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scene.config.SceneUpgrader

@RunWith(RobolectricTestRunner::class)
class SceneUpgradeTriggerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = SceneTestState.reset(context)

    @After
    fun tearDown() = SceneTestState.reset(context)

    @Test
    fun upgradeStartsOnlyWithNetworkConsentAndOutsideCooldown() {
        // Consent is off after the reset, so no start request may be queued.
        SceneUpgrader.getInstance().upgradeScenes(context)
        assertNull(shadowOf(context).nextStartedService)

        StrengthenSettings.setStrengthenAgreed(context, true)
        SceneUpgrader.getInstance().upgradeScenes(context)
        // nextStartedService takes the intent off the queue, so the check that follows sees only
        // intents started after this one.
        assertEquals(SeldaRoService::class.java.name, shadowOf(context).nextStartedService.component?.className)

        // Recording a trigger starts the cooldown, so the next call must not start the service
        // even though consent is still on.
        SeldaRoStatusManager.getInstance(context).recordTriggerUpgrade()
        SceneUpgrader.getInstance().upgradeScenes(context)
        assertNull(shadowOf(context).nextStartedService)
    }
}
