/*
 * When invoked, puts the listener into the store under callbackName, replacing any earlier one.
 */
package ir.dorravo.deeplink

internal class CallbackRegistration(private val store: DeeplinkStore, private val listener: UniversalDeeplinkListener, private val callbackName: String) :
    (() -> Unit) {
    override fun invoke() {
        store.listeners[callbackName] = listener
    }
}
