/*
 * Creates one AppState and the Lifecycle that updates it, so both accessors share that same state.
 */
package ir.dorravo.lifecycle.di

import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.lifecycle.AppState
import ir.dorravo.lifecycle.Lifecycle

class LifecycleComponent : MetrixModuleComponent {
    private val appState = AppState()
    private val lifecycle = Lifecycle(appState)

    fun appState(): AppState = appState
    fun lifecycle(): Lifecycle = lifecycle
}
