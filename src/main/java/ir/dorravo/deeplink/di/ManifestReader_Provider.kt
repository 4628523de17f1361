/*
 * Returns the internal component's ManifestReader on each call; AppManifest_Provider builds each
 * AppManifest from it.
 */
package ir.dorravo.deeplink.di

import ir.dorravo.internal.utils.common.ManifestReader
import ir.dorravo.utils.common.di.Provider

internal object ManifestReader_Provider : Provider<ManifestReader> {
    override fun get(): ManifestReader {
        return DeeplinkComponentDependencies.metrixInternalComponent.manifestReader()
    }
}
