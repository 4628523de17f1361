/*
 * For each stored referrer entry that has a referrer string, passes it to handleReferrer right
 * away when the app is in the foreground, or through justDo on the onActivityResumed stream
 * otherwise; handleReferrer itself returns early on every call after its first.
 */
package ir.dorravo.deeplink

import ir.dorravo.utils.common.rx.justDo

class ReferrerDataProcessor(
    private val handler: ReferrerDeeplinkHandler
) : () -> Unit {
    override fun invoke() {
        handler.referrer.getAllReferrerData()
            .forEach {
                // if referrer isn't available just do nothing.
                val referrer = it.referrer ?: return@forEach
                handler.let { referrerHandler ->
                    if (referrerHandler.appState.onForeground) {
                        referrerHandler.handleReferrer(referrer)
                    } else {
                        referrerHandler.lifecycle
                            .onActivityResumed()
                            .justDo { referrerHandler.handleReferrer(referrer) }
                    }
                }
            }
    }
}
