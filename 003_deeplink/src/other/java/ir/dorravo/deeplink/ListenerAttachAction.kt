/*
 * Attaches the listener to the handler, then retries delivery in case a model has already arrived.
 */
package ir.dorravo.deeplink

internal class ListenerAttachAction(
    private val handler: DeferredDeeplinkHandler,
    private val listener: OnMetrixDeferredDeeplinkListener,
) : () -> Unit {
    override fun invoke() {
        handler.listener = listener
        handler.tryLaunchPending()
    }
}
