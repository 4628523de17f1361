/*
 * Extension helpers that read a Uri's query string into a map and check whether a Uri or string is
 * a web URL.
 */
package ir.dorravo.deeplink.utils

import android.net.Uri
import android.util.Patterns

/**
 * For a repeated key such as ?a=1&a=2 the map holds only 1, because getQueryParameter returns the
 * first value.
 */
internal fun Uri.getQueryParametersMap(): Map<String, String> {
    val map = hashMapOf<String, String>()
    queryParameterNames.forEach { key ->
        map[key] = getQueryParameter(key) as String
    }
    return map
}

internal fun Uri?.isValidWebUrl() = this.toString().isValidWebUrl()

/**
 * Null or empty input returns false before the matcher runs; otherwise matches() requires the
 * whole string, not just part of it, to fit Patterns.WEB_URL.
 */
internal fun String?.isValidWebUrl() = isNullOrEmpty().not() && Patterns.WEB_URL.matcher(this!!).matches()
