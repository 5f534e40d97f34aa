// Stand-in for the Peltelix OAuth SDK's client, its response and callback (com.peltelix.sdk; closed vendor SDK,
// its client and response were seen only under renamed names a_2/b_2, so they take names here; the members keep
// the names the callers use). Sign-in can't run here: an auth flow grants the code of the vehicle account that a person
// signed in to ([signedIn], set by whoever plays that person), and finishes with "login_cancelled" when none did.
package com.peltelix.sdk

import android.content.Context
import android.net.Uri

class AuthClient(
    clientId: String,
    redirectUri: String,
    scopes: Array<String>,
    flag: Boolean,
    private val callback: AuthResponseCallback
) {
    /** The authorization URL builder. */
    fun e() = AuthUrlBuilder()

    /** Starts the auth flow at [authUrl]. */
    fun f(context: Context, authUrl: String) {
        callback.onResult(signedIn?.let { AuthResponse(it, null, "") } ?: AuthResponse(null, "login_cancelled", "cancelled"))
    }

    class AuthUrlBuilder {
        fun b(flag: Boolean) = this
        fun a() = ""
    }

    companion object {
        /** The authorization code of the vehicle account a person signs in to; null: the sign-in is cancelled. */
        @Volatile var signedIn: String? = null

        /** Hands over the redirect that ended a capture; nothing waits for one here. */
        fun g(uri: Uri) {}
    }
}

/** a() = code, b() = error, c() = error description. */
class AuthResponse(private val code: String?, private val error: String?, private val errorDescription: String) {
    fun a() = code
    fun b() = error
    fun c() = errorDescription
}

interface AuthResponseCallback {
    fun onResult(result: AuthResponse?)
}
