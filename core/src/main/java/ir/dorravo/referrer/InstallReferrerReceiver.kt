package ir.dorravo.referrer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.referrer.di.ReferrerComponent

/**
 * Takes the referrer that the store broadcasts after the app is installed.
 */
class InstallReferrerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        MetrixInternals.getComponent<ReferrerComponent>()
            ?.referrerLifecycle()
            ?.referrerReceived(ReferrerData(intent.getStringExtra("referrer")))
    }
}
