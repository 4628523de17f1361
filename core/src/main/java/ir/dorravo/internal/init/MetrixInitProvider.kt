/*
 * Runs at app startup as a content provider. onCreate hooks the lifecycle callbacks into the
 * application, registers the internal, lifecycle and referrer components with MetrixInternals,
 * then runs the deeplink initializer's two phases in order. Every data method returns null or
 * zero, so the provider serves nothing.
 */
package ir.dorravo.internal.init

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import ir.dorravo.deeplink.DeeplinkInitializer
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.di.MetrixInternalComponent
import ir.dorravo.internal.log.Mlog
import ir.dorravo.lifecycle.di.LifecycleComponent
import ir.dorravo.referrer.di.ReferrerComponent

/**
 * Android creates this provider when the app starts: it builds and registers the SDK's
 * components, then starts the deeplink module. It serves no data.
 */
class MetrixInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // Without an Application context, returning false skips all registration.
        val application = context?.applicationContext as? Application ?: return false
        val lifecycleComponent = LifecycleComponent()
        application.registerActivityLifecycleCallbacks(lifecycleComponent.lifecycle())
        // These components are registered before the deeplink initializer runs, so they are
        // already in MetrixInternals during both of its phases.
        MetrixInternals.registerComponent(
            "Internal", MetrixInternalComponent::class.java, MetrixInternalComponent(application)
        )
        MetrixInternals.registerComponent("Lifecycle", LifecycleComponent::class.java, lifecycleComponent)
        MetrixInternals.registerComponent("Referrer", ReferrerComponent::class.java, ReferrerComponent())
        val deeplinkInitializer = DeeplinkInitializer()
        // postInitialize runs only if preInitialize did not throw.
        try {
            deeplinkInitializer.preInitialize(application)
            deeplinkInitializer.postInitialize(application)
        } catch (e: MetrixException) {
            Mlog.error("Metrix", "The deeplink module is unavailable", e)
        }
        return true
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
