/*
 * Dagger component that builds deeplink objects from bindings exposed by MetrixInternalComponent,
 * fills the applink activity's injected members and hands out the deeplink store and loader.
 */
package ir.dorravo.deeplink.di

import dagger.Component
import ir.dorravo.deeplink.AppLinkingLoader
import ir.dorravo.deeplink.DeeplinkStore
import ir.dorravo.deeplink.MetrixApplinkActivity
import ir.dorravo.internal.dagger.MetrixInternalComponent
import ir.dorravo.internal.init.MetrixModuleComponent

@Component(
    dependencies = [
        MetrixInternalComponent::class
    ]
)
interface DeeplinkComponent : MetrixModuleComponent {
    fun injectActivity(deeplinkActivity: MetrixApplinkActivity)
    fun deeplinkHandler(): DeeplinkStore
    fun deeplinkRegistry(): AppLinkingLoader
}
