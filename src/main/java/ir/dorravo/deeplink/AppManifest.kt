package ir.dorravo.deeplink

import android.util.Log
import ir.dorravo.deeplink.internal.DeeplinkGlobals
import ir.dorravo.internal.utils.common.ManifestReader

internal class AppManifest(
    private val manifestReader: ManifestReader
) {
    companion object {
        const val MANIFEST_KEY_APP_LINKING_ID = "metrix_app_linkingId"
    }

    /**
     * This method loads the application parameters from the Application Manifest
     * Required parameters NOT provided in manifest leads to SDK failure with an Exception
     */
    fun extractManifestData() {
        val appLinkingId = manifestReader.readString(MANIFEST_KEY_APP_LINKING_ID)
        if (appLinkingId.isNullOrBlank()) {
            Log.w("Metrix", "Unable to find app linking id in application manifest")
            throw DeeplinkManifestException("Unable to find app linking id in application manifest")
        }
        DeeplinkGlobals.appLinkingId = appLinkingId
    }
}
