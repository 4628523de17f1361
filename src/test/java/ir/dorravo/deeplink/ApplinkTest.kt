/*
 * Drives MetrixApplinkActivity through Host.openLink with links whose metrix_deeplink_type and
 * metrix_deeplink_target parameters pick the launch, and checks what DeeplinkLauncher starts or
 * calls. In these cases only the pairs besides the metrix_ ones reach the target; the id,
 * campaign, type and target parameters are dropped. A link that cannot be carried out must start
 * exactly the host's launcher activity, and with no launcher it must start nothing and not crash.
 */
package ir.dorravo.deeplink

import android.content.ComponentName
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class ApplinkTest {
    /**
     * Base link with an id and a campaign parameter that each test extends; neither appears in
     * what is launched.
     */
    private val link = "https://app.example/x?metrix_deeplink_id=7&metrix_campaign=spring"

    @Before
    fun startApp() = Host.start()

    @Test
    fun urlLinkOpensItsTargetInsideTheAppWithTheOtherPairs() {
        Host.openLink("$link&metrix_deeplink_type=URL&metrix_deeplink_target=myapp://shop/item&color=red")
        // startedIntents drains the queue, so single() fails if the link started more or fewer
        // than one intent.
        val started = Host.startedIntents().single()
        assertEquals("myapp://shop/item?color=red", started.dataString)
        // The package is the app's own, as DeeplinkLauncher's URL path sets it.
        assertEquals(Host.app.packageName, started.`package`)

        // Encoding the target keeps its own query and fragment inside the one parameter value; the
        // appended pair must land between them.
        Host.openLink("$link&metrix_deeplink_type=URL&metrix_deeplink_target=${Uri.encode("myapp://shop/item?ref=ad#top")}&color=red")
        assertEquals("myapp://shop/item?ref=ad&color=red#top", Host.startedIntents().single().dataString)
    }

    @Test
    fun activityLinkStartsTheNamedActivityWithTheOtherPairsAsExtras() {
        Host.openLink("$link&metrix_deeplink_type=ACTIVITY&metrix_deeplink_target=${ShopActivity::class.java.name}&item=5")
        val started = Host.startedIntents().single()
        assertEquals(ShopActivity::class.java.name, started.component?.className)
        // Exactly one extra, so no metrix_ parameter leaks into the activity.
        assertEquals(setOf("item"), started.extras?.keySet())
        assertEquals("5", started.getStringExtra("item"))
    }

    @Test
    fun callbackLinkHandsTheOtherPairsToTheListenerOnTheUiThread() {
        var received: Map<String, String>? = null
        MetrixDeeplink.setUniversalDeeplinkListener("offers", object : UniversalDeeplinkListener {
            override fun onDeeplinkReceived(data: Map<String, String>) {
                // Checked inside the listener: the callback must arrive on the main looper.
                assertEquals(Looper.getMainLooper(), Looper.myLooper())
                received = data
            }
        })
        // Lets any queued work from setting the listener run before the link opens.
        Host.settle()
        Host.openLink("$link&metrix_deeplink_type=CALLBACK&metrix_deeplink_target=offers&code=SPRING")
        assertEquals(mapOf("code" to "SPRING"), received)
        // A handled callback starts no activity, not even the launcher.
        assertEquals(emptyList<Any>(), Host.startedIntents())
    }

    @Test
    fun everyBadLinkStartsTheAppsLauncher() {
        // Cases in order: no data, a non-http scheme, missing type, missing target, unknown type,
        // a URL no activity in the app resolves, an absent activity class, and a callback name
        // with no listener.
        val badLinks = listOf(
            null,
            "mailto:a@b.c",
            "https://app.example/x?metrix_deeplink_target=offers",
            "https://app.example/x?metrix_deeplink_type=CALLBACK",
            "https://app.example/x?metrix_deeplink_type=POPUP&metrix_deeplink_target=offers",
            "https://app.example/x?metrix_deeplink_type=URL&metrix_deeplink_target=other://nothing/here",
            "https://app.example/x?metrix_deeplink_type=ACTIVITY&metrix_deeplink_target=com.app.Missing",
            "https://app.example/x?metrix_deeplink_type=CALLBACK&metrix_deeplink_target=nobody",
        )
        for (badLink in badLinks) {
            Host.openLink(badLink)
            val started = Host.startedIntents().map { it.component?.className }
            // badLink is the failure message, naming which case broke.
            assertEquals(badLink, listOf(HostLauncherActivity::class.java.name), started)
        }
    }

    @Test
    fun withoutALauncherABadLinkStartsNothingAndDoesNotCrash() {
        // Without the launcher the fallback has nothing to start.
        shadowOf(Host.app.packageManager).removeActivity(ComponentName(Host.app, HostLauncherActivity::class.java))
        val crashes = Collections.synchronizedList(mutableListOf<Throwable>())
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects exceptions thrown on any thread during the open; the finally puts the original
        // handler back even if openLink throws.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            Host.openLink("mailto:a@b.c")
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), crashes.toList())
        assertEquals(emptyList<Any>(), Host.startedIntents())
    }
}
