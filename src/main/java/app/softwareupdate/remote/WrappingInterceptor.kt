/*
 * OkHttp interceptor that puts a WrappedResponseBody around the body of successful responses;
 * other responses return unchanged.
 */
package app.softwareupdate.remote

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class WrappingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response = chain.proceed(chain.request())

        if (response.isSuccessful) {
            response = response.newBuilder()
                .body(WrappedResponseBody(response.body!!))
                .build()
        }

        return response
    }
}
