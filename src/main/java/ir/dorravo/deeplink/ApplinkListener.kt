/*
 * Handles an incoming universal-link URI by turning it into a Metrix deeplink through
 * DeeplinkBuilder and passing it to DeeplinkLauncher. When the URI is null or no deeplink can be
 * built from it, the problem is logged and the app is started through its launcher instead.
 */
package ir.dorravo.deeplink

import android.content.Context
import android.net.Uri
import ir.dorravo.deeplink.utils.AppLaunchUtils
import ir.dorravo.internal.log.Mlog

internal class ApplinkListener(
    private val context: Context,
    private val deeplinkBuilder: DeeplinkBuilder,
    private val deeplinkLauncher: DeeplinkLauncher
) {

    companion object {
        private const val DEEPLINK_ID_KEY = "metrix_deeplink_id"
    }

    fun onApplinkLaunched(uri: Uri?) {
        if (uri != null) {
            Mlog.trace(
                "Univ. Deeplink",
                "Universal deeplink was launched.",
                "uri" to uri.toString()
            )
            val deeplink = deeplinkBuilder.extractDeeplink(uri)
            // Null here covers opaque URIs, a missing type or target parameter and an unrecognised
            // type value; each falls back to a normal launch.
            if (deeplink == null) {
                Mlog.wtf(
                    "Univ. Deeplink",
                    "Unable to build Metrix deeplink with the provided URI. The app will start by it's launcher",
                    "URI" to uri.toString()
                )
                AppLaunchUtils.launchAppNormally(context)
                return
            }
            deeplinkLauncher.launchMetrixDeeplink(deeplink)
        } else {
            Mlog.wtf(
                "Univ. Deeplink",
                "Universal deeplink was launched with null URI. The app will start by it's launcher",
            )
            AppLaunchUtils.launchAppNormally(context)
        }
    }
}
