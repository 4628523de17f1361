package ir.dorravo.deeplink

import ir.dorravo.deeplink.di.Context_Provider
import ir.dorravo.utils.common.di.Provider

internal object ApplinkListener_Provider : Provider<ApplinkListener> {
    /**
     * The launcher is the shared one, so callback listeners set through MetrixDeeplink are found.
     */
    override fun get(): ApplinkListener {
        return ApplinkListener(Context_Provider.get(), DeeplinkBuilder(), DeeplinkLauncher_Provider.get())
    }
}
