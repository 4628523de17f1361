package ir.dorravo.deeplink

import android.util.Log
import ir.dorravo.deeplink.di.DeeplinkComponent
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuExecutor

object DeeplinkApi {
    private fun getDeeplinkOrFail(errorMessage: String): DeeplinkComponent? {
        val component = MetrixInternals.getComponent<DeeplinkComponent>()
        if (component == null && !MetrixInternals.developerMode && errorMessage.isNotEmpty()) {
            Log.e(
                "Metrix Deeplink",
                errorMessage,
                MetrixException("Unable to obtain the Metrix Deeplink component. This probably means Metrix initialization has failed.")
            )
        }
        return component
    }

    /**
     * Adds a listener to listen for the callback deeplinks calls
     * @param name The callback name of a callback deeplink.
     * @param listener The listener that receives the callback with specific callback name
     */
    fun setUniversalDeeplinkListener(name: String?, listener: UniversalDeeplinkListener?) {
        cpuExecutor {
            getDeeplinkOrFail("Unable to set deeplink listener")
                ?.deeplinkLauncher()
                ?.setUniversalDeepLinkListener(name, listener)
        }
    }

    /**
     * Subscribes the provided object for receiving deferred deeplink events.
     * @param listener the callback for receiving the deferred deeplink event.
     */
    fun setDeferredDeeplinkResponseListener(listener: OnMetrixDeferredDeeplinkListener?) {
        cpuExecutor {
            getDeeplinkOrFail("Unable to set deferred deeplink listener")
                ?.deferredDeeplink()
                ?.setMetrixDeferredDeeplinkListener(listener)
        }
    }
}
