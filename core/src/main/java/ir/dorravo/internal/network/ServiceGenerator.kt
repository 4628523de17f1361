package ir.dorravo.internal.network

import ir.dorravo.internal.MetrixMoshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ServiceGenerator {
    /**
     * A JVM system property that, when set, replaces every service's base URL.
     */
    const val BASE_URL_PROPERTY = "metrix.baseUrl"

    fun <T> createService(baseUrl: String, serviceClass: Class<T>, moshi: MetrixMoshi): T =
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi.moshi))
            .build()
            .create(serviceClass)
}
