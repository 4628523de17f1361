/*
 * Implements DeeplinkComponent by forwarding each member to a holder or provider object, keeping
 * no state of its own.
 */
package ir.dorravo.deeplink.di

import ir.dorravo.deeplink.DeeplinkConfig
import ir.dorravo.deeplink.DeeplinkConfigHolder
import ir.dorravo.deeplink.DeeplinkLauncher
import ir.dorravo.deeplink.DeeplinkLauncherProvider
import ir.dorravo.deeplink.DeeplinkManagerHolder
import ir.dorravo.deeplink.MetrixApplinkActivity
import ir.dorravo.deeplink.ReferrerDeeplinkHandler
import ir.dorravo.deeplink.ReferrerDeeplinkHandlerProvider

class DeeplinkComponentImpl : DeeplinkComponent {

    override fun inject(metrixApplinkActivity: MetrixApplinkActivity) {
        // Injection consists only of assigning the manager from DeeplinkManagerHolder.
        metrixApplinkActivity.deeplinkManager = DeeplinkManagerHolder.get()
    }

    /**
     * Custom getters have no backing field, so every read calls the holder's get again.
     */
    override val deeplinkConfig: DeeplinkConfig
        get() = DeeplinkConfigHolder.get()

    override val applinkHandler: DeeplinkLauncher
        get() = DeeplinkLauncherProvider.get()

    override val deeplinkResolver: ReferrerDeeplinkHandler
        get() = ReferrerDeeplinkHandlerProvider.get()

    companion object

}
