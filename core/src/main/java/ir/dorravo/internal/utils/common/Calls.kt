package ir.dorravo.internal.utils.common

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs the call in the background: a successful response with a body goes to onSuccess, a failed
 * request or any other response (an HttpException) to onError.
 */
fun <T> callBy(call: Call<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
    call.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            if (response.isSuccessful && body != null) onSuccess(body) else onError(HttpException(response))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            onError(t)
        }
    })
}
