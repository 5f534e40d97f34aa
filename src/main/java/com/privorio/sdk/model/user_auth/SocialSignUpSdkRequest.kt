/*
 * Sign-up data for a social account. userDeviceLanguage defaults to currentLanguageCode() for each
 * new instance. Because it sits before countryId, callers must name the later arguments to leave
 * it out.
 */
package com.privorio.sdk.model.user_auth

import app.profile.ProfileDto
import app.util5.currentLanguageCode

data class SocialSignUpSdkRequest(
    val name: String,
    val surname: String,
    val token: String,
    val userDeviceLanguage: String = currentLanguageCode(),
    val countryId: String,
    val acceptPolicyTerms: Boolean,
    val acceptMarketingNews: Boolean,
    val acceptProfileSharing: Boolean,
    val profile : ProfileDto,

)
