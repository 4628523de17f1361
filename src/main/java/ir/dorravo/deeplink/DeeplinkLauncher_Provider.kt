/*
 * Creates the shared DeeplinkLauncher from the Context_Provider context on the first get and
 * returns that same instance on every later call.
 */
package ir.dorravo.deeplink

import ir.dorravo.deeplink.di.Context_Provider
import ir.dorravo.utils.common.di.Provider

internal object DeeplinkLauncher_Provider : Provider<DeeplinkLauncher> {

    lateinit var instance: DeeplinkLauncher

    override fun get(): DeeplinkLauncher {
        if (!::instance.isInitialized) {
            instance = DeeplinkLauncher(Context_Provider.get())
        }
        return instance
    }

}
