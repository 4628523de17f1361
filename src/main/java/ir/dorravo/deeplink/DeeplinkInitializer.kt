/*
 * Builds the deeplink dependency graph from the referrer, lifecycle and internal components and
 * registers it with MetrixInternals during pre-initialization. Post-initialization then starts the
 * deferred deeplink check. preInitialize must run first, because postInitialize reads the lateinit
 * deeplinkComponent that it sets.
 */
package ir.dorravo.deeplink

import android.content.Context
import dagger.internal.Preconditions
import ir.dorravo.deeplink.di.DIDeeplinkComponent
import ir.dorravo.deeplink.di.DeeplinkComponent
import ir.dorravo.deeplink.internal.DeeplinkGlobals
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.di.MetrixInternalComponent
import ir.dorravo.internal.init.ComponentNotAvailableException
import ir.dorravo.internal.init.MetrixComponentInitializer
import ir.dorravo.lifecycle.di.LifecycleComponent
import ir.dorravo.referrer.di.ReferrerComponent

internal class DeeplinkInitializer : MetrixComponentInitializer() {
    lateinit var deeplinkComponent: DeeplinkComponent

    override fun preInitialize(context: Context) {
        // The referrer and lifecycle components must already be registered. A missing one aborts
        // with a ComponentNotAvailableException that names it.
        val referrerComponent = MetrixInternals.getComponent<ReferrerComponent>()
            ?: throw ComponentNotAvailableException("Referrer")
        val lifecycleComponent = MetrixInternals.getComponent<LifecycleComponent>()
            ?: throw ComponentNotAvailableException("Lifecycle")
        MetrixInternals.getComponent<MetrixInternalComponent>()?.let { internalComponent ->
            deeplinkComponent = DIDeeplinkComponent.builder()
                .metrixInternalComponent(internalComponent)
                .referrerComponent(referrerComponent)
                .lifecycleComponent(lifecycleComponent)
                .build().also { deeplinkComponent ->
                    deeplinkComponent.appManifest().extractManifestData()
                    // This runs only after extractManifestData returns, so if that call throws,
                    // the component is never registered.
                    MetrixInternals.registerComponent(
                        "Deeplink", DeeplinkComponent::class.java, deeplinkComponent
                    )
                    // Reads DeeplinkGlobals.appLinkingId at this point, after manifest extraction
                    // has run.
                    MetrixInternals.registerConfigId("Deeplink", DeeplinkGlobals.appLinkingId)
                }
        } ?: throw ComponentNotAvailableException("Internal")
    }

    override fun postInitialize(context: Context) {
        deeplinkComponent.deferredDeeplink().checkForDeferredDeeplink()
    }
}
