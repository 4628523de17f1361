package ir.dorravo.internal.init

import android.content.Context

/**
 * A module's start: preInitialize builds and registers it, postInitialize starts its work.
 */
abstract class MetrixComponentInitializer {
    abstract fun preInitialize(context: Context)
    abstract fun postInitialize(context: Context)
}
