/*
 * Implements the component by passing each property to its matching provider object. The provider
 * is queried on every access and no result is stored, so whether callers share one instance is up
 * to each provider.
 */
package ir.dorravo.deeplink.component

import ir.dorravo.deeplink.AppManifest
import ir.dorravo.deeplink.AppManifest_Provider
import ir.dorravo.deeplink.ApplinkListener_Provider
import ir.dorravo.deeplink.DeeplinkLauncher
import ir.dorravo.deeplink.DeeplinkLauncher_Provider
import ir.dorravo.deeplink.DeferredDeeplink
import ir.dorravo.deeplink.DeferredDeeplink_Provider
import ir.dorravo.deeplink.MetrixApplinkActivity

internal class DeeplinkComponentImpl : DeeplinkComponent {
    override val deeplinkLauncher: DeeplinkLauncher
        get() = DeeplinkLauncher_Provider.get()
    override val appManifest: AppManifest
        get() = AppManifest_Provider.get()
    override val deferredDeeplink: DeferredDeeplink
        get() = DeferredDeeplink_Provider.get()

    /**
     * Sets only applinkListener. The activity must pass through here before it reads that field.
     */
    override fun inject(metrixApplinkActivity: MetrixApplinkActivity) {
        metrixApplinkActivity.applinkListener = ApplinkListener_Provider.get()
    }

    companion object
}
