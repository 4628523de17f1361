/*
 * Holds shared components that must be assigned before providers read them; reading one unassigned
 * throws UninitializedPropertyAccessException.
 */
package ir.dorravo.deeplink.di

import ir.dorravo.di.CoreComponent
import ir.dorravo.lifecycle.di.LifecycleComponent
import ir.dorravo.referrer.di.ReferrerComponent

object ComponentHolder {
    internal lateinit var coreComponent: CoreComponent
    internal lateinit var referrerComponent: ReferrerComponent
    internal lateinit var lifecycleComponent: LifecycleComponent
}
