/*
 * Adds a bearer access token to outgoing OkHttp requests. Requests to the country list and user
 * self-creation endpoints pass through unchanged. For every other request it fetches the token
 * from the auth service. If that fails, it returns a response built by the token error mapper
 * instead of calling the network.
 */
package app.auth2

import app.account.PrivorioSdk
import app.auth4.AuthService
import app.result.OperationResult as PrivorioResult
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthorizationInterceptor(
    private val privorioAuth: AuthService,
    private val tokenErrorMapper: TokenErrorMapper
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return when {
            // Avoid adding the access token to some URLs
            request.url.toString().contains("v2/countries") ||
                    request.url.toString().contains("/users/selfcreation") -> chain.proceed(request)

            else -> runBlocking {
                // runBlocking blocks the OkHttp calling thread until the suspending token lookup
                // finishes.
                when (val res = privorioAuth.getAccessToken()) {
                    is PrivorioResult.Failure -> tokenErrorMapper.toResponse(res.error, request)
                    is PrivorioResult.Success -> chain.proceed(request.addBearerToken(res.value))
                }
            }
        }
    }

    /**
     * Removing the header first leaves exactly one Authorization header, because addHeader would
     * otherwise add a second one next to an existing value.
     */
    private fun Request.addBearerToken(token: String): Request =
        this.newBuilder()
            .removeHeader("Authorization")
            .addHeader("Authorization", token.formatBearer())
            .build()

    private fun String.formatBearer(): String =
        "Bearer $this"

    companion object {
        fun create(): AuthorizationInterceptor {
            return AuthorizationInterceptor(PrivorioSdk.authSdk, TokenErrorMapper())
        }
    }
}
