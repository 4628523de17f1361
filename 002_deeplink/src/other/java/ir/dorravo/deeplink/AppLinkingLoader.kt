/*
 * Reads the app linking id from the application manifest and stores it in DeeplinkConfig, failing
 * when it is absent.
 */
package ir.dorravo.deeplink

import android.util.Log
import ir.dorravo.deeplink.config.DeeplinkConfig
import ir.dorravo.utils.ManifestReader
import javax.inject.Inject

internal class AppLinkingLoader @Inject constructor(
    private val manifestReader: ManifestReader
) {
    fun loadAppLinkingId() {
        val id = manifestReader.readString("metrix_app_linkingId")
        // Null, empty and whitespace-only values all fail here, so this method only assigns a
        // non-blank id.
        if (id.isNullOrBlank()) {
            Log.w("Metrix","Unable to find app linking id in application manifest")
            throw DeeplinkManifestException("Unable to find app linking id in application manifest")
        }
        else DeeplinkConfig.appLinkingId = id
    }
}
