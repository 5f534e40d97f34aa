/*
 * Converts SocialLoginInfo into the SDK's sign-in and sign-up requests, and checks whether it
 * holds a usable token.
 */
package app.auth.social

import com.privorio.sdk.model.user_auth.SocialSignInSdkRequest
import com.privorio.sdk.model.user_auth.SocialSignUpSdkRequest
import profile.convert.ProfileMapper
import user.UserType

/**
 * A token made only of whitespace counts as missing.
 */
fun SocialLoginInfo.hasToken(): Boolean = this.token.isNotBlank()

fun SocialLoginInfo.toSignInRequest() = SocialSignInSdkRequest(
    token = this.token
)

/**
 * The countryId argument is sent, not the instance's own countryId; a null surname becomes an
 * empty string.
 */
fun SocialLoginInfo.toSignUpRequest(
    userProfile: UserType,
    acceptPolicyTerms: Boolean,
    acceptMarketingNews: Boolean,
    acceptProfileSharing: Boolean,
    countryId: String,
) = SocialSignUpSdkRequest(
    name = this.name,
    surname = this.surname.orEmpty(),
    token = this.token,
    countryId = countryId,
    acceptPolicyTerms = acceptPolicyTerms,
    acceptMarketingNews = acceptMarketingNews,
    acceptProfileSharing = acceptProfileSharing,
    profile = ProfileMapper().toProfileDto(userProfile)
)
