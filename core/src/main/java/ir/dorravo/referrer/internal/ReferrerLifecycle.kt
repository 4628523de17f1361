package ir.dorravo.referrer.internal

import ir.dorravo.internal.cpuExecutor
import ir.dorravo.referrer.Referrer
import ir.dorravo.referrer.ReferrerData

class ReferrerLifecycle(private val referrer: Referrer) {
    private val waiting = mutableListOf<() -> Unit>()

    /**
     * Runs onReady on the CPU executor once a referrer has arrived: at once if one has.
     */
    @Synchronized
    fun waitForReferrerData(onReady: () -> Unit) {
        if (referrer.allReferrerData.isEmpty()) waiting += onReady else cpuExecutor(onReady)
    }

    @Synchronized
    internal fun referrerReceived(referrerData: ReferrerData) {
        referrer.allReferrerData += referrerData
        waiting.forEach { cpuExecutor(it) }
        waiting.clear()
    }
}
