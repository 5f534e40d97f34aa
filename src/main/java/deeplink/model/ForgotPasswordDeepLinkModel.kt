package deeplink.model

/**
 * Forgot-password deep link; email holds the user token it carries.
 */
data class ForgotPasswordDeepLinkModel(val email: String)
