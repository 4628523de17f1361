/*
 * Lazily builds and then returns one shared DeeplinkService.
 */
package ir.dorravo.deeplink.api

import ir.dorravo.deeplink.di.ComponentHolder
import ir.dorravo.utils.common.di.Provider

internal object DeeplinkServiceProvider : Provider<DeeplinkService> {

    lateinit var instance: DeeplinkService

    override fun get(): DeeplinkService {
        if (!::instance.isInitialized) {
            // The first call needs ComponentHolder.coreComponent already assigned, or the lateinit
            // access throws.
            instance = DeeplinkService(ComponentHolder.coreComponent.metrixMoshi())
        }
        return instance
    }
}
