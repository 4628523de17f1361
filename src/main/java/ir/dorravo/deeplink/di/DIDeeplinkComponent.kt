/*
 * Implements the deeplink module's component by handing each accessor call to the matching
 * provider's get(), so callers reach context, storage, lifecycle, referrer and deeplink objects
 * through one interface. The nested Builder writes the three upstream components into the shared
 * DeeplinkComponentDependencies object. build() itself sets and checks nothing, so any dependency
 * the builder never received stays uninitialized in that object.
 */
package ir.dorravo.deeplink.di

import android.content.Context

import ir.dorravo.deeplink.AppManifest
import ir.dorravo.deeplink.AppManifest_Provider
import ir.dorravo.deeplink.DeeplinkLauncher
import ir.dorravo.deeplink.DeeplinkLauncher_Provider
import ir.dorravo.deeplink.DeferredDeeplink
import ir.dorravo.deeplink.DeferredDeeplink_Provider
import ir.dorravo.deeplink.MetrixApplinkActivity
import ir.dorravo.deeplink.MetrixApplinkActivity_FieldsInjector
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.di.MetrixInternalComponent
import ir.dorravo.internal.utils.common.ManifestReader
import ir.dorravo.lifecycle.AppState
import ir.dorravo.lifecycle.Lifecycle
import ir.dorravo.lifecycle.di.LifecycleComponent
import ir.dorravo.referrer.Referrer
import ir.dorravo.referrer.di.ReferrerComponent
import ir.dorravo.referrer.internal.ReferrerLifecycle

/**
 * The private constructor leaves Builder.build() as the only way to get an instance.
 */
internal class DIDeeplinkComponent private constructor() : DeeplinkComponent {

    override fun context(): Context = Context_Provider.get()

    override fun deeplinkLauncher(): DeeplinkLauncher = DeeplinkLauncher_Provider.get()

    override fun appManifest(): AppManifest = AppManifest_Provider.get()

    override fun deferredDeeplink(): DeferredDeeplink = DeferredDeeplink_Provider.get()

    override fun appState(): AppState = AppState_Provider.get()

    override fun referrerLifecycle(): ReferrerLifecycle = ReferrerLifecycle_Provider.get()

    override fun lifecycle(): Lifecycle = Lifecycle_Provider.get()

    override fun metrixMoshi(): MetrixMoshi = MetrixMoshi_Provider.get()

    override fun manifestReader(): ManifestReader = ManifestReader_Provider.get()

    override fun referrer(): Referrer = Referrer_Provider.get()

    override fun metrixStorage(): MetrixStorage = MetrixStorage_Provider.get()

    /**
     * Delegates to the fields injector, which fills the given, already created activity's fields.
     */
    override fun inject(metrixApplinkActivity: MetrixApplinkActivity) {
        MetrixApplinkActivity_FieldsInjector.injectFields(metrixApplinkActivity)
    }

    /**
     * The Builder keeps no state of its own: each setter overwrites a process-wide field, so
     * setters called on two builders clash and the last call wins.
     */
    class Builder {
        fun metrixInternalComponent(metrixInternalComponent: MetrixInternalComponent): Builder {
            DeeplinkComponentDependencies.metrixInternalComponent = metrixInternalComponent
            return this
        }

        fun referrerComponent(referrerComponent: ReferrerComponent): Builder {
            DeeplinkComponentDependencies.referrerComponent = referrerComponent
            return this
        }

        fun lifecycleComponent(lifecycleComponent: LifecycleComponent): Builder {
            DeeplinkComponentDependencies.lifecycleComponent = lifecycleComponent
            return this
        }

        /**
         * Each call returns a new instance, but every instance reads the same shared dependencies.
         */
        fun build(): DeeplinkComponent = DIDeeplinkComponent()
    }

    companion object {
        /**
         * Entry point: returns a fresh Builder to chain the three setters on before build().
         */
        fun builder(): Builder = Builder()
    }
}
