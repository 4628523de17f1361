/*
 * Holds three components that must be assigned before any is first read. An early read throws
 * UninitializedPropertyAccessException.
 */
package ir.dorravo.deeplink.component

import ir.dorravo.di.CoreComponent
import ir.dorravo.lifecycle.di.LifecycleComponent
import ir.dorravo.referrer.di.ReferrerComponent

internal object ComponentHolder {
    lateinit var coreComponent: CoreComponent
    lateinit var referrerComponent: ReferrerComponent
    lateinit var lifecycleComponent: LifecycleComponent
}
