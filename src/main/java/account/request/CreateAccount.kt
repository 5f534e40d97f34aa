/*
 * Carries the fields for creating an email and password account.
 */
package account.request

data class CreateAccount(
    val name: String,
    val password: String,
    val email: String,
    val countryCode: String,
    val terms: TermsAccount,
    val platform: String,
    val profile: AccountProfile?,
)
