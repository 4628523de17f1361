/*
 * Builds the SDK's shared helpers once from the given context and hands out those same instances.
 * MetrixInitProvider registers it with MetrixInternals, where other modules look it up by class.
 */
package ir.dorravo.internal.di

import android.content.Context
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.internal.utils.common.ManifestReader

/**
 * The SDK's shared objects, made once from the application's context.
 */
class MetrixInternalComponent(private val context: Context) : MetrixModuleComponent {
    private val metrixMoshi = MetrixMoshi()
    private val manifestReader = ManifestReader(context)
    private val metrixStorage = MetrixStorage(context)

    fun context(): Context = context
    fun metrixMoshi(): MetrixMoshi = metrixMoshi
    fun manifestReader(): ManifestReader = manifestReader
    fun metrixStorage(): MetrixStorage = metrixStorage
}
