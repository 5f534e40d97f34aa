package com.privorio.sdk.model.user_auth

import app.profile.ProfileDto
import app.auth7.SocialToken
import account.request.TermsAccount as TermsAcceptance
import account.request.AccountProfile
import account.request.CreateSocialAccount as CreateSocialAccountRequest

/**
 * The caller chooses the provider, and the token is paired with it. The application name is always
 * "mywallbox".
 */
fun SocialSignUpSdkRequest.toDomainRequest(provider: SocialAuthSdkProvider) =
    CreateSocialAccountRequest(
        countryId = countryId,
        name = name,
        userType = profile.toUserType(),
        socialToken = SocialToken(token, provider.toAuthProvider()),
        surname = surname,
        termsAcceptance = TermsAcceptance(
            acceptPolicyTerms,
            acceptMarketingNews,
            acceptProfileSharing,
        ),
        application = "mywallbox"
    )

/**
 * Only INSTALLER gives an installer account, and every other profile becomes END_USER.
 */
private fun ProfileDto.toUserType() =
    if (this == ProfileDto.INSTALLER) AccountProfile.INSTALLER else AccountProfile.END_USER
