/*
 * Builds a new AppManifest on every get call, reading through the internal component's
 * ManifestReader.
 */
package ir.dorravo.deeplink

import ir.dorravo.deeplink.di.ManifestReader_Provider
import ir.dorravo.utils.common.di.Provider

internal object AppManifest_Provider : Provider<AppManifest> {
    override fun get(): AppManifest {
        return AppManifest(ManifestReader_Provider.get())
    }
}
