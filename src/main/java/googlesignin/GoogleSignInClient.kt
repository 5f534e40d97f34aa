/*
 * Wraps the One Tap sign-in client to start Google sign-in or sign-up, turn the returned intent
 * into social login info, and sign out. The caller gets a SignInClient from the Factory and builds
 * this class with it, the activity and the server client id. It then starts a flow with
 * requestSignIn or requestSignUp, which differ only in the account filter. The intent that comes
 * back from the launched flow goes to getSignInCredential. Results reach the caller only through
 * the two callbacks.
 */
package googlesignin

import android.app.Activity
import android.content.Intent
import app.auth.social.SocialLoginInfo
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.privorio.sdk.model.user_auth.SocialAuthSdkProvider

internal class GoogleSignInClient(
    private val activity: Activity,
    private val oneTapClient: SignInClient,
    private val serverClientId: String
) {

    fun requestSignIn(
        onSuccess: (BeginSignInResult) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        // Filtering by authorized accounts limits the offer to accounts already used to sign in to
        // this app; the server client id sets which backend the returned ID token is issued for.
        val signInRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(serverClientId)
                    .setFilterByAuthorizedAccounts(true)
                    .build()
            )
            .build()
        // Listeners are bound to the activity, so they are removed when it stops and a late result
        // does not call back into it.
        oneTapClient.beginSignIn(signInRequest)
            .addOnSuccessListener(activity) { signInResult -> onSuccess(signInResult) }
            .addOnFailureListener(activity) { e -> onFailure(e) }
    }

    fun requestSignUp(
        onSuccess: (BeginSignInResult) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        // Sign-up also offers accounts that were not used with this app before.
        val signInRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(serverClientId)
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .build()
        oneTapClient.beginSignIn(signInRequest)
            .addOnSuccessListener(activity) { signInResult -> onSuccess(signInResult) }
            .addOnFailureListener(activity) { e -> onFailure(e) }
    }

    /**
     * An ApiException from reading the intent, such as when no credential came back, is not caught
     * here and reaches the caller.
     */
    @Throws(ApiException::class)
    fun getSignInCredential(data: Intent?): SocialLoginInfo {
        val signInCredential = oneTapClient.getSignInCredentialFromIntent(data)
        // A missing given name or token becomes an empty string, but surname may stay null. The
        // credential id is the account email.
        return SocialLoginInfo(
            provider = SocialAuthSdkProvider.Google,
            name = signInCredential.givenName.orEmpty(),
            surname = signInCredential.familyName,
            id = signInCredential.id,
            token = signInCredential.googleIdToken.orEmpty()
        )
    }

    /**
     * The task returned by signOut is not awaited, so a caller cannot tell when or whether signing
     * out finished.
     */
    fun signOut() {
        oneTapClient.signOut()
    }

    /**
     * Named companion, so the client can be obtained as
     * GoogleSignInClient.getSignInClient(activity) before an instance of this class exists.
     */
    companion object Factory {

        fun getSignInClient(activity: Activity): SignInClient {
            return Identity.getSignInClient(activity)
        }
    }
}
