/*
 * Checks that the metrix_app_linkingId meta-data entry decides whether the deeplink module
 * registers, with the id kept under Deeplink in configIds, and that without it each MetrixDeeplink
 * call only logs.
 */
package ir.dorravo.deeplink

import ir.dorravo.deeplink.di.DeeplinkComponent
import ir.dorravo.internal.MetrixInternals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun withTheLinkingIdTheModuleIsRegisteredWithItsConfigId() {
        Host.start(linkingId = "my-linking-id")
        assertNotNull(MetrixInternals.getComponent<DeeplinkComponent>())
        assertEquals("my-linking-id", MetrixInternals.configIds["Deeplink"])
    }

    @Test
    fun withoutTheLinkingIdTheModuleIsNotRegisteredAndItsCallsOnlyLog() {
        Host.start(linkingId = null)
        assertNull(MetrixInternals.getComponent<DeeplinkComponent>())
        assertNull(MetrixInternals.configIds["Deeplink"])

        // Both calls take null arguments; only the absent module should matter, giving one log
        // line each, in call order.
        MetrixDeeplink.setUniversalDeeplinkListener("offers", null)
        MetrixDeeplink.setDeferredDeeplinkResponseListener(null)
        // Lets any queued logging run before the logs are read.
        Host.settle()
        assertEquals(
            listOf("Unable to set deeplink listener", "Unable to set deferred deeplink listener"),
            ShadowLog.getLogsForTag("Metrix Deeplink").map { it.msg }
        )
    }
}
