/*
 * Declares a Retrofit endpoint that fetches one deeplink by id as a MetrixDeeplinkModel.
 */
package ir.dorravo.deeplink.api

import ir.dorravo.deeplink.MetrixDeeplinkModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface DeeplinkApi {
    @GET("/deeplinks/{deeplinkId}")
    fun fetchDeeplink(@Path("deeplinkId") deeplinkId: String): Call<MetrixDeeplinkModel>
}
