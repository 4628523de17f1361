/*
 * Turns a deeplink model into one action picked by its type: open a URI inside this app, start a
 * named activity, or hand the data to a registered callback on the UI thread. launch is the entry
 * point. The listeners map is the state it shares with callers: CALLBACK mode finds a listener
 * there by the model's target, so it must be registered before such a model arrives. Each failure
 * path falls back to the app's launcher intent, and nothing starts when that intent is null.
 */
package ir.dorravo.deeplink

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.uiExecutor

/**
 * The context is kept for package lookups and for starting activities. The fallback uses its
 * applicationContext.
 */
internal class DeeplinkLauncher(val context: Context) {
    // All callbacks are mapped by their key
    var listeners: MutableMap<String, UniversalDeeplinkListener> = mutableMapOf()

    /**
     * Handles one model synchronously, except the CALLBACK listener, which runs later through
     * uiExecutor.
     */
    fun launch(model: MetrixDeeplinkModel) {
        when (model.type) {
            LaunchMode.APPLICATION -> {
                try {
                    // An exception from parsing or building lands in the outer catch, which falls
                    // back to the launcher.
                    val uri = Uri.parse(model.target)
                    // The target is kept whole, and each entry of model.data is added to its
                    // query as a parameter.
                    val deeplinkUri = Uri.Builder().run {
                        this.scheme(uri.scheme)
                            .authority(uri.authority)
                            .path(uri.path)
                            .encodedQuery(uri.encodedQuery)
                            .encodedFragment(uri.encodedFragment)
                        model.data.forEach {
                            this.appendQueryParameter(it.key, it.value)
                        }
                        this.build()
                    }

                    // NEW_TASK is required when starting from a context that may not be an
                    // activity. setPackage keeps resolution inside this app.
                    val intent = Intent(Intent.ACTION_VIEW, deeplinkUri).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        setPackage(context.packageName)
                    }
                    // Checking for a resolver first avoids ActivityNotFoundException and sends an
                    // unmatched URI to the launcher instead.
                    val activities = context.packageManager.queryIntentActivities(intent, 0)
                    if (activities.size > 0) {
                        Mlog.debug(TAG, "Opening Metrix deeplink application uri", "uri" to deeplinkUri.toString())
                        context.startActivity(intent)
                    } else {
                        Mlog.error(
                            TAG, "No resolver was found for Metrix deeplink application URI. The app will start by it's launcher",
                            "uri" to deeplinkUri.toString()
                        )
                        try {
                            // getLaunchIntentForPackage can return null, so the flag and start are
                            // both null-guarded.
                            context.packageManager.getLaunchIntentForPackage(context.applicationContext.packageName).let { intent ->
                                intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                intent?.let { context.applicationContext.startActivity(it) }
                            }
                        } catch (ex: PackageManager.NameNotFoundException) {
                        }
                    }
                } catch (ex: Exception) {
                    Mlog.error(
                        TAG, "Error trying to launch Metrix deeplink application URI The app will start by it's launcher",
                        "uri" to model.target
                    )
                    try {
                        context.packageManager.getLaunchIntentForPackage(context.applicationContext.packageName).let { intent ->
                            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent?.let { context.applicationContext.startActivity(it) }
                        }
                    } catch (ex: PackageManager.NameNotFoundException) {
                    }
                }
            }
            // The target is taken as a class name in this app's package. Each data entry becomes
            // an intent extra under its key.
            LaunchMode.ACTIVITY -> {
                try {
                    val intent = Intent().apply {
                        this.setClassName(context, model.target)
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        model.data.forEach {
                            this.putExtra(it.key, it.value)
                        }
                    }
                    // An unknown class or an activity missing from the manifest throws here, and
                    // the catch falls back to the launcher.
                    context.startActivity(intent)
                } catch (ex: Exception) {
                    Mlog.error(
                        TAG, "Error trying to start Metrix deeplink application activity. The app will start by it's launcher",
                        "activity" to model.target
                    )
                    try {
                        context.packageManager.getLaunchIntentForPackage(context.applicationContext.packageName).let { intent ->
                            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent?.let { context.applicationContext.startActivity(it) }
                        }
                    } catch (ex: PackageManager.NameNotFoundException) {
                    }
                }
            }
            LaunchMode.CALLBACK -> {
                // Dispatch is posted through uiExecutor, so onDeeplinkReceived may run after
                // launch returns.
                listeners[model.target]?.also { listener ->
                    uiExecutor {
                        listener.onDeeplinkReceived(model.data)
                    }
                } ?: run {
                    Mlog.wtf(
                        TAG, "No listener was set for target callback name in Metrix deeplink with CALLBACK type. The app will start by it's launcher",
                        "name" to model.target
                    )
                    try {
                        context.packageManager.getLaunchIntentForPackage(context.applicationContext.packageName).let { intent ->
                            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent?.let { context.applicationContext.startActivity(it) }
                        }
                    } catch (ex: PackageManager.NameNotFoundException) {
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "Univ. Deeplink"
    }
}
