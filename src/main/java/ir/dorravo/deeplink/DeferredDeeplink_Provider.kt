package ir.dorravo.deeplink

import ir.dorravo.deeplink.di.AppState_Provider
import ir.dorravo.deeplink.di.Lifecycle_Provider
import ir.dorravo.deeplink.di.MetrixMoshi_Provider
import ir.dorravo.deeplink.di.MetrixStorage_Provider
import ir.dorravo.deeplink.di.ReferrerLifecycle_Provider
import ir.dorravo.deeplink.di.Referrer_Provider
import ir.dorravo.deeplink.network.NetworkCourier
import ir.dorravo.utils.common.di.Provider

internal object DeferredDeeplink_Provider : Provider<DeferredDeeplink> {

    lateinit var instance: DeferredDeeplink

    /**
     * Creates the deferred deeplink on the first call and returns that same instance afterwards,
     * so its listener and fetched model are kept.
     */
    override fun get(): DeferredDeeplink {
        if (!::instance.isInitialized) {
            instance = DeferredDeeplink(
                NetworkCourier(MetrixMoshi_Provider.get()),
                ReferrerLifecycle_Provider.get(),
                Referrer_Provider.get(),
                AppState_Provider.get(),
                DeeplinkLauncher_Provider.get(),
                Lifecycle_Provider.get(),
                MetrixStorage_Provider.get()
            )
        }
        return instance
    }
}
