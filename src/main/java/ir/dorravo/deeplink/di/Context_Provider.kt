/*
 * Returns the internal component's Context on each call, without caching; the launcher and
 * listener builders take it from here.
 */
package ir.dorravo.deeplink.di

import android.content.Context
import ir.dorravo.utils.common.di.Provider

internal object Context_Provider : Provider<Context> {
    override fun get(): Context {
        return DeeplinkComponentDependencies.metrixInternalComponent.context()
    }
}
