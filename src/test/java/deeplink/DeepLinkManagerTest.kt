/*
 * Robolectric tests of DeepLinkManager as a user meets it. Each menu test makes apps or host
 * services known to the shadow package manager, opens a link's popup menu against an anchor view
 * and clicks a row of the popup's ListView. It then checks the started Intent, the DeepLinkAction
 * handed to the listener and any clipboard or toast result. Every listener created here appends to
 * the one actions list, which JUnit builds afresh for each test, so comparing it to a whole list
 * checks both which actions were reported and how many. The last two tests call the text-parsing
 * methods directly, with no menu.
 */
package deeplink

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import app.resources.StringResources
import com.oplus.travelengine.IApiCallback
import com.oplus.travelengine.IBinderPool
import com.oplus.travelengine.IFeatureCallback
import com.oplus.travelengine.IRoamNotionCallback
import com.oplus.travelengine.api.INotionService
import com.oplus.travelengine.api.IOCarService
import com.oplus.travelengine.common.entity.ActionType
import com.oplus.travelengine.common.entity.AddressInfo
import com.oplus.travelengine.common.entity.Notion
import org.robolectric.shadows.ShadowToast
import android.content.pm.ActivityInfo
import android.graphics.PointF
import app.screenshot.ocr.LineTextData
import app.screenshot.ocr.LinkTextData
import app.screenshot.ocr.TextPointData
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
    /**
     * setup() takes the activity through create, start and resume, so its window exists before any
     * menu is shown.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The anchor is put inside the activity's content, so it is attached to that window when
     * showLinkMenu gets it; also returns the View itself, not the layout.
     */
    private val anchor = View(activity).also { activity.setContentView(FrameLayout(activity).apply { addView(it) }) }
    private val actions = ArrayList<DeepLinkAction>()
    /**
     * Manager for the phone, mail and web tests; the address tests build their own manager whose
     * filter was given LinkType.Address.
     */
    private val manager = DeepLinkManager(activity, LinkTypeFilter.createDefault(), object : DeepLinkItemClickListener {
        override fun onActionSelected(action: DeepLinkAction) {
            actions.add(action)
        }
    })

    /** The host's part: an app that handles [intent] is installed. */
    private fun installHandler(intent: Intent) {
        // Only the activity part is filled in; the shadow package manager hands it back for
        // queries with an intent matching this one, so a query with another action or data finds
        // nothing.
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "handler.app"; name = "handler.app.Main" }
        }
        shadowOf(activity.packageManager).addResolveInfoForIntent(intent, info)
    }

    /** Shows the menu of the link that [text] is and picks its first item. */
    private fun pickFirstAction(type: LinkType, text: String): Intent {
        manager.showLinkMenu(type, text, anchor)
        // The shadow application remembers the last PopupWindow shown; the cast fails if the
        // menu's content is not a ListView.
        val list = shadowOf(activity.application).latestPopupWindow.contentView as ListView
        // A click at position 0 with no view and id 0 reaches the list's item-click listener, as a
        // tap on the first row would.
        list.performItemClick(null, 0, 0)
        // Takes the next Intent the activity started off the queue, or null when nothing was
        // started.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun phoneNumberDials() {
        installHandler(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "", null)))
        val intent = pickFirstAction(LinkType.Phone, "555-123-4567")
        assertEquals(Intent.ACTION_DIAL, intent.action)
        // The dashes of 555-123-4567 are dropped, so ten digits remain in the tel URI.
        assertEquals("tel:5551234567", intent.data.toString())
        assertEquals(listOf(DeepLinkAction.CALL_PHONE_NUMBER), actions)
    }

    @Test
    fun mailAddressStartsAMail() {
        installHandler(Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null)))
        val intent = pickFirstAction(LinkType.Email, "support@example.com")
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        // The address is the whole scheme-specific part of the mailto URI.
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
        // Only the package is installed and enabled; no resolve info is added for it.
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
        // Two rows here; row 0 is the navigate action, as the check of actions below shows.
        assertEquals(2, list.adapter.count)
        list.performItemClick(null, 0, 0)

        val intent = shadowOf(activity).nextStartedActivity
        // The intent names the map app's package explicitly.
        assertEquals("com.autonavi.minimap", intent.`package`)
        // A geo URI with empty coordinates and the address, unencoded, as the q query.
        assertEquals("geo:,?q=1 Main Street", intent.data.toString())
        assertEquals(listOf(DeepLinkAction.NAVIGATE_TO), actions)

        // A '#' would start a fragment if this text were parsed as a URI; the check below needs
        // the whole address, '#' and comma included, in the scheme-specific part.
        addresses.showLinkMenu(LinkType.Address, "Building 3#, 1 Main Street", anchor)
        (shadowOf(activity.application).latestPopupWindow.contentView as ListView).performItemClick(null, 0, 0)
        // The first pick's intent was already taken from the queue, so this reads the second.
        assertEquals(",?q=Building 3#, 1 Main Street", shadowOf(activity).nextStartedActivity.data!!.schemeSpecificPart)
    }

    /** The host's part: the car app and the travel engine, whose binder pool hands out its car and notion services. */
    private fun installTravelEngine(notions: MutableList<Notion>) {
        // Installs the car app and the travel engine as enabled packages with these long version
        // codes.
        for ((name, version) in listOf("com.oplus.ocar" to 13000001L, "com.oplus.travelengine" to 13000002L)) {
            shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                longVersionCode = version
                applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true }
            })
        }
        // The car app's ability-service intent resolves to a service in that package, so a
        // package-manager query for it finds one.
        val ability = Intent("com.oplus.ocar.ability.service.startservice").setPackage("com.oplus.ocar")
        shadowOf(activity.packageManager).addResolveInfoForIntent(ability, ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = "com.oplus.ocar"; name = "com.oplus.ocar.Ability" }
        })
        // The car service answers each feature query with true at once, on the calling thread, and
        // answers any API call with result 1.
        val car = object : IOCarService.Stub() {
            override fun naviFeatureAvailable(callback: IFeatureCallback) = callback.featureAvailable(true)
            override fun travelEngineFeatureAvailable(callback: IFeatureCallback) = callback.featureAvailable(true)
            override fun addressToCarFeatureAvailable(callback: IFeatureCallback) = callback.featureAvailable(true)
            override fun addressCollectFeatureAvailable(callback: IFeatureCallback) = callback.featureAvailable(true)
            override fun apiCall(apiName: String, bundle: Bundle, callback: IApiCallback) = callback.onResult(1, "", null)
        }
        val notion = object : INotionService.Stub() {
            // Each roamed notion is kept for the assertions and answered with 99.
            override fun roamNotion(callback: IRoamNotionCallback, notion: Notion) {
                notions.add(notion)
                callback.roamResult(99)
            }
        }
        val pool = object : IBinderPool.Stub() {
            // Binder code 1 gives the car service; every other code gives the notion service.
            override fun queryBinder(packageName: String, binderCode: Int): IBinder = if (binderCode == 1) car else notion
        }
        // Binding with the travel engine's RoamService intent connects to the pool, which then
        // hands out both services through queryBinder.
        shadowOf(activity.application).setComponentNameAndServiceForBindServiceForIntent(
            Intent("android.intent.action.RoamService").setPackage("com.oplus.travelengine"),
            ComponentName("com.oplus.travelengine", "com.oplus.travelengine.RoamService"), pool
        )
    }

    @Test
    fun addressIsSentToTheCarThroughTheTravelEngine() {
        // Synchronized because a notion may be added on a thread other than the test's while the
        // test polls.
        val notions = java.util.Collections.synchronizedList(ArrayList<Notion>())
        installTravelEngine(notions)
        val addresses = DeepLinkManager(activity, LinkTypeFilter.Builder().addLinkType(LinkType.Address).build(), object : DeepLinkItemClickListener {
            override fun onActionSelected(action: DeepLinkAction) {
                actions.add(action)
            }
        })
        addresses.showLinkMenu(LinkType.Address, "1 Main Street", anchor)
        // Runs the tasks queued on the main looper, among them Robolectric's delivery of the
        // service connection, before the menu is read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = shadowOf(activity.application).latestPopupWindow.contentView as ListView
        // Three rows with the travel engine present; row 0 is the send-to-car action, as the check
        // of actions below shows.
        assertEquals(3, list.adapter.count)
        list.performItemClick(null, 0, 0)

        // Waits up to five seconds for a toast, idling the main looper every 20 ms so work posted
        // back to it can run; if none comes, the assertions below fail.
        val end = System.currentTimeMillis() + 5_000
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf(DeepLinkAction.SEND_ADDRESS_TO_CAR), actions)
        // single() also fails unless exactly one notion was roamed.
        assertEquals(ActionType.OCAR_NAVI.name, notions.single().finalAction.action)
        // The address text travels as an AddressInfo under the address extra.
        assertEquals("1 Main Street", (notions.single().extras["address"] as AddressInfo).address)
        // The user is told of success by a toast with the send_success string.
        assertEquals(activity.getString(StringResources.send_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun menuOmitsActionsNoAppHandlesSoCopyComesFirst() {
        // No handler is installed for the dial intent, so the dial row is left out.
        manager.showLinkMenu(LinkType.Phone, "555-123-4567", anchor)
        val list = shadowOf(activity.application).latestPopupWindow.contentView as ListView
        // One row remains, and it is the copy action.
        assertEquals(1, list.adapter.count)
        list.performItemClick(null, 0, 0)
        assertEquals(listOf(DeepLinkAction.COPY_PHONE_NUMBER), actions)
        // Copying starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // The clipboard gets the digits only, as the dial URI does.
        assertEquals("5551234567", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun textIsALinkOnlyWhenWholeButContainsOneAnywhere() {
        // parse gives a type only when the whole text is one link.
        assertEquals(LinkType.Phone, manager.parse("5551234567"))
        assertEquals(LinkType.Email, manager.parse("support@example.com"))
        // A number inside a sentence keeps the text as a whole from being a link, yet containsLink
        // finds it, spaced digits and all.
        assertEquals(LinkType.None, manager.parse("Call 555 123 4567 now"))
        assertTrue(manager.containsLink("Call 555 123 4567 now"))
        assertFalse(manager.containsLink("no links here"))
    }

    @Test
    fun aNumberOrAddressGivenTwiceIsMarkedAtEachPlace() {
        val text = "5551234567 or 5551234567, www.example.com or www.example.com"
        val corner = PointF()
        val bounds = TextPointData(0, 0, text, true, corner, corner, corner, corner, 0)
        // The line runs from 100 to 100 + 60 - 1 = 159, its last character.
        val links = manager.buildLinkTextData(listOf(LineTextData(0, 100, 100 + text.length - 1, bounds, arrayListOf(), text, 0, 0)))
        // The expected list holds one entry per occurrence in text order, so a repeated link is
        // neither dropped nor merged.
        assertEquals(
            listOf(
                LinkTextData(100, 109, LinkType.Phone), LinkTextData(114, 123, LinkType.Phone),
                LinkTextData(126, 140, LinkType.Web), LinkTextData(145, 159, LinkType.Web),
            ),
            links
        )
    }
}
