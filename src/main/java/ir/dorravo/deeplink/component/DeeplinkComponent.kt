/*
 * Declares what the deeplink module exposes: a DeeplinkLauncher, an AppManifest and a
 * DeferredDeeplink. It also declares field injection for MetrixApplinkActivity.
 */
package ir.dorravo.deeplink.component

import ir.dorravo.deeplink.AppManifest
import ir.dorravo.deeplink.DeeplinkLauncher
import ir.dorravo.deeplink.DeferredDeeplink
import ir.dorravo.deeplink.MetrixApplinkActivity
import ir.dorravo.internal.init.MetrixModuleComponent

internal interface DeeplinkComponent : MetrixModuleComponent {
    val deeplinkLauncher: DeeplinkLauncher
    val appManifest: AppManifest
    val deferredDeeplink: DeferredDeeplink
    fun inject(metrixApplinkActivity: MetrixApplinkActivity)
}
