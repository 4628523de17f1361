/*
 * Validates a universal-link URI and converts its query string into a MetrixDeeplinkModel.
 * extractDeeplink first rejects opaque URIs and URIs without both the type and target parameters.
 * buildDeeplink then parses the type, reads the target and keeps the other parameters as data.
 * Each failure is logged and returns null rather than throwing.
 */
package ir.dorravo.deeplink

import android.net.Uri
import ir.dorravo.deeplink.utils.getQueryParametersMap
import ir.dorravo.internal.log.Mlog

internal class DeeplinkBuilder {

    companion object {
        private const val DEEPLINK_TYPE_KEY = "metrix_deeplink_type"
        private const val DEEPLINK_TARGET_KEY = "metrix_deeplink_target"
        private const val METRIX_KEY_PREFIX = "metrix_"
    }

    private fun buildDeeplink(uri: Uri): MetrixDeeplinkModel? {
        val type = try {
            // A missing value becomes an empty string, so valueOf fails the same way; the name
            // must match a MetrixDeeplinkType constant exactly, case included.
            MetrixDeeplinkType.valueOf(uri.getQueryParameter(DEEPLINK_TYPE_KEY) ?: "")
        } catch (e: IllegalArgumentException) {
            Mlog.wtf(
                "Univ. Deeplink",
                "Invalid type was provided in metrix deeplink url."
            )
            return null
        }
        val target = uri.getQueryParameter(DEEPLINK_TARGET_KEY) ?: run {
            Mlog.wtf(
                "Univ. Deeplink",
                "No target was provided in metrix deeplink url."
            )
            return null
        }
        // For ?metrix_deeplink_type=X&metrix_deeplink_target=home&id=5, only id=5 survives this
        // filter.
        val data = uri.getQueryParametersMap()
            .filter { (key, _) ->
                !key.startsWith(METRIX_KEY_PREFIX)
            }
        Mlog.debug(
            "Univ. Deeplink",
            "Metrix deeplink was built.",
            "type" to type,
            "target" to target,
            "data" to data
        )
        return MetrixDeeplinkModel(type, target, data)
    }

    private fun isValidMetrixDeeplink(uri: Uri): Boolean {
        return uri.queryParameterNames.contains(DEEPLINK_TYPE_KEY) &&
                uri.queryParameterNames.contains(DEEPLINK_TARGET_KEY)
    }

    fun extractDeeplink(uri: Uri): MetrixDeeplinkModel? {
        // Checked first because Android's query-parameter lookups throw on opaque URIs such as
        // mailto:x.
        if (uri.isOpaque) {
            Mlog.wtf(
                "Univ. Deeplink",
                "Universal deeplink was launched but it was opaque. The app will start by it's launcher",
                "uri" to uri.toString()
            )
            return null
        } else if (!isValidMetrixDeeplink(uri)) {
            Mlog.wtf(
                "Univ. Deeplink",
                "Universal deeplink was launched with invalid uri. The app will start by it's launcher",
                "uri" to uri.toString()
            )
            return null
        }
        return buildDeeplink(uri)
    }
}
