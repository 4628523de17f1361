/*
 * Supplies the deeplink Retrofit API, configured with the injected Moshi instance.
 */
package ir.dorravo.deeplink.parser

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.network.ServiceGenerator
import javax.inject.Inject

internal class DeeplinkServiceProvider @Inject constructor(moshi: MetrixMoshi) {
    /**
     * Built once on first access, synchronized by Kotlin's default lazy mode.
     */
    val api: Lazy<DeeplinkApi> = lazy {
        ServiceGenerator.createService("https://deeplinks.example/", DeeplinkApi::class.java, moshi)
    }
}
