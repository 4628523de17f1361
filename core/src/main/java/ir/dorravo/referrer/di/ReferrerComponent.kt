/*
 * Creates one Referrer and one ReferrerLifecycle bound to it, so referrers recorded through the
 * lifecycle are what referrer() returns.
 */
package ir.dorravo.referrer.di

import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.referrer.Referrer
import ir.dorravo.referrer.internal.ReferrerLifecycle

class ReferrerComponent : MetrixModuleComponent {
    private val referrer = Referrer()
    private val referrerLifecycle = ReferrerLifecycle(referrer)

    fun referrer(): Referrer = referrer
    fun referrerLifecycle(): ReferrerLifecycle = referrerLifecycle
}
