/*
 * Runs the SDK as a host app would and prints what it did, steered by the uri, callback and
 * referrer system properties. A referrer starts a local DeeplinkServer, points the SDK at it,
 * resumes an activity, sets a deferred listener answering true and sends the referrer; a uri is
 * then opened, after a callback listener is set if a name is given. Finally it prints the deeplink
 * and SDK log lines and every intent started.
 */
package ir.dorravo.deeplink

import android.content.Intent
import ir.dorravo.deeplink.di.DeeplinkComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.network.ServiceGenerator
import ir.dorravo.stubs.DeeplinkServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The README's start command. The app starts with the SDK; then the user opens -Duri in
 * MetrixApplinkActivity (-Dcallback=NAME first sets a listener under NAME), or the store sends
 * -Dreferrer while the deeplink server's stand-in runs. It prints what the SDK did.
 */
@RunWith(RobolectricTestRunner::class)
class DeeplinkExample {
    @Test
    fun run() {
        val uri: String? = System.getProperty("uri")
        val callback: String? = System.getProperty("callback")
        val referrer: String? = System.getProperty("referrer")
        val server = referrer?.let { DeeplinkServer() }
        // Set before Host.start, so the SDK is configured with the local server from its first
        // start.
        server?.let { System.setProperty(ServiceGenerator.BASE_URL_PROPERTY, it.baseUrl) }

        Host.start()
        // StartTest shows this depends on the linking id that Host.start puts in the manifest
        // meta-data.
        val registered = MetrixInternals.getComponent<DeeplinkComponent>() != null
        println("SDK started, deeplink module ${if (registered) "registered" else "unavailable"}")
        callback?.let { name ->
            MetrixDeeplink.setUniversalDeeplinkListener(name, object : UniversalDeeplinkListener {
                override fun onDeeplinkReceived(data: Map<String, String>) =
                    println("callback '$name' received $data")
            })
        }
        if (server != null) {
            // The deferred fetch waits for a resumed activity, so one is resumed before the
            // referrer goes out.
            Host.resumeActivity()
            var answered = false
            MetrixDeeplink.setDeferredDeeplinkResponseListener(object : OnMetrixDeferredDeeplinkListener {
                override fun launchReceivedDeeplink(deeplink: MetrixDeeplinkModel): Boolean {
                    println("deferred deeplink received: $deeplink; answering true")
                    answered = true
                    return true
                }
            })
            println("store sends referrer $referrer")
            Host.sendReferrer(referrer!!)
            // Waits up to five seconds for the listener, then a short settle lets the launch it
            // approved run.
            Host.settle { answered }
            Host.settle()
            server.close()
        }
        uri?.let {
            println("user opens $it")
            Host.openLink(it)
        }
        // Neither property given: print how to use it.
        if (uri == null && referrer == null) println("give -Duri=LINK [-Dcallback=NAME] or -Dreferrer=REFERRER")

        // Only the first line of each message is printed.
        ShadowLog.getLogs().filter { it.tag == "Univ. Deeplink" || it.tag.startsWith("Metrix") }
            .forEach { println("log ${it.tag}: ${it.msg.lineSequence().first()}") }
        Host.startedIntents().forEach { println("started ${describe(it)}") }
    }

    private fun describe(intent: Intent): String {
        val extras = intent.extras?.let { bundle -> bundle.keySet().associateWith { bundle.getString(it) } }
        // Marks the fallback launch of the host's launcher; extras whose value is not a string
        // print as null.
        val launcher = if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) " (the app's launcher)" else ""
        return "${intent.component?.className ?: intent.dataString}$launcher extras=${extras ?: "{}"}"
    }
}
