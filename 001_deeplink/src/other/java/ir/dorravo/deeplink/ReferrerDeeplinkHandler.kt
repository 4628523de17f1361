/*
 * Fetches a deferred deeplink announced in referrer data and hands it to a registered listener.
 * handleReferrer runs only while the stored flag is unset, pulls the deeplink id out of the
 * decoded referrer and asks the service for the model. deliverDeeplink goes ahead only when both
 * the fetched model and deferredListener are present, so whichever of the two arrives second
 * triggers delivery.
 */
package ir.dorravo.deeplink

import android.net.Uri
import ir.dorravo.deeplink.api.DeeplinkService
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.uiExecutor
import ir.dorravo.lifecycle.AppState
import ir.dorravo.lifecycle.Lifecycle
import ir.dorravo.referrer.Referrer
import ir.dorravo.referrer.internal.ReferrerLifecycle
import ir.dorravo.utils.common.callBy

class ReferrerDeeplinkHandler(
    private val networkCourier: DeeplinkService,
    private val referrerLifecycle: ReferrerLifecycle,
    val referrer: Referrer,
    val appState: AppState,
    private val deeplinkLauncher: DeeplinkLauncher,
    val lifecycle: Lifecycle,
    metrixStorage: MetrixStorage,
) {
    /**
     * Kept in metrixStorage, so once any referrer has been examined, every later handleReferrer
     * call returns at once.
     */
    private var referrerChecked: Boolean by metrixStorage.storedBoolean(
        "referrer_metrix_deeplink_checked",
        false
    )
    private var deeplinkModel: MetrixDeeplinkModel? = null
    var deferredListener: OnMetrixDeferredDeeplinkListener? = null
        set(value) {
            field = value
            deliverDeeplink()
        }

    internal fun handleReferrer(referrerData: String) {
        if (referrerChecked) return
        // Set before any parsing, so a referrer without the deeplink markers still uses up the
        // single check.
        referrerChecked = true
        Uri.decode(referrerData)
            .takeIf {
                it.contains("metrix_deeplink_id") &&
                        it.contains("is_metrix_deeplink=true") &&
                        it.split("&").size >= 2
            }
            ?.let { decoded ->
                try {
                    // Takes everything after the first "=", e.g.
                    // "src=x&metrix_deeplink_id=abc&is_metrix_deeplink=true" yields "abc"; when no
                    // part has the key, the result is null and no fetch is made.
                    decoded.split("&")
                        .firstOrNull { it.startsWith("metrix_deeplink_id=") }
                        ?.substringAfter("=")
                } catch (e: Exception) {
                    Mlog.error
                        .withError(e)
                        .withTag("Univ. Deeplink")
                        .log()
                    null
                }
            }
            ?.let {
                networkCourier.api
                    .fetchDeeplink(it)
                    .callBy(onSuccess = {
                        deeplinkModel = it
                        deliverDeeplink()
                    }, onError = errorHandler)
            }
    }

    private fun deliverDeeplink() {
        val deeplink = deeplinkModel ?: return
        val listener = deferredListener ?: return
        // Cleared before dispatch so the same model is delivered only once, even if
        // deferredListener is set again later.
        deeplinkModel = null
        var shouldStartApp: Boolean
        uiExecutor {
            // The listener's return value decides whether deeplinkLauncher runs; false leaves
            // opening the deeplink to the app.
            shouldStartApp = listener.launchReceivedDeeplink(deeplink)
            cpuExecutor {
                if (shouldStartApp) {
                    deeplinkLauncher.launch(deeplink)
                }
            }
        }
    }
}
