/*
 * Builds a DeeplinkApi client through ServiceGenerator, using the given Moshi wrapper and a fixed
 * base URL.
 */
package ir.dorravo.deeplink.api

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.network.ServiceGenerator

@Suppress("MemberVisibilityCanBePrivate")
class DeeplinkService(moshi: MetrixMoshi) {

    val api: DeeplinkApi = ServiceGenerator.createService(BASE_URL, DeeplinkApi::class.java, moshi)

    private companion object {
        const val BASE_URL = "https://dpl.example/"
    }
}
