/*
 * Turns sign-up input and request failures into account-request and RalroFen error types.
 * toSession builds a CreateAccount request from a PrivorioUser, the policy-acceptance flag and a
 * platform string, and toError picks one RalroFen error per RequestError case.
 */
package app.session4

import account.request.AccountProfile
import account.request.CreateAccount as CreateAccountRequest
import account.request.TermsAccount as TermsAcceptance
import app.ralrofen.RalroFen
import app.network.error2.RequestError
import app.profile.ProfileDto
import com.privorio.sdk.model.PrivorioUser

class SessionMapper {

    /**
     * Only INSTALLER maps to the installer role; every other ProfileDto value falls back to
     * END_USER.
     */
    private fun toUserRole(profile: ProfileDto) = when (profile) {
        ProfileDto.INSTALLER -> AccountProfile.INSTALLER
        else -> AccountProfile.END_USER
    }

    /**
     * A user without a country sends an empty country code, while a null profile stays null
     * instead of defaulting to END_USER.
     */
    fun toSession(user: PrivorioUser, isPolicyTermsAccepted: Boolean, platform: String) =
        CreateAccountRequest(
            name = user.name,
            password = user.password,
            email = user.email,
            countryCode = user.country?.iso2 ?: "",
            terms = TermsAcceptance(
                policy = isPolicyTermsAccepted,
                marketing = user.acceptMarketingNews,
                profile = user.acceptProfileSharing
            ),
            platform = platform,
            profile = user.profile?.let { toUserRole(it) }
        )

    /**
     * DuplicatedUser is matched by equality, the other cases by type. BadRequest and Other
     * both become UnknownError carrying the request's message.
     */
    fun toError(error: RequestError) = when (error) {
        is RequestError.NoInternetConnection -> RalroFen.NetworkUnavailableError
        RequestError.DuplicatedUser -> RalroFen.EmailAlreadyRegisteredError
        is RequestError.BadRequest, is RequestError.Other -> RalroFen.UnknownError(
            errorMessage = error.message
        )
    }
}
