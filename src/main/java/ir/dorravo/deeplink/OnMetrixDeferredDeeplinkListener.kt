package ir.dorravo.deeplink

/**
 * Receives the deferred deeplink fetched for this install.
 */
interface OnMetrixDeferredDeeplinkListener {
    /**
     * @return true to launch the deeplink, false to leave it.
     */
    fun launchReceivedDeeplink(deeplink: MetrixDeeplinkModel): Boolean
}
