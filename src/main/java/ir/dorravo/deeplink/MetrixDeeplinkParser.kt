/*
 * Turns a deeplink URI into a MetrixDeeplinkModel. The type and target are read from reserved
 * query parameters, and null is returned when either is invalid or missing. All other query
 * parameters are kept as data.
 */
package ir.dorravo.deeplink

import android.net.Uri
import ir.dorravo.internal.log.Mlog
import javax.inject.Inject

internal class MetrixDeeplinkParser @Inject constructor() {
    fun parseDeeplink(uri: Uri): MetrixDeeplinkModel? {

        val type = try {
            MetrixDeeplinkType.valueOf(uri.getQueryParameter("metrix_deeplink_type") ?: "")
        } catch (e: IllegalArgumentException) {
            Mlog.wtf(TAG, "Invalid type was provided in metrix deeplink url.")
            return null
        }
        val target = uri.getQueryParameter("metrix_deeplink_target") ?: run {
            Mlog.wtf(TAG, "No target was provided in metrix deeplink url.")
            return null
        }
        // Keys with the metrix_ prefix are dropped, so "?metrix_deeplink_target=home&id=5" leaves
        // the data as {id=5}.
        val dataMap = uri.queryParameterNames.associateByTo(HashMap(), { it }, { uri.getQueryParameter(it) as String })
            .filterKeys { !it.startsWith("metrix_") }
        Mlog.debug(TAG, "Metrix deeplink was built.", "type" to type, "target" to target, "data" to dataMap)
        return MetrixDeeplinkModel(type, target, dataMap)
    }

    companion object {
        private const val TAG = "Univ. Deeplink"
    }
}
