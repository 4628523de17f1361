/*
 * Declares the Retrofit endpoint that fetches one deeplink model by id.
 */
package ir.dorravo.deeplink.api

import ir.dorravo.deeplink.MetrixDeeplinkModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface DeeplinkApi {
    /**
     * Id abc requests /deeplinks/abc on the service's base URL.
     */
    @GET("/deeplinks/{deeplinkId}")
    fun getDeeplink(@Path("deeplinkId") deeplinkId: String): Call<MetrixDeeplinkModel>
}
