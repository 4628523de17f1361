/*
 * Supplies ReferrerLifecycle by asking the referrer component held in
 * DeeplinkComponentDependencies on each get call.
 */
package ir.dorravo.deeplink.di

import ir.dorravo.referrer.internal.ReferrerLifecycle
import ir.dorravo.utils.common.di.Provider

internal object ReferrerLifecycle_Provider : Provider<ReferrerLifecycle> {
    override fun get(): ReferrerLifecycle {
        return DeeplinkComponentDependencies.referrerComponent.referrerLifecycle()
    }
}
