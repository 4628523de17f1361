/*
 * Turns a deeplink model into an app launch according to its type. A URI target is rebuilt with
 * the model's data as extra query parameters and opened as a VIEW intent limited to this app's
 * package. An activity target is started by class name with the data as extras. A callback target
 * is looked up by name in listeners and run through DeeplinkCallbackTask inside uiExecutor.
 * Whenever a target can't be resolved, started or found, the app's launcher activity is started
 * instead.
 */
package ir.dorravo.deeplink

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.uiExecutor

class DeeplinkLauncher(
    private val context: Context,
) {
    /**
     * Keyed by the callback name that a CALLBACK deeplink carries in its target; a name with no
     * entry here makes launch fall back to the launcher activity.
     */
    internal var listeners = mutableMapOf<String, UniversalDeeplinkListener>()

    // Tries to launch the correct activity for the received deeplink model
    fun launch(metrixDeeplink: MetrixDeeplinkModel) {
        when (metrixDeeplink.type) {
            MetrixDeeplinkType.URI -> {
                // deeplink is of URI type
                val uriTarget = metrixDeeplink.target
                val parameters = metrixDeeplink.data
                try {
                    // Any exception from parsing, building or starting lands in the outer catch,
                    // which logs the raw target and falls back to the launcher.
                    val parsedUri = Uri.parse(uriTarget)

                    // Build Uri with received extra parameters.
                    val uriBuilder = Uri.Builder()
                        .scheme(parsedUri.scheme)
                        .authority(parsedUri.authority)
                        .path(parsedUri.path)
                        .encodedQuery(parsedUri.encodedQuery)
                        .encodedFragment(parsedUri.encodedFragment)
                    parameters.forEach {
                        uriBuilder.appendQueryParameter(it.key, it.value)
                    }
                    val builtUri = uriBuilder.build()
                    val intent = Intent(Intent.ACTION_VIEW, builtUri).apply {
                        // NEW_TASK is set because context need not be an activity, and starting an
                        // activity from a non-activity context requires this flag.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // Limiting the intent to this package means the query below only finds
                        // this app's activities, so a URI that only another app handles counts as
                        // unresolved.
                        setPackage(context.packageName)
                    }

                    // Resolve the URI with this app
                    if (context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()) {
                        Mlog.debug("Univ. Deeplink", "Opening Metrix deeplink application uri", "uri" to builtUri.toString())
                        context.startActivity(intent)
                    } else {
                        Mlog.error(
                            "Univ. Deeplink",
                            "No resolver was found for Metrix deeplink application URI. The app will start by it's launcher",
                            "uri" to builtUri.toString()
                        )
                        try {
                            // getLaunchIntentForPackage returns null when the package has no
                            // launcher activity, in which case the also block is skipped and
                            // nothing is started.
                            context.packageManager.getLaunchIntentForPackage(
                                context.applicationContext.packageName
                            )?.also { launchIntent ->
                                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                context.applicationContext.startActivity(launchIntent)
                            }
                        } catch (e: PackageManager.NameNotFoundException) {
                            // no launcher activity to start
                        }
                    }
                } catch (e: Exception) {
                    Mlog.error(
                        "Univ. Deeplink",
                        "Error trying to launch Metrix deeplink application URI The app will start by it's launcher",
                        "uri" to uriTarget
                    )
                    try {
                        context.packageManager.getLaunchIntentForPackage(
                            context.applicationContext.packageName
                        )?.also { launchIntent ->
                            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.applicationContext.startActivity(launchIntent)
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // no launcher activity to start
                    }
                }
            }
            MetrixDeeplinkType.ACTIVITY -> {
                // deeplink is of activity type
                val activityClass = metrixDeeplink.target
                val parameters = metrixDeeplink.data
                try {
                    Intent().apply {
                        // The class name is resolved inside this app's package; a name that is not
                        // a declared activity makes startActivity throw, and the catch turns that
                        // into the launcher fallback.
                        setClassName(context, activityClass)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK

                        // Each data entry becomes an extra under its own key, carrying the same
                        // values that the URI branch appends as query parameters.
                        for ((key, value) in parameters) {
                            putExtra(key, value)
                        }
                    }.also { context.startActivity(it) }
                } catch (e: Exception) {
                    Mlog.error(
                        "Univ. Deeplink",
                        "Error trying to start Metrix deeplink application activity. The app will start by it's launcher",
                        "activity" to activityClass
                    )
                    try {
                        context.packageManager.getLaunchIntentForPackage(
                            context.applicationContext.packageName
                        )?.also { launchIntent ->
                            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.applicationContext.startActivity(launchIntent)
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // no launcher activity to start
                    }
                }
            }
            MetrixDeeplinkType.CALLBACK -> {
                // deeplink is of CALLBACK type
                val name = metrixDeeplink.target
                val parameters = metrixDeeplink.data
                // A CALLBACK target is only a name; it works only if a listener was registered
                // under exactly that name before the deeplink arrives.
                val listener: UniversalDeeplinkListener? = listeners[name]
                // in case no listener was set, start the default launch activity and report error
                if (listener == null) {
                    Mlog.wtf(
                        "Univ. Deeplink",
                        "No listener was set for target callback name in Metrix deeplink with CALLBACK type. The app will start by it's launcher",
                        "name" to name
                    )
                    try {
                        context.packageManager.getLaunchIntentForPackage(
                            context.applicationContext.packageName
                        )?.also { launchIntent ->
                            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.applicationContext.startActivity(launchIntent)
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // no launcher activity to start
                    }
                } else {
                    // The callback task is created and executed inside the uiExecutor block, so
                    // listener code runs wherever uiExecutor dispatches it rather than on the
                    // caller's thread.
                    uiExecutor {
                        DeeplinkCallbackTask(listener, parameters).execute()
                    }
                }
            }
        }
    }
}
