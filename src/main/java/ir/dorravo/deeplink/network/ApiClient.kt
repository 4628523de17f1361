/*
 * Describes the deeplink HTTP API for Retrofit: one GET that fetches a deeplink model by id.
 */
package ir.dorravo.deeplink.network

import ir.dorravo.deeplink.MetrixDeeplinkModel

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

internal interface ApiClient {

    /**
     * Retrofit URL-encodes the id into the path segment by default.
     */
    @GET("/deeplinks/{deeplinkId}")
    fun getMetrixDeeplink(@Path("deeplinkId") deeplinkId: String): Call<MetrixDeeplinkModel>

}
