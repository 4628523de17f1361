/*
 * Dagger component that builds deeplink objects from what the internal, referrer and lifecycle
 * components expose. It hands out three of those objects and injects the applink activity's
 * fields.
 */
package ir.dorravo.deeplink.component

import dagger.Component
import ir.dorravo.deeplink.DeeplinkLauncher
import ir.dorravo.deeplink.DeeplinkLinkResolver
import ir.dorravo.deeplink.DeferredDeeplinkHandler
import ir.dorravo.deeplink.MetrixApplinkActivity
import ir.dorravo.internal.dagger.MetrixInternalComponent
import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.lifecycle.dagger.LifecycleComponent
import ir.dorravo.referrer.dagger.ReferrerComponent

/**
 * When building this component, Dagger needs an instance of each of the three dependency
 * components.
 */
@Component(
    dependencies = [MetrixInternalComponent::class, ReferrerComponent::class, LifecycleComponent::class]
)
internal interface DeeplinkComponent : MetrixModuleComponent {

    fun getDeeplinkHandler(): DeeplinkLauncher
    fun getDeeplinkRepository(): DeeplinkLinkResolver
    fun getDeeplinkManager(): DeferredDeeplinkHandler

    // Deeplink dependency injection ->
    fun inject(activity: MetrixApplinkActivity)
    // <-
}
