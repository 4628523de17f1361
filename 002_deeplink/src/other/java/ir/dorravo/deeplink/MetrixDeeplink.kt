package ir.dorravo.deeplink

import android.util.Log
import ir.dorravo.deeplink.di.DeeplinkComponent
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuThread

object MetrixDeeplink {
    /**
     * Metrix universal deeplink callback.
     * Register a callback to get fired when a universal linking was opened by the user
     * @param callbackName the name of the callback intended to be called by user click
     * @param listener for receiving the data passed by deeplink
     */
    @JvmStatic
    fun setUniversalDeeplinkListener(callbackName: String, listener: UniversalDeeplinkListener) {
        cpuThread(
            CallbackRegistration(getDeeplinkOrFail("Unable to set deeplink listener")?.deeplinkHandler() ?: return, listener, callbackName)
        )
    }

    private fun getDeeplinkOrFail(failMessage: String): DeeplinkComponent? {
        return MetrixInternals.getComponent<DeeplinkComponent>()
            ?: run {
                if (!failMessage.isNullOrEmpty()) {
                    Log.e(
                        "Metrix Deeplink",
                        failMessage,
                        MetrixException("Unable to obtain the Metrix Deeplink component. This probably means Metrix initialization has failed.")
                    )
                }
                return null
            }
    }
}
