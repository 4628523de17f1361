/*
 * Declares what the deeplink module exposes: accessors for the objects it uses and an inject
 * method that fills a MetrixApplinkActivity's fields. Because it extends MetrixModuleComponent, it
 * can be passed wherever that type is expected.
 */
package ir.dorravo.deeplink.di

import android.content.Context

import ir.dorravo.deeplink.AppManifest
import ir.dorravo.deeplink.DeeplinkLauncher
import ir.dorravo.deeplink.DeferredDeeplink
import ir.dorravo.deeplink.MetrixApplinkActivity
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.internal.utils.common.ManifestReader
import ir.dorravo.lifecycle.AppState
import ir.dorravo.lifecycle.Lifecycle
import ir.dorravo.referrer.Referrer
import ir.dorravo.referrer.internal.ReferrerLifecycle

internal interface DeeplinkComponent : MetrixModuleComponent {

    /**
     * The interface promises nothing about whether repeated calls return the same object; that
     * depends on the implementation.
     */
    fun context(): Context
    fun deeplinkLauncher(): DeeplinkLauncher
    fun appManifest(): AppManifest
    fun deferredDeeplink(): DeferredDeeplink
    fun appState(): AppState
    fun referrerLifecycle(): ReferrerLifecycle
    fun lifecycle(): Lifecycle
    fun metrixMoshi(): MetrixMoshi
    fun manifestReader(): ManifestReader
    fun referrer(): Referrer
    fun metrixStorage(): MetrixStorage

    fun inject(metrixApplinkActivity: MetrixApplinkActivity)
}
