/*
 * Puts the listener into the launcher's map under its target, replacing any earlier entry.
 */
package ir.dorravo.deeplink

internal class ListenerRegistrationAction(private val launcher: DeeplinkLauncher, private val listener: UniversalDeeplinkListener, private val target: String) : () -> Unit {
    override fun invoke() {
        launcher.listeners[target] = listener
    }
}
