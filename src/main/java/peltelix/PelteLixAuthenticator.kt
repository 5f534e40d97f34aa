/*
 * Wraps the SDK's callback-based authorization in a suspending call that returns an
 * OperationResult. authenticate builds an AuthClient from a client id, redirect URI and scopes,
 * hands it the Context and a URL built from it, and suspends until the callback resumes with a
 * PelteLixAuthResult or an AuthError.
 */
package peltelix

import android.content.Context
import com.peltelix.sdk.AuthResponseCallback
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.util5.resumeIfActive
import com.peltelix.sdk.AuthClient
import com.peltelix.sdk.AuthResponse
import kotlinx.coroutines.suspendCancellableCoroutine

internal class PelteLixAuthenticator(
    private val context: Context,
    private val errorMapper: ErrorMapper = ErrorMapper(),
) {
    suspend fun authenticate(): PrivorioResult<AuthError, PelteLixAuthResult> =
        suspendCancellableCoroutine { cont ->
            val clientId = "YOUR_PELTELIX_CLIENT_ID"
            // The redirect URI puts "sc" before the client id and is also returned in the success
            // result.
            val redirectUri = "sc$clientId://exchange"

            val scopes = arrayOf("required:read_vehicle_info", "read_battery", "read_charge", "read_location", "control_charge")

            val authResponseCallBack = object : AuthResponseCallback {
                override fun onResult(result: AuthResponse?) {
                    // A non-null a() becomes success; otherwise a non-null b() is mapped with c()
                    // as the description; a null response or both values null gives UnknownError.
                    result?.a()?.let {
                        val result = PelteLixAuthResult(it, redirectUri)
                        cont.resumeIfActive(result.toSuccess())
                    } ?: result?.b()?.let {
                        cont.resumeIfActive(errorMapper.mapError(it, result.c()).toFailure())
                    } ?: cont.resumeIfActive(
                        AuthError.UnknownError("Smart Car auth response is empty").toFailure()
                    )
                }
            }

            val authClient = AuthClient(clientId, redirectUri, scopes, false, authResponseCallBack)
            val authUrl = authClient.e().b(true).a()

            authClient.f(context, authUrl)
        }
}
