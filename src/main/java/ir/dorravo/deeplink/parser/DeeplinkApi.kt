/*
 * Retrofit interface whose single call fetches a deeplink model by its id, delivered as an RxJava
 * Single.
 */
package ir.dorravo.deeplink.parser

import io.reactivex.rxjava3.core.Single
import ir.dorravo.deeplink.MetrixDeeplinkModel
import retrofit2.http.GET
import retrofit2.http.Path

internal interface DeeplinkApi {
    @GET("/deeplinks/{deeplinkId}")
    fun fetchDeeplink(@Path("deeplinkId") deeplinkId: String): Single<MetrixDeeplinkModel>
}
