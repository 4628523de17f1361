/*
 * Turns install referrer data into a deferred deep link. It waits for referrer data, pulls a
 * deeplink id from a referrer string marked as a deep link, and fetches the deeplink model over
 * the network. The model is held until a listener is set, so the fetch and the listener
 * registration can finish in either order. The listener is called on the UI executor, and the
 * launch runs on the CPU executor only if the listener returns true. A stored flag limits the
 * whole check to a single attempt.
 */
package ir.dorravo.deeplink

import android.net.Uri

import ir.dorravo.deeplink.network.NetworkCourier
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.uiExecutor
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.utils.common.callBy
import ir.dorravo.internal.utils.common.rx.justDo
import ir.dorravo.lifecycle.AppState
import ir.dorravo.lifecycle.Lifecycle
import ir.dorravo.referrer.Referrer
import ir.dorravo.referrer.internal.ReferrerLifecycle

internal class DeferredDeeplink(
    private val networkCourier: NetworkCourier,
    private val referrerLifecycle: ReferrerLifecycle,
    private val referrer: Referrer,
    private val appState: AppState,
    private val deeplinkLauncher: DeeplinkLauncher,
    private val lifecycle: Lifecycle,
    metrixStorage: MetrixStorage,
) {
    /**
     * Set before any parsing or request, so a referrer with no id or a failed fetch still uses up
     * the single check.
     */
    private var referrerChecked by metrixStorage.storedBoolean("referrer_metrix_deeplink_checked", false)

    private var metrixDeeplink: MetrixDeeplinkModel? = null
    private var deeplinkListener: OnMetrixDeferredDeeplinkListener? = null

    private fun referrerReceived(referrer: String) {
        // While the app is in the background, wait for an activity to resume before checking
        if (appState.onForeground) {
            // App is in the foreground, so we can check for deeplink
            checkForDeeplink(referrer)
        } else {
            // The check runs on the next activity resume, so a background app does not launch
            // anything until it has a visible activity.
            lifecycle.onActivityResumed().justDo { checkForDeeplink(referrer) }
        }
    }

    private fun checkForDeeplink(referrer: String) {
        // Only check for deeplink once
        if (!referrerChecked) {
            // Marked here, so if several referrer sources reach this method, only the first one is
            // parsed and fetched.
            referrerChecked = true
            val deeplinkId = parseDeeplinkId(referrer)
            deeplinkId?.let { dId ->
                callBy(
                    networkCourier.getMetrixDeeplink(dId),
                    { deeplink ->
                        metrixDeeplink = deeplink
                        callListenerIfNeeded()
                    },
                    {
                        Mlog.error("Univ. Deeplink", "Error trying to retrieve deeplink data", it)
                    },
                )
            }
        }
    }

    private fun parseDeeplinkId(referrer: String): String? {
        // For example, a decoded "a=1&is_metrix_deeplink=true&metrix_deeplink_id=abc" passes the
        // check below and yields "abc".
        val referrerDecoded = Uri.decode(referrer)

        referrerDecoded.takeIf { it.isMetrixDeeplink() }?.let {
            try {
                val split = referrerDecoded.split("&")
                // substringAfter cuts at the first "=", so an id that contains "=" keeps its later
                // part.
                return split.firstOrNull { str ->
                    str.startsWith("$METRIX_DEEPLINK_ID_KEY=")
                }?.substringAfter("=")
            } catch (ex: Exception) {
                Mlog.error.withError(ex).withTag("Univ. Deeplink").log()
            }
        }
        return null // If referrer received doesn't contain deeplinkId, we just skip its processing
    }

    private fun callListenerIfNeeded() {
        // Whichever comes second, the fetch result or the listener registration, triggers
        // delivery.
        val deeplink = metrixDeeplink ?: return
        val listener = deeplinkListener ?: return
        // Cleared before dispatch, so one fetched deeplink reaches the listener at most once.
        metrixDeeplink = null
        uiExecutor {
            val shouldLaunchDeeplink = listener.launchReceivedDeeplink(deeplink)
            cpuExecutor {
                if (shouldLaunchDeeplink) deeplinkLauncher.launchMetrixDeeplink(deeplink)
            }
        }
    }

    /**
     * All three tests are plain substring or split checks on the decoded text: the id key, the
     * true flag, and at least two "&" parts.
     */
    private fun String.isMetrixDeeplink() =
        this.contains(METRIX_DEEPLINK_ID_KEY) && this.contains("$IS_METRIX_DEEPLINK=true") &&
            this.split("&").size >= 2

    fun checkForDeferredDeeplink() {
        if (!referrerChecked) {
            referrerLifecycle.waitForReferrerData {
                referrer.allReferrerData.forEach { referrerData ->
                    referrerData.referrer?.let { referrerReceived(it) }
                }
            }
        }
    }

    /**
     * Passing null removes the listener, and any fetched deeplink stays held until a non-null
     * listener is set.
     */
    fun setMetrixDeferredDeeplinkListener(listener: OnMetrixDeferredDeeplinkListener?) {
        deeplinkListener = listener
        callListenerIfNeeded()
    }

    companion object {
        private const val IS_METRIX_DEEPLINK = "is_metrix_deeplink"
        private const val METRIX_DEEPLINK_ID_KEY = "metrix_deeplink_id"
    }
}
