/*
 * Declares what the deeplink module exposes: field injection into MetrixApplinkActivity and access
 * to its config, launcher and referrer deeplink handler.
 */
package ir.dorravo.deeplink.di

import ir.dorravo.deeplink.DeeplinkConfig
import ir.dorravo.deeplink.MetrixApplinkActivity
import ir.dorravo.deeplink.ReferrerDeeplinkHandler
import ir.dorravo.deeplink.DeeplinkLauncher
import ir.dorravo.internal.init.MetrixModuleComponent

interface DeeplinkComponent : MetrixModuleComponent {
    fun inject(metrixApplinkActivity: MetrixApplinkActivity)
    val deeplinkConfig: DeeplinkConfig
    val applinkHandler: DeeplinkLauncher
    val deeplinkResolver: ReferrerDeeplinkHandler
}
