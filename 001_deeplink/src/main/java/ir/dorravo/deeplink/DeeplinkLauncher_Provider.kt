package ir.dorravo.deeplink

import ir.dorravo.deeplink.di.ComponentHolder
import ir.dorravo.utils.common.di.Provider

internal object DeeplinkLauncherProvider : Provider<DeeplinkLauncher> {

    lateinit var instance: DeeplinkLauncher

    /**
     * Creates the launcher on the first call and returns that same instance afterwards.
     */
    override fun get(): DeeplinkLauncher {
        if (!::instance.isInitialized) {
            instance = DeeplinkLauncher(ComponentHolder.coreComponent.context())
        }
        return instance
    }

}
