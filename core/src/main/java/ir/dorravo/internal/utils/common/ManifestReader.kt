package ir.dorravo.internal.utils.common

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads the app's meta-data from its manifest.
 */
class ManifestReader(private val context: Context) {
    /**
     * A number given as the value comes back as its text; a missing key gives null.
     */
    fun readString(key: String): String? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString()
}
