package ir.dorravo.deeplink

import ir.dorravo.utils.common.rx.justDo

internal class ReferrerDeeplinkAction(
    private val deferredDeeplink: DeferredDeeplink,
) : () -> Unit {
    override fun invoke() {
        // Entries with a null referrer are skipped.
        val referrers = deferredDeeplink.referrerStore.allReferrerData
        referrers.forEach { referrerInfo ->
            val referrer = referrerInfo.referrer ?: return@forEach
            // Handle the referrer now if the app is on foreground, otherwise once an activity resumes
            if (deferredDeeplink.lifecycle.onForeground) {
                deferredDeeplink.handleReferrer(referrer)
            } else {
                // In the background, each referrer waits for the next activity resume, with its
                // own subscription.
                justDo(deferredDeeplink.activityLifecycle.onActivityResumed()) {
                    deferredDeeplink.handleReferrer(referrer)
                }
            }
        }
    }
}
