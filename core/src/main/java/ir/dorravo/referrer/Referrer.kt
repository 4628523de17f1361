package ir.dorravo.referrer

import java.util.concurrent.CopyOnWriteArrayList

class ReferrerData(val referrer: String?)

/**
 * The install referrers that the store has sent to the app.
 */
class Referrer {
    val allReferrerData: MutableList<ReferrerData> = CopyOnWriteArrayList()
}
