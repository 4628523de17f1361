/*
 * Hands out the lifecycle component's AppState on each call; nothing is cached here.
 */
package ir.dorravo.deeplink.di

import ir.dorravo.lifecycle.AppState
import ir.dorravo.utils.common.di.Provider

internal object AppState_Provider : Provider<AppState> {
    override fun get(): AppState {
        return DeeplinkComponentDependencies.lifecycleComponent.appState()
    }
}
