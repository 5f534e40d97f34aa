package app.mapping

import app.profile.ProfileDto
import app.di2.AppServices
import app.util5.LocaleUtils
import com.privorio.sdk.internal.api.request.UpdateUserAndActivateAccountRequest
import com.privorio.sdk.internal.api.request.UpdateUserRequest
import com.privorio.sdk.internal.api.response.OldUserResponse
import com.privorio.sdk.internal.api.response.UserResponse
import com.privorio.sdk.model.PrivorioUser
import privorio.model.Country

/**
 * Maps user-related backend responses and domain models.
 *
 * For requests and conversions involving user updates, activation, or authentication,
 * see this mapper to ensure correct mapping to domain and API DTOs.
 */
class UserMapper {

    /**
     * Maps the backend profile name to [ProfileDto]; anything but "installer" is an end user.
     */
    private fun toProfileType(profile: String?): ProfileDto =
        if (profile == "installer") ProfileDto.INSTALLER else ProfileDto.END_USER

    /**
     * Creates an activation user request from API and domain data.
     */
    fun toActivationRequest(activationCode :String, user: PrivorioUser) = UpdateUserAndActivateAccountRequest(
        activationCode = activationCode,
        name = user.name,
        surname = user.surname.orEmpty(),
        email = user.email,
        password = user.password,
        userDeviceLanguage = LocaleUtils.getLocaleDefaultLanguage(),
        appClient = AppServices.appClient,
        acceptMarketing = if (user.acceptMarketingNews) 1 else 0,
        acceptProfile = if (user.acceptProfileSharing) 1 else 0,
        countryId = user.country?.id
    )


    /**
     * Converts [OldUserResponse] + [UserResponse] into the [PrivorioUser] model.
     */
    fun toPrivorioUser(
        oldUser: OldUserResponse,
        ulid: String,
        user: UserResponse
    ): PrivorioUser =
        PrivorioUser.Builder(
            id = oldUser.id,
            ulid = ulid,
            profile = toProfileType(user.profile),
            name = oldUser.name.orEmpty(),
            surname = oldUser.surname,
            email = oldUser.email.orEmpty(),
            password = oldUser.password,
            acceptMarketing = oldUser.acceptMarketing == 1,
            acceptProfile = oldUser.acceptProfile == 1
        )
            .setAddress(oldUser.address)
            .setCity(oldUser.city)
            .setPostalCode(oldUser.postalCode)
            .setBirthDate(oldUser.birthDate)
            .setPhone(oldUser.phone)
            .setSaludation(oldUser.saludation)
            .setPin(oldUser.pin)
            .setCountry(Country(oldUser.countryId, oldUser.countryCode, oldUser.countryName, null))
            .setCorporationId(oldUser.corporationId)
            .setAvatar(oldUser.avatar)
            .build()



    /**
     * Converts [PrivorioUser] domain payload to backend [UpdateUserRequest].
     */
    fun toUpdateRequest(user: PrivorioUser): UpdateUserRequest =
        UpdateUserRequest(
            corporationId = user.corporationId,
            saludation = user.saludation.orEmpty(),
            name = user.name,
            surname = user.surname.orEmpty(),
            birthDate = user.birthDate.orEmpty(),
            address = user.address.orEmpty(),
            city = user.city.orEmpty(),
            postalCode = user.postalCode.orEmpty(),
            countryName = user.country?.description.orEmpty(),
            countryId = user.country?.id ?: 0L,
            phone = user.phone.orEmpty(),
            pin = user.pin,
            avatar = user.avatar
        )

}
