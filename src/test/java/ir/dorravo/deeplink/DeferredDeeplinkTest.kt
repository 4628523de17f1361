/*
 * Tests the deferred deeplink: the store's referrer, sent through Host.sendReferrer, names a
 * deeplink id that the SDK fetches from a local DeeplinkServer and hands to the deferred listener
 * on the main looper. A fetch happens only for a referrer marked is_metrix_deeplink=true that also
 * has a metrix_deeplink_id key, only once an activity has resumed, and only for the first referrer
 * of an install. True from the listener launches the deeplink; false leaves it.
 */
package ir.dorravo.deeplink

import android.net.Uri
import android.os.Looper
import ir.dorravo.internal.network.ServiceGenerator
import ir.dorravo.stubs.DeeplinkServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DeferredDeeplinkTest {
    /**
     * JUnit builds a new test instance per test, so every test has its own server and request
     * count.
     */
    private val server = DeeplinkServer()
    private val received = mutableListOf<MetrixDeeplinkModel>()
    /**
     * The model the tests expect the server to return for id 42.
     */
    private val shop = MetrixDeeplinkModel(MetrixDeeplinkType.ACTIVITY, ShopActivity::class.java.name, mapOf("item" to "5"))

    /** A referrer as a store sends it: URL-encoded. */
    private fun referrer(plain: String) = Uri.encode(plain)

    /**
     * Records each deeplink handed over and answers with launch; the looper check fails the test
     * if the call is not on the main thread.
     */
    private fun setListener(launch: Boolean) {
        MetrixDeeplink.setDeferredDeeplinkResponseListener(object : OnMetrixDeferredDeeplinkListener {
            override fun launchReceivedDeeplink(deeplink: MetrixDeeplinkModel): Boolean {
                assertEquals(Looper.getMainLooper(), Looper.myLooper())
                received += deeplink
                return launch
            }
        })
    }

    @Before
    fun pointTheSdkAtTheStandIn() {
        // Set before each test's Host.start so the SDK sends its fetch to this server.
        System.setProperty(ServiceGenerator.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After
    fun stopTheStandIn() {
        System.clearProperty(ServiceGenerator.BASE_URL_PROPERTY)
        server.close()
    }

    @Test
    fun theReferrersDeeplinkReachesTheListenerAndIsLaunchedWhenItAnswersTrue() {
        Host.start()
        Host.resumeActivity()
        setListener(launch = true)
        Host.sendReferrer(referrer("is_metrix_deeplink=true&metrix_deeplink_id=42"))
        // Waits for the listener, then settles again so the approved launch runs.
        Host.settle { received.isNotEmpty() }
        Host.settle()
        assertEquals(listOf(shop), received)
        val started = Host.startedIntents().single()
        assertEquals(ShopActivity::class.java.name, started.component?.className)
        assertEquals("5", started.getStringExtra("item"))
    }

    @Test
    fun aListenerSetAfterTheFetchGetsTheDeeplinkAndFalseLaunchesNothing() {
        Host.start()
        Host.resumeActivity()
        Host.sendReferrer(referrer("is_metrix_deeplink=true&metrix_deeplink_id=42"))
        // The fetch finishes before any listener exists; the later listener still receives the
        // kept model.
        Host.settle { server.requestCount == 1 }
        Host.settle()
        setListener(launch = false)
        Host.settle { received.isNotEmpty() }
        Host.settle()
        assertEquals(listOf(shop), received)
        assertEquals(emptyList<Any>(), Host.startedIntents())
    }

    @Test
    fun inTheBackgroundTheCheckWaitsForAnActivityToResume() {
        Host.start()
        Host.sendReferrer(referrer("is_metrix_deeplink=true&metrix_deeplink_id=42"))
        // With no activity resumed yet, the referrer is held and nothing is fetched.
        assertEquals(0, server.requestCount)
        Host.resumeActivity()
        Host.settle { server.requestCount == 1 }
        assertEquals(1, server.requestCount)
    }

    @Test
    fun onlyAReferrerWithBothMarkersAndAnIdIsFetched() {
        // Only the last one has the marker set to true and metrix_deeplink_id as a key; the third
        // has that name only as a value.
        val referrers = listOf(
            "metrix_deeplink_id=42",
            "is_metrix_deeplink=false&metrix_deeplink_id=42",
            "is_metrix_deeplink=true&utm_source=metrix_deeplink_id",
            "is_metrix_deeplink=true&metrix_deeplink_id=42",
        )
        for (plain in referrers) {
            // newInstall clears stored state, so every referrer is the first one of its install.
            Host.start(newInstall = true)
            Host.resumeActivity()
            Host.sendReferrer(referrer(plain))
        }
        Host.settle { server.requestCount > 0 }
        assertEquals(1, server.requestCount)
    }

    @Test
    fun aReferrerIsCheckedOncePerInstall() {
        Host.start()
        Host.resumeActivity()
        // A referrer without markers still uses up the install's one check; the second start keeps
        // stored state, so the marked referrer is not fetched.
        Host.sendReferrer(referrer("utm_source=ads"))
        Host.start()
        Host.resumeActivity()
        Host.sendReferrer(referrer("is_metrix_deeplink=true&metrix_deeplink_id=42"))
        assertEquals(0, server.requestCount)
    }

    @Test
    fun anUnknownIdOrAFailedRequestOnlyLogs() {
        val fetchErrors = { ShadowLog.getLogsForTag("Univ. Deeplink").count { it.msg.startsWith("Error trying to retrieve") } }
        // First attempt: id 99 is absent from the server's data, giving 404; second: port 1 on the
        // local machine, where the test expects the connection to fail.
        for ((attempt, baseUrl) in listOf(server.baseUrl, "http://127.0.0.1:1/").withIndex()) {
            System.setProperty(ServiceGenerator.BASE_URL_PROPERTY, baseUrl)
            Host.start(newInstall = true)
            Host.resumeActivity()
            setListener(launch = true)
            Host.sendReferrer(referrer("is_metrix_deeplink=true&metrix_deeplink_id=99"))
            // Waits until this attempt has added its own error line, one more than the attempt
            // index.
            Host.settle { fetchErrors() > attempt }
        }
        assertEquals(2, fetchErrors())
        assertEquals(emptyList<Any>(), received)
        assertEquals(emptyList<Any>(), Host.startedIntents())
    }
}
