/*
 * Holds the three upstream components as process-wide lateinit fields; reading one before it is
 * assigned throws UninitializedPropertyAccessException.
 */
package ir.dorravo.deeplink.di

import ir.dorravo.internal.di.MetrixInternalComponent
import ir.dorravo.lifecycle.di.LifecycleComponent
import ir.dorravo.referrer.di.ReferrerComponent

object DeeplinkComponentDependencies {
    lateinit var metrixInternalComponent: MetrixInternalComponent
    lateinit var referrerComponent: ReferrerComponent
    lateinit var lifecycleComponent: LifecycleComponent
}
