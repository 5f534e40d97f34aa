package account.request

/**
 * Reset of a forgotten password: the account e-mail and the token sent to it.
 */
data class ResetPasswordRequest(val email: String, val token: String)
