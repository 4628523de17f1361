/*
 * Returns the internal component's MetrixMoshi on each call; DeferredDeeplink_Provider gives it to
 * the NetworkCourier it builds.
 */
package ir.dorravo.deeplink.di

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.utils.common.di.Provider

internal object MetrixMoshi_Provider : Provider<MetrixMoshi> {
    override fun get(): MetrixMoshi {
        return DeeplinkComponentDependencies.metrixInternalComponent.metrixMoshi()
    }
}
