/*
 * Returns the internal component's MetrixStorage on each call; DeferredDeeplink_Provider passes it
 * to the DeferredDeeplink it builds.
 */
package ir.dorravo.deeplink.di

import ir.dorravo.internal.MetrixStorage
import ir.dorravo.utils.common.di.Provider

internal object MetrixStorage_Provider : Provider<MetrixStorage> {
    override fun get(): MetrixStorage {
        return DeeplinkComponentDependencies.metrixInternalComponent.metrixStorage()
    }
}
