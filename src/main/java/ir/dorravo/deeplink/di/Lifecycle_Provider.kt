/*
 * Returns the lifecycle component's Lifecycle on each call; this object keeps no copy of it.
 */
package ir.dorravo.deeplink.di

import ir.dorravo.lifecycle.Lifecycle
import ir.dorravo.utils.common.di.Provider

internal object Lifecycle_Provider : Provider<Lifecycle> {
    override fun get(): Lifecycle {
        return DeeplinkComponentDependencies.lifecycleComponent.lifecycle()
    }
}
