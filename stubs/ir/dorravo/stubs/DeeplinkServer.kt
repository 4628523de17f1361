// Stand-in for the deeplink server (https://deeplinks.example/), which can't be had here.
// It answers GET /deeplinks/{id} with the deeplink stored under that id in stubs/deeplinks.json,
// and 404 for any other request, on okhttp's MockWebServer on this machine. Point the SDK at it
// with the JVM system property metrix.baseUrl (ServiceGenerator.BASE_URL_PROPERTY) = baseUrl.
package ir.dorravo.stubs

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.Closeable
import java.io.File

class DeeplinkServer(deeplinksFile: File = File("stubs/deeplinks.json")) : Closeable {
    private val adapter = Moshi.Builder().build().adapter<Map<String, Any>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )
    private val deeplinks = adapter.fromJson(deeplinksFile.readText())!!

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val id = request.path?.takeIf { request.method == "GET" }?.substringAfter("/deeplinks/", "")
                @Suppress("UNCHECKED_CAST")
                val deeplink = deeplinks[id] as? Map<String, Any> ?: return MockResponse().setResponseCode(404)
                return MockResponse().setHeader("Content-Type", "application/json").setBody(adapter.toJson(deeplink))
            }
        }
        start()
    }

    /** The URL to give metrix.baseUrl. */
    val baseUrl: String get() = server.url("/").toString()

    /** How many requests the server has received. */
    val requestCount: Int get() = server.requestCount

    override fun close() = server.shutdown()
}
