/*
 * Turns an SDK social sign-up request into the account-creation request. The token is paired with
 * the mapped provider, and the three acceptance flags are packed into a terms object.
 */
package com.privorio.sdk.model.user_auth

import app.profile.ProfileDto
import app.auth7.SocialToken
import account.request.TermsAccount as TermsAcceptance
import account.request.AccountProfile
import account.request.CreateSocialAccount as CreateSocialAccountRequest

/**
 * The three Booleans go to TermsAcceptance by position, so their order must match.
 * userDeviceLanguage is not passed on, and platform is always the same fixed string.
 */
fun SocialSignUpSdkRequest.toDomainRequest(provider: SocialAuthSdkProvider) =
    CreateSocialAccountRequest(
        countryCode = countryId,
        name = name,
        profile = profile.toUserType(),
        socialToken = SocialToken(token, provider.toAuthProvider()),
        surname = surname,
        terms = TermsAcceptance(
            acceptPolicyTerms,
            acceptMarketingNews,
            acceptProfileSharing,
        ),
        platform = "mywallbox"
    )

/**
 * Only INSTALLER maps to INSTALLER; every other profile becomes END_USER.
 */
private fun ProfileDto.toUserType() =
    if (this == ProfileDto.INSTALLER) AccountProfile.INSTALLER else AccountProfile.END_USER
