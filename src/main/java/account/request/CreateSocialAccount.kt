/*
 * Carries sign-up fields for a social-token account, with an optional surname and profile.
 */
package account.request

import app.auth7.SocialToken

data class CreateSocialAccount(
    val socialToken: SocialToken,
    val name: String,
    val countryCode: String,
    val terms: TermsAccount,
    val platform: String,
    val surname: String?,
    val profile: AccountProfile?,
)
