/*
 * Returns the Referrer held by the referrer component, the same list its ReferrerLifecycle appends
 * each received referrer to.
 */
package ir.dorravo.deeplink.di

import ir.dorravo.referrer.Referrer
import ir.dorravo.utils.common.di.Provider

internal object Referrer_Provider : Provider<Referrer> {
    override fun get(): Referrer {
        return DeeplinkComponentDependencies.referrerComponent.referrer()
    }
}
