// Stand-in for the Sign in with Apple web flow (a web sign-in that can't run here): the dialog
// answers as soon as it is shown, Cancelled unless a test's own call set the next answer, with only
// what the app's code uses.
package appleauth

import androidx.fragment.app.FragmentManager

class SignInConfig private constructor(
    val appId: String,
    val baseUrl: String,
    val cookiePolicy: CookiePolicy,
    val trackingPolicy: TrackingPolicy
) {
    enum class CookiePolicy { ALL, NONE }

    enum class TrackingPolicy { ALL, NONE }

    class Builder {
        private var appId = ""
        private var baseUrl = ""
        private var cookiePolicy = CookiePolicy.NONE
        private var trackingPolicy = TrackingPolicy.NONE

        fun appId(appId: String) = apply { this.appId = appId }
        fun baseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }
        fun cookiePolicy(policy: CookiePolicy) = apply { cookiePolicy = policy }
        fun trackingPolicy(policy: TrackingPolicy) = apply { trackingPolicy = policy }
        fun build() = SignInConfig(appId, baseUrl, cookiePolicy, trackingPolicy)
    }
}

sealed class SignInResult {
    data class Success(val response: Response, val identityToken: String) : SignInResult()
    data class Error(val message: String) : SignInResult()
    data object Cancelled : SignInResult()

    data class Response(val userId: String, val user: User)
    data class User(val firstName: String, val lastName: String)
}

class SignInWebViewDialog(
    private val fragmentManager: FragmentManager,
    private val tag: String,
    private val config: SignInConfig,
    private val callback: (SignInResult) -> Unit
) {
    fun show() = callback(nextResult.also { nextResult = SignInResult.Cancelled })

    companion object {
        /** The answer of the next dialog shown (the user's sign-in at Apple); Cancelled by default. */
        @JvmStatic var nextResult: SignInResult = SignInResult.Cancelled
    }
}
