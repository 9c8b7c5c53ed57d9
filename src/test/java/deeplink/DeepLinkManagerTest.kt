package deeplink

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import app.deeplink.DeepLinkItemClickListener
import app.screenshot.ocr.LinkType
import app.textselect.DeepLinkAction
import com.oplus.supertext.core.view.supertext.LinkTypeFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val anchor = View(activity).also { activity.setContentView(FrameLayout(activity).apply { addView(it) }) }
    private val actions = ArrayList<DeepLinkAction>()
    private val manager = DeepLinkManager(activity, LinkTypeFilter.createDefault(), object : DeepLinkItemClickListener {
        override fun onActionSelected(action: DeepLinkAction) {
            actions.add(action)
        }
    })

    /** The host's part: an app that handles [intent] is installed. */
    private fun installHandler(intent: Intent) {
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "handler.app"; name = "handler.app.Main" }
        }
        shadowOf(activity.packageManager).addResolveInfoForIntent(intent, info)
    }

    /** Shows the menu of the link that [text] is and picks its first item. */
    private fun pickFirstAction(type: LinkType, text: String): Intent {
        manager.showLinkMenu(type, text, anchor)
        val list = shadowOf(activity.application).latestPopupWindow.contentView as ListView
        list.performItemClick(null, 0, 0)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun phoneNumberDials() {
        installHandler(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "", null)))
        val intent = pickFirstAction(LinkType.Phone, "555-123-4567")
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:5551234567", intent.data.toString())
        assertEquals(listOf(DeepLinkAction.CALL_PHONE_NUMBER), actions)
    }

    @Test
    fun mailAddressStartsAMail() {
        installHandler(Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null)))
        val intent = pickFirstAction(LinkType.Email, "support@example.com")
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("support@example.com", intent.data!!.schemeSpecificPart)
        assertEquals(listOf(DeepLinkAction.SEND_EMAIL), actions)
    }

    @Test
    fun webAddressOpensWithItsScheme() {
        installHandler(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com/docs")))
        val intent = pickFirstAction(LinkType.Web, "www.example.com/docs")
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("http://www.example.com/docs", intent.data.toString())
        assertEquals(listOf(DeepLinkAction.OPEN_URL), actions)
    }

    @Test
    fun addressNavigatesWithTheInstalledMapApp() {
        shadowOf(activity.packageManager).installPackage(
            android.content.pm.PackageInfo().apply {
                packageName = "com.autonavi.minimap"
                applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.autonavi.minimap"; enabled = true }
            }
        )
        val addresses = DeepLinkManager(activity, LinkTypeFilter.Builder().addLinkType(LinkType.Address).build(), object : DeepLinkItemClickListener {
            override fun onActionSelected(action: DeepLinkAction) {
                actions.add(action)
            }
        })
        addresses.showLinkMenu(LinkType.Address, "1 Main Street", anchor)
        val list = shadowOf(activity.application).latestPopupWindow.contentView as ListView
        assertEquals(2, list.adapter.count)
        list.performItemClick(null, 0, 0)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.autonavi.minimap", intent.`package`)
        assertEquals("geo:,?q=1 Main Street", intent.data.toString())
        assertEquals(listOf(DeepLinkAction.NAVIGATE_TO), actions)
    }

    @Test
    fun menuOmitsActionsNoAppHandlesSoCopyComesFirst() {
        manager.showLinkMenu(LinkType.Phone, "555-123-4567", anchor)
        val list = shadowOf(activity.application).latestPopupWindow.contentView as ListView
        assertEquals(1, list.adapter.count)
        list.performItemClick(null, 0, 0)
        assertEquals(listOf(DeepLinkAction.COPY_PHONE_NUMBER), actions)
        assertNull(shadowOf(activity).nextStartedActivity)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("5551234567", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun textIsALinkOnlyWhenWholeButContainsOneAnywhere() {
        assertEquals(LinkType.Phone, manager.parse("5551234567"))
        assertEquals(LinkType.Email, manager.parse("support@example.com"))
        assertEquals(LinkType.None, manager.parse("Call 555 123 4567 now"))
        assertTrue(manager.containsLink("Call 555 123 4567 now"))
        assertFalse(manager.containsLink("no links here"))
    }
}
