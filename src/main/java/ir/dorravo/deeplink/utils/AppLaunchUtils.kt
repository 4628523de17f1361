package ir.dorravo.deeplink.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

internal object AppLaunchUtils {
    /**
     * Starts the app's own launcher activity in a new task, as if opened from the home screen.
     */
    fun launchAppNormally(context: Context) {
        try {
            // Assigning flags with = replaces any flags already on the launch intent, leaving only
            // NEW_TASK.
            val intent =
                context.packageManager.getLaunchIntentForPackage(context.applicationContext.packageName)
            /*
            Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
             */
            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent?.let { context.applicationContext.startActivity(it) }
        } catch (npe: PackageManager.NameNotFoundException) {
            // App not found; do nothing
        }
    }
}
