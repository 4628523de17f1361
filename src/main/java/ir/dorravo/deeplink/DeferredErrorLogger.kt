/*
 * Logs failed deferred deeplink fetches at error level under the deeplink tag.
 */
package ir.dorravo.deeplink

import ir.dorravo.internal.log.Mlog

object DeferredErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Mlog.error(TAG, "Error trying to retrieve deeplink data", e)
    }

    private const val TAG = "Univ. Deeplink"
}
