/*
 * Starts the deferred deeplink fetch from the stored referrer, right away in the foreground and
 * otherwise on activity resume. It does nothing when there is no referrer.
 */
package ir.dorravo.deeplink

import ir.dorravo.utils.rx.justDo

internal class ReferrerCheckAction(private val handler: DeferredDeeplinkHandler) : () -> Unit {
    override fun invoke() {
        handler.referrer.getReferrerData().referrer?.let { referrer ->
            if (handler.appState.onForeground) {
                handler.fetchDeeplink(referrer)
            } else {
                handler.lifecycle.onActivityResumed().justDo {
                    handler.fetchDeeplink(referrer)
                }
            }
        }
    }
}
