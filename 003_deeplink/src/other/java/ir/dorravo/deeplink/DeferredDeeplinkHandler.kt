/*
 * Resolves a deferred deeplink from referrer data. fetchDeeplink extracts a deeplink id, fetches
 * the model from the service and stores it in pendingModel. tryLaunchPending then hands that model
 * to the listener once a model, a listener and foreground state are all present. Either the fetch
 * result or the attaching of a listener can come last, and both call tryLaunchPending.
 */
package ir.dorravo.deeplink

import android.net.Uri
import ir.dorravo.deeplink.parser.DeeplinkServiceProvider
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.cpuThread
import ir.dorravo.internal.uiThread
import ir.dorravo.lifecycle.AppState
import ir.dorravo.lifecycle.Lifecycle
import ir.dorravo.referrer.Referrer
import ir.dorravo.referrer.internal.ReferrerLifecycle
import ir.dorravo.utils.log.Mlog
import ir.dorravo.utils.rx.subscribeBy
import javax.inject.Inject

internal class DeferredDeeplinkHandler @Inject constructor(
    private val networkCourier: DeeplinkServiceProvider,
    private val referrerLifecycle: ReferrerLifecycle,
    val referrer: Referrer,
    val appState: AppState,
    private val deeplinkLauncher: DeeplinkLauncher,
    val lifecycle: Lifecycle,
    metrixStorage: MetrixStorage,
) {
    /**
     * Kept in MetrixStorage, so once it is set the referrer is not examined again.
     */
    private var referrerChecked by metrixStorage.storedBoolean("referrer_metrix_deeplink_checked", false)
    var pendingModel: MetrixDeeplinkModel? = null
    var listener: OnMetrixDeferredDeeplinkListener? = null


    fun fetchDeeplink(referrer: String) {
        if (!referrerChecked) {
            // Set before the request is made, so a failed fetch is not retried.
            referrerChecked = true
            extractDeeplinkId(referrer)?.let { deeplinkId ->
                networkCourier.provideService().fetchDeeplink(deeplinkId)
                    .observeOn(cpuThread())
                    .subscribeBy(DeferredErrorLogger, { model ->
                        pendingModel = model
                        tryLaunchPending()
                    })
            }
        }
    }

    private fun extractDeeplinkId(referrer: String): String? {
        return referrer.let {
            Uri.decode(it).takeIf { isMetrixDeeplink(it) }
        }?.run {
            try {
                // For "is_metrix_deeplink=true&metrix_deeplink_id=abc" this gives "abc", the text
                // after the first '=' of the matching part.
                split("&").firstOrNull { it.startsWith("metrix_deeplink_id=") }?.substringAfter("=")
            } catch (e: Exception) {
                Mlog.error.withError(e).withTag(TAG).log()
                null
            }
        }
    }

    private fun isMetrixDeeplink(referrer: String): Boolean =
        referrer.run {
            // Needs both markers and at least one '&', meaning two or more query parts.
            contains("metrix_deeplink_id") && contains("is_metrix_deeplink=true") && split("&").size >= 2
        }

    fun tryLaunchPending() {
        val model = pendingModel ?: return
        val listener = listener ?: return
        // In the background nothing is scheduled and the model stays pending until a later call.
        if (appState.onForeground) {
            pendingModel = null
            var launched = false
            uiThread {
                launched = listener.launchReceivedDeeplink(model)
                // The listener runs on the UI thread, and its result decides whether the launcher
                // runs afterwards on the CPU thread.
                cpuThread {
                    if (launched) {
                        // Launch on background
                        deeplinkLauncher.launch(model)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "Univ. Deeplink"
    }
}
