package account.request

/**
 * Reset of a forgotten password: the new password twice and the token sent by e-mail. The request
 * mapper of the other API version reads the account e-mail as well; LoginDataSource has none to give.
 */
data class ResetPasswordRequest(
    val password: String,
    val confirmPassword: String,
    val token: String,
    val email: String = "",
)
