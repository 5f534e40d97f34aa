/*
 * Converts account-domain requests into JSON:API envelopes. Each builder wraps an attributes
 * object for its request in JsonApiRequestData2 under a fixed type string. Sign-up and social
 * sign-up also take a user id, client type and language from the caller and set the data id; the
 * other builders pass no id. The account profile enum is turned into a lowercase, hyphenated
 * user-type string, or null when no profile is given.
 */
package app.user.requests

import account.request.AccountProfile
import account.request.ActivateAccount as ActivateAccountRequest
import account.request.ChangePassword as ChangePasswordRequest
import account.request.CreateAccount as CreateAccountRequest
import account.request.CreateSocialAccount as CreateSocialAccountRequest
import account.request.ResetPasswordRequest
import account.signup.ActivateAccountAttributes
import account.signup.ChangePasswordAttributes
import account.signup.ResetPasswordRequest as ResetPasswordBody
import account.signup.SignUpRequest
import account.signup.SocialSignUpRequest
import account.signup.UploadImageRequest
import account.signup.ForgotPasswordRequest
import api.error.JsonApiRequest as JsonApiRequest2
import api.error.JsonApiRequestData as JsonApiRequestData2
import encoding.Base64Encoder

/**
 * Null maps to null, so an optional profile passes straight through. The when covers null and both
 * enum values; a new profile value will not compile until it is mapped here.
 */
private fun AccountProfile?.userTypeToString(): String? = when (this) {
    null -> null
    AccountProfile.END_USER -> "end-user"
    AccountProfile.INSTALLER -> "installer"
}

/**
 * Fields are renamed on the way: activationCode is sent as verificationToken, while email keeps
 * its name.
 */
internal fun ActivateAccountRequest.userActivationRequest() =
    JsonApiRequest2(
        data = JsonApiRequestData2(
            type = "user_activation",
            attributes = ActivateAccountAttributes(
                email = email,
                verificationToken = activationCode
            )
        )
    )

/**
 * currentPassword goes out as password next to newPassword; nothing here checks that the two
 * differ.
 */
internal fun ChangePasswordRequest.updateUserPasswordRequest() =
    JsonApiRequest2(
        data = JsonApiRequestData2(
            type = "update_user_password",
            attributes = ChangePasswordAttributes(
                password = currentPassword,
                newPassword = newPassword
            )
        )
    )

/**
 * Example: profile INSTALLER yields userType "installer". Separately, terms.policy is sent as the
 * brand term, and clientType fills clientId.
 */
internal fun CreateAccountRequest.userRequest(
    userId: String,
    clientType: String,
    language: String
) = JsonApiRequest2(
    data = JsonApiRequestData2(
        id = userId,
        type = "user",
        attributes = SignUpRequest(
            name = name,
            password = password,
            clientId = clientType,
            countryCode = countryCode,
            email = email,
            lang = language,
            terms = SignUpRequest.Terms(
                brand = terms.policy,
                marketing = terms.marketing,
                profile = terms.profile
            ),
            userType = profile.userTypeToString()
        )
    )
)

/**
 * Unlike userRequest, this sends the social token instead of a password, includes a separate
 * surname, and puts the mapped profile under profile rather than userType.
 */
internal fun CreateSocialAccountRequest.userUpdateRequest(
    userId: String,
    clientType: String,
    language: String
): JsonApiRequest2<SocialSignUpRequest> =
    JsonApiRequest2(
        data = JsonApiRequestData2(
            id = userId,
            type = "user",
            attributes = SocialSignUpRequest(
                token = socialToken.token,
                name = name,
                surname = surname,
                clientType = clientType,
                countryCode = countryCode,
                language = language,
                terms = SocialSignUpRequest.Terms(
                    policy = terms.policy,
                    marketing = terms.marketing,
                    profile = terms.profile
                ),
                profile = profile.userTypeToString()
            )
        )
    )

/**
 * The password and its confirmation are sent as given; whether they match is not checked here.
 */
internal fun ResetPasswordRequest.resetPasswordRequest() =
    JsonApiRequest2(
        data = JsonApiRequestData2(
            type = "reset_password",
            attributes = ResetPasswordBody(
                password = password,
                confirmPassword = confirmPassword
            )
        )
    )

/**
 * Base64 grows the image by a third: 3 bytes become 4 characters.
 */
internal fun ByteArray.userAvatarRequest(name: String) =
    JsonApiRequest2(
        data = JsonApiRequestData2(
            type = "user-avatar",
            attributes = UploadImageRequest(
                name = name,
                bytes = Base64Encoder.encode(this)
            )
        )
    )

/**
 * The receiver string is the email address.
 */
internal fun String.toApiRequest(
    branding: String,
    language: String
): JsonApiRequest2<ForgotPasswordRequest> =
    JsonApiRequest2(
        data = JsonApiRequestData2(
            type = "user_reset_password_request",
            attributes = ForgotPasswordRequest(
                branding = branding,
                email = this,
                language = language
            )
        )
    )
