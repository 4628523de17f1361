package ir.dorravo.deeplink

/**
 * Receives the data of a CALLBACK deeplink whose target is the name this listener was set under.
 */
interface UniversalDeeplinkListener {
    fun onDeeplinkReceived(data: Map<String, String>)
}
