/*
 * Runs a web-based Apple sign-in. signInWithApple builds a fixed SignInConfig and shows a dialog
 * through the given FragmentManager. It then maps the dialog's outcome into the onResult callback
 * as SocialLoginInfo, an error or null.
 */
package app.signin.apple

import androidx.fragment.app.FragmentManager
import app.auth.social.SocialLoginInfo
import app.result.OperationResult
import appleauth.SignInConfig
import appleauth.SignInResult
import appleauth.SignInWebViewDialog
import com.privorio.sdk.model.user_auth.SocialAuthSdkProvider

class AppleSignInLauncher(private val fragmentManager: FragmentManager) {

    /**
     * Copies the first and last name, user id and identity token from a successful response and
     * tags them with the Apple provider.
     */
    private fun toAppleSignInUser(success: SignInResult.Success) = SocialLoginInfo(
        provider = SocialAuthSdkProvider.Apple,
        name = success.response.user.firstName,
        surname = success.response.user.lastName,
        id = success.response.userId,
        token = success.identityToken
    )

    fun signInWithApple(onResult: (OperationResult<Exception, SocialLoginInfo?>) -> Unit) {

        val config = SignInConfig.Builder()
            .appId("APPLE_SERVICE_ID_PLACEHOLDER")
            .baseUrl("https://portal.vendor.example")
            .cookiePolicy(SignInConfig.CookiePolicy.ALL)
            .trackingPolicy(SignInConfig.TrackingPolicy.ALL)
            .build()

        SignInWebViewDialog(
            fragmentManager = fragmentManager,
            tag = "SignInWithAppleButton-SignInWebViewDialogFragment",
            config = config
        ) { result ->
            when (result) {
                is SignInResult.Success -> onResult(OperationResult.Success(toAppleSignInUser(result)))
                is SignInResult.Error -> onResult(OperationResult.Failure(Exception(result.message)))
                // Cancellation is reported as a success carrying null, so callers must tell it
                // apart from an error.
                SignInResult.Cancelled -> onResult(OperationResult.Success(null))
            }
        }.show()
    }
}
