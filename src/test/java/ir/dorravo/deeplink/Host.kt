package ir.dorravo.deeplink

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuExecutor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class HostLauncherActivity : Activity()
class ShopActivity : Activity()

/**
 * The host's part in tests and the example: the app that carries the library (its linking id,
 * its launcher and the activities its links name), and Android starting it, its activities and
 * the store's referrer broadcast.
 */
object Host {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Starts the app in a new process: the SDK's state of an earlier start is gone, and its stored
     * state too when [newInstall].
     */
    fun start(linkingId: String? = "app-linking-id", newInstall: Boolean = false) {
        if (newInstall) app.deleteSharedPreferences("metrix_storage")
        listOf(DeeplinkLauncher_Provider, DeferredDeeplink_Provider).forEach {
            it.javaClass.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        (MetrixInternals.javaClass.getDeclaredField("components").apply { isAccessible = true }
            .get(MetrixInternals) as MutableMap<*, *>).clear()
        MetrixInternals.configIds.clear()

        val packageManager = shadowOf(app.packageManager)
        packageManager.getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { linkingId?.let { putString("metrix_app_linkingId", it) } }
        val launcher = ComponentName(app, HostLauncherActivity::class.java)
        packageManager.addActivityIfNotPresent(launcher)
        packageManager.addIntentFilterForActivity(
            launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
        val shop = ComponentName(app, ShopActivity::class.java)
        packageManager.addActivityIfNotPresent(shop)
        packageManager.addIntentFilterForActivity(shop, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("myapp")
            addDataAuthority("shop", null)
        })
        shadowOf(app).checkActivities(true)

        ShadowContentResolver.reset()
        app.contentResolver.acquireContentProviderClient("${app.packageName}.metrixinitprovider")?.close()
        settle()
    }

    /** The user opens the link: Android starts the library's activity with it. */
    fun openLink(uri: String?) {
        val intent = Intent(Intent.ACTION_VIEW, uri?.let(Uri::parse))
        Robolectric.buildActivity(MetrixApplinkActivity::class.java, intent).create()
        settle()
    }

    /** The user brings one of the app's activities to the front. */
    fun resumeActivity() {
        Robolectric.buildActivity(HostLauncherActivity::class.java).setup()
        settle()
    }

    /** The store sends the install referrer to the app. */
    fun sendReferrer(referrer: String) {
        app.sendBroadcast(
            Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName).putExtra("referrer", referrer)
        )
        settle()
    }

    /** The intents the app has started since the last call. */
    fun startedIntents(): List<Intent> =
        generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /**
     * Runs the SDK's background and main-thread work until [done], or for a short while when
     * nothing is awaited.
     */
    fun settle(done: (() -> Boolean)? = null) {
        val deadline = System.currentTimeMillis() + if (done == null) 300 else 5000
        while (System.currentTimeMillis() < deadline) {
            val cpuIdle = CountDownLatch(1)
            cpuExecutor { cpuIdle.countDown() }
            cpuIdle.await(1, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idle()
            if (done?.invoke() == true) return
            Thread.sleep(10)
        }
    }
}
