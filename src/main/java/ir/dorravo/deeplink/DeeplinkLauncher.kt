/*
 * Carries out a deeplink inside the host app in one of three ways picked by its type: viewing a
 * rebuilt URI limited to the app's own package, starting a named activity, or handing the pairs to
 * a callback listener registered under the target name. Listeners live in a map filled by
 * setUniversalDeepLinkListener, so one must be set before a CALLBACK link for that name arrives. A
 * path that cannot complete, whether from a missing listener, an exception or an unresolvable URI,
 * logs and falls back to AppLaunchUtils.launchAppNormally.
 */
package ir.dorravo.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import ir.dorravo.deeplink.utils.AppLaunchUtils
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.uiExecutor

internal class DeeplinkLauncher(private val context: Context) {
    /**
     * Keyed by callback name; a later set for the same name replaces the earlier listener, and a
     * stored null counts as no listener.
     */
    private val deeplinkListeners = mutableMapOf<String, UniversalDeeplinkListener?>()

    //This method triggers callback deeplinks callback
    private fun callAppCallback(name: String, data: Map<String, String>) {
        val listener = deeplinkListeners[name]


        // A missing name and a null listener both end here, so the user still gets the app opened
        // instead of nothing.
        if (listener == null) {
            Mlog.wtf(
                "Univ. Deeplink",
                "No listener was set for target callback name in Metrix deeplink with CALLBACK type. The app will start by it's launcher",
                "name" to name
            )
            AppLaunchUtils.launchAppNormally(context)
            return
        }
        // The listener runs through uiExecutor, so it is called on the main thread even when this
        // launch comes from background work.
        uiExecutor {
            listener.onDeeplinkReceived(data)
        }
    }

    //This method triggers in-app deeplinks
    private fun startAppActivity(activity: String, data: Map<String, String>) {
        try {
            val intent = Intent().apply {
                setClassName(context, activity)
                // Needed because the context may not be an Activity; starting an activity from
                // another kind of context requires a new task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Each pair becomes a string extra under its own key.
                data.forEach { (key, value) ->
                    putExtra(key, value)
                }
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Mlog.error(
                "Univ. Deeplink",
                "Error trying to start Metrix deeplink application activity. The app will start by it's launcher",
                "activity" to activity
            )
            AppLaunchUtils.launchAppNormally(context)
        }
    }

    //This method triggers app linking deeplinks
    private fun launchDeepLink(uriString: String, data: Map<String, String>) {
        try {
            val uri = Uri.parse(uriString)
            // Rebuilding from parts keeps the target's own query and fragment while the loop below
            // appends pairs; for a target with query ref=ad, fragment top and pair color=red, the
            // result has query ref=ad&color=red with the fragment still last.
            val uriBuilder = Uri.Builder()
                .scheme(uri.scheme)
                .authority(uri.authority)
                .path(uri.path)
                .encodedQuery(uri.encodedQuery)
                .encodedFragment(uri.encodedFragment)
            data.forEach { (key, value) ->
                uriBuilder.appendQueryParameter(key, value)
            }
            val deeplinkIntent = Intent(Intent.ACTION_VIEW, uriBuilder.build()).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Limits resolution to this app's activities, so a URI that only another app
                // handles finds no resolver and falls back below.
                `package` = context.packageName
            }
            // Checked first so an unhandled URI opens the launcher instead of reaching
            // startActivity.
            if (context.packageManager.queryIntentActivities(deeplinkIntent, 0).size > 0) {
                Mlog.debug(
                    "Univ. Deeplink",
                    "Opening Metrix deeplink application uri",
                    "uri" to deeplinkIntent.data.toString()
                )
                context.startActivity(deeplinkIntent)
            } else {
                Mlog.error(
                    "Univ. Deeplink",
                    "No resolver was found for Metrix deeplink application URI. The app will start by it's launcher",
                    "uri" to deeplinkIntent.data.toString()
                )
                AppLaunchUtils.launchAppNormally(context)
            }
        } catch (e: Exception) {
            // Reached on a parse or start failure; the original target string is what gets logged.
            Mlog.error(
                "Univ. Deeplink",
                "Error trying to launch Metrix deeplink application URI The app will start by it's launcher",
                "uri" to uriString
            )
            AppLaunchUtils.launchAppNormally(context)
        }
    }

    fun launchMetrixDeeplink(metrixDeeplink: MetrixDeeplinkModel) {
        // The when covers all three enum values, so adding a type needs a branch here.
        when (metrixDeeplink.type) {
            MetrixDeeplinkType.URL -> launchDeepLink(metrixDeeplink.target, metrixDeeplink.data)
            MetrixDeeplinkType.ACTIVITY -> startAppActivity(metrixDeeplink.target, metrixDeeplink.data)
            MetrixDeeplinkType.CALLBACK -> callAppCallback(metrixDeeplink.target, metrixDeeplink.data)
        }
    }

    /**
     * Adds a listener to listen for the callback deeplinks calls
     * @param callbackName The callback name of a callback deeplink.
     * @param listener The listener that receives the callback with specific callback name
     */
    fun setUniversalDeepLinkListener(callbackName: String?, listener: UniversalDeeplinkListener?) {
        // A null name is ignored; a null listener is stored for its name and later treated as
        // absent.
        callbackName?.let {
            deeplinkListeners[callbackName] = listener
        }
    }
}
