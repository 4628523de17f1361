/*
 * Lazily builds a single ReferrerDeeplinkHandler on the first get, gathering its service,
 * referrer, lifecycle, launcher and storage dependencies from ComponentHolder and the other
 * providers, and returns that same instance on every later call.
 */
package ir.dorravo.deeplink

import ir.dorravo.deeplink.api.DeeplinkService
import ir.dorravo.deeplink.api.DeeplinkServiceProvider
import ir.dorravo.deeplink.di.ComponentHolder
import ir.dorravo.lifecycle.AppState
import ir.dorravo.lifecycle.Lifecycle
import ir.dorravo.referrer.Referrer
import ir.dorravo.referrer.internal.ReferrerLifecycle
import ir.dorravo.utils.common.di.Provider

internal object ReferrerDeeplinkHandlerProvider : Provider<ReferrerDeeplinkHandler> {

    /**
     * Writable from outside the object, so an instance assigned here directly is returned by get
     * without one being built.
     */
    lateinit var instance: ReferrerDeeplinkHandler

    override fun get(): ReferrerDeeplinkHandler {
        if (!::instance.isInitialized) {
            val networkCourier: DeeplinkService = DeeplinkServiceProvider.get()
            val referrerLifecycle: ReferrerLifecycle = ComponentHolder.referrerComponent.referrerLifecycle()
            val referrer: Referrer = ComponentHolder.referrerComponent.referrer()
            val appState: AppState = ComponentHolder.lifecycleComponent.appState()
            val deeplinkLauncher: DeeplinkLauncher = DeeplinkLauncherProvider.get()
            val lifecycle: Lifecycle = ComponentHolder.lifecycleComponent.lifecycle()

            instance = ReferrerDeeplinkHandler(
                networkCourier,
                referrerLifecycle,
                referrer,
                appState,
                deeplinkLauncher,
                lifecycle,
                ComponentHolder.coreComponent.metrixStorage()
            )
        }
        return instance
    }

}
