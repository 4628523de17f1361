package ir.dorravo.deeplink

import android.content.Context
import dagger.internal.Preconditions
import ir.dorravo.deeplink.config.DeeplinkConfig
import ir.dorravo.deeplink.di.DaggerDeeplinkComponent
import ir.dorravo.deeplink.di.DeeplinkComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.dagger.MetrixInternalComponent
import ir.dorravo.internal.init.ComponentNotAvailableException
import ir.dorravo.internal.init.MetrixComponentInitializer

internal class DeeplinkInitializer : MetrixComponentInitializer() {
    lateinit var deeplinkComponent: DeeplinkComponent

    override fun preInitialize(context: Context) {
        MetrixInternals.getComponent<MetrixInternalComponent>()?.let { internalComponent ->
            deeplinkComponent = DaggerDeeplinkComponent.builder()
                .injectParent(internalComponent)
                .build().also { deeplinkComponent ->
                    deeplinkComponent.deeplinkRegistry().loadAppLinkingId()
                    MetrixInternals.registerComponent(
                        "Deeplink", DeeplinkComponent::class.java, deeplinkComponent
                    )
                    MetrixInternals.registerConfigId("Deeplink", DeeplinkConfig.appLinkingId)
                }
        } ?: throw ComponentNotAvailableException("Internal")
    }

    override fun postInitialize(context: Context) {
    }
}
