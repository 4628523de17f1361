/*
 * Wraps a Retrofit client built by ServiceGenerator with the shared Moshi setup, and exposes the
 * deeplink lookup as an unexecuted Call.
 */
package ir.dorravo.deeplink.network

import ir.dorravo.deeplink.MetrixDeeplinkModel
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.network.ServiceGenerator

import retrofit2.Call

internal class NetworkCourier(moshi: MetrixMoshi) {

    private val client: ApiClient = ServiceGenerator.createService(
        "https://deeplinks.example/",
        ApiClient::class.java,
        moshi
    )

    /**
     * The Call is not run here; the caller chooses execute() or enqueue() and handles any failure.
     */
    fun getMetrixDeeplink(deeplinkId: String): Call<MetrixDeeplinkModel> {
        return client.getMetrixDeeplink(deeplinkId)
    }
}
