/*
 * Creates the DeeplinkApi client once, at construction, from a fixed base URL and the given moshi.
 */
package ir.dorravo.deeplink.api

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.network.ServiceGenerator

class DeeplinkService(moshi: MetrixMoshi) {
    @JvmField
    val api: DeeplinkApi = ServiceGenerator.createService("https://deeplinks.example/", DeeplinkApi::class.java, moshi)
}
