/*
 * Starts a screen inside this app for a deeplink model, chosen by its type. BROWSER rebuilds the
 * target URI with the model's data added as query parameters and opens it with ACTION_VIEW.
 * APPLICATION starts an activity by class name, with the data as extras. CALLBACK hands the data
 * to the listener stored under the target name. A parse or start failure, a URI no activity here
 * can handle, or a missing listener all lead to starting the app's launcher activity instead.
 * Listeners must be put in the map before launch is called, or CALLBACK models go to the launcher.
 */
package ir.dorravo.deeplink

import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.PackageManager
import android.net.Uri
import ir.dorravo.internal.uiThread
import ir.dorravo.utils.log.Mlog
import javax.inject.Inject

/**
 * The context does not need to be an Activity, because every start here sets
 * FLAG_ACTIVITY_NEW_TASK.
 */
internal class DeeplinkLauncher @Inject constructor(
    private val context: Context
) {

    /**
     * Keyed by the target name of a CALLBACK model; putting a second listener under the same name
     * replaces the first.
     */
    var listeners = mutableMapOf<String, UniversalDeeplinkListener>()

    fun launch(metrixDeeplink: MetrixDeeplinkModel) {
        when (metrixDeeplink.type) {
            MetrixDeeplinkType.BROWSER -> {
                val url = metrixDeeplink.target
                val data = metrixDeeplink.data
                // Covers parsing, building, resolving and starting, so any of them throwing
                // reaches the launcher fallback below.
                try {
                    val parsedUri = Uri.parse(url)
                    val finalUriBuilder = Uri.Builder().scheme(parsedUri.scheme)
                        .authority(parsedUri.authority)
                        .path(parsedUri.path)
                        .encodedQuery(parsedUri.encodedQuery)
                        .encodedFragment(parsedUri.encodedFragment)
                    // appendQueryParameter encodes each key and value, and does not replace a key
                    // the target's query already has; both copies appear.
                    data.entries.forEach {
                        finalUriBuilder.appendQueryParameter(it.key, it.value)
                    }
                    val appUri = finalUriBuilder.build()
                    val intent = Intent(ACTION_VIEW, appUri)
                    intent.flags = FLAG_ACTIVITY_NEW_TASK
                    // Only this app's activities can match, so the URI never opens another app.
                    intent.`package` = context.packageName
                    // Resolving first sends a URI with no handler to the launcher, instead of
                    // letting startActivity fail.
                    if (context.packageManager.queryIntentActivities(intent, 0).size > 0) {
                        Mlog.debug(TAG, "Opening Metrix deeplink application uri", "uri" to appUri.toString())
                        context.startActivity(intent)
                    } else {
                        // Fallback to launcher
                        Mlog.error(TAG, "No resolver was found for Metrix deeplink application URI. The app will start by it's launcher", "uri" to appUri.toString())
                        try {
                            // getLaunchIntentForPackage gives null when the app has no launcher
                            // activity, and then nothing is started.
                            context.packageManager.getLaunchIntentForPackage(context.applicationContext.packageName)?.also {
                                it.flags = FLAG_ACTIVITY_NEW_TASK
                                context.applicationContext.startActivity(it)
                            }
                        } catch (e: PackageManager.NameNotFoundException) {
                        }
                    }
                } catch (e: Exception) {
                    // Fallback to launcher
                    Mlog.error(TAG, "Error trying to launch Metrix deeplink application URI The app will start by it's launcher", "uri" to url)
                    // Also reached when the fallback above throws anything other than
                    // NameNotFoundException; an exception thrown by this fallback leaves launch.
                    try {
                        context.packageManager.getLaunchIntentForPackage(context.applicationContext.packageName)?.also {
                            it.flags = FLAG_ACTIVITY_NEW_TASK
                            context.applicationContext.startActivity(it)
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                }
            }
            MetrixDeeplinkType.APPLICATION -> {
                val activityName = metrixDeeplink.target
                val data = metrixDeeplink.data
                try {
                    val intent = Intent().also {
                        // The class name is looked up in the context's package. An unknown class
                        // makes startActivity throw, which is caught below.
                        it.setClassName(context, activityName)
                        it.flags = FLAG_ACTIVITY_NEW_TASK
                        // Each data entry becomes an extra under its own key.
                        data.forEach { (key, value) ->
                            it.putExtra(key, value)
                        }
                    }
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // Fallback to launcher
                    Mlog.error(TAG, "Error trying to start Metrix deeplink application activity. The app will start by it's launcher", "activity" to activityName)
                    try {
                        context.packageManager.getLaunchIntentForPackage(context.applicationContext.packageName)?.also {
                            it.flags = FLAG_ACTIVITY_NEW_TASK
                            context.applicationContext.startActivity(it)
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                }
            }
            MetrixDeeplinkType.CALLBACK -> {
                val name = metrixDeeplink.target
                val data = metrixDeeplink.data
                val listener = listeners[name]
                if (listener != null) {
                   // The listener gets the model's data unchanged; no launcher fallback happens on
                   // this path.
                   uiThread { listener.onDeeplinkReceived(data) }
                } else {
                    // Fallback to launcher
                    Mlog.wtf(TAG, "No listener was set for target callback name in Metrix deeplink with CALLBACK type. The app will start by it's launcher", "name" to name)
                    try {
                        context.packageManager.getLaunchIntentForPackage(context.applicationContext.packageName)?.also {
                            it.flags = FLAG_ACTIVITY_NEW_TASK
                            context.applicationContext.startActivity(it)
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The tag shared by every log line this class writes.
         */
        private const val TAG = "Univ. Deeplink"
    }
}
