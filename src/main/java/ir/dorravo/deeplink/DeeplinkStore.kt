/*
 * Holds the registered universal deeplink listeners, keyed by callback name, plus a list of three
 * reserved key strings.
 */
package ir.dorravo.deeplink

import javax.inject.Inject

internal class DeeplinkStore @Inject constructor() {
    var listeners = mutableMapOf<String, UniversalDeeplinkListener>()
    val reservedKeys = listOf("metrix_deeplink_id", "metrix_deeplink_type", "metrix_deeplink_target")
}
