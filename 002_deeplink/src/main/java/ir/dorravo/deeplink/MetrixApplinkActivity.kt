/*
 * Handles an app link launch: on the CPU executor it fetches the deeplink component, injects
 * applinkListener, passes the intent's data URI to it and finishes the activity.
 */
package ir.dorravo.deeplink

import android.app.Activity
import android.os.Bundle
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.deeplink.di.DeeplinkComponent
import javax.inject.Inject

internal class MetrixApplinkActivity : Activity() {

    /**
     * Set only by the inject call in onCreate; reading it before then throws, because it is
     * lateinit.
     */
    @Inject
    lateinit var applinkListener: ApplinkListener


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cpuExecutor {
            MetrixInternals.getComponent(DeeplinkComponent::class.java)?.let {
                it.inject(this@MetrixApplinkActivity)

                applinkListener.onApplinkLaunched(intent.data)
                finish()
            } ?: throw MetrixException("Error trying to retrieve Deeplink instance in launcher activity")
        }
        finish()
    }
}
