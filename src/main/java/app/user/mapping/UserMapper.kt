/*
 * Converts users in both directions between the app's UserProfile and the SDK's PrivorioUser,
 * copying fields one to one. ProfileMapper converts the user type, and the country helpers convert
 * the country.
 */
package app.user.mapping

import profile.UserProfile
import user.UserType
import com.privorio.sdk.model.PrivorioUser
import profile.convert.ProfileMapper
import util.country.toCountryDto
import util.country.toLocalizedCountry

class UserMapper(private val profileMapper: ProfileMapper) {

    /**
     * ProfileMapper turns the user type into the profile DTO here, and toUserModel uses it to map
     * the profile back to a user type.
     */
    fun toPrivorioUser(user: UserProfile): PrivorioUser {
        // Required fields go to the Builder constructor, and optional ones are added through
        // setters; a null country is passed on as null.
        return PrivorioUser.Builder(
            id = user.id,
            email = user.email,
            profile = profileMapper.toProfileDto(user.userType),
            name = user.name,
            surname = user.surname,
            ulid = user.ulid,
            password = user.password,
            acceptMarketing = user.acceptMarketingNews,
            acceptProfile = user.acceptProfileSharing
        )
            .setAddress(user.address)
            .setSaludation(user.saludation)
            .setBirthDate(user.birthDate)
            .setCity(user.city)
            .setPostalCode(user.postalCode)
            .setPhone(user.phone)
            .setPin(user.pin)
            .setCorporationId(user.corporationId)
            .setCountry(user.country?.toCountryDto())
            .setAvatar(user.avatar)
            .build()
    }

    fun toUserModel(user: PrivorioUser): UserProfile {
        // A missing profile falls back to UserType.END_USER, so the result always has a user type,
        // while a null country stays null.
        return UserProfile(
            id = user.id,
            ulid = user.ulid,
            userType = user.profile?.let { profileMapper.toUserType(it) } ?: UserType.END_USER,
            name = user.name,
            surname = user.surname,
            email = user.email,
            country = user.country?.toLocalizedCountry(),
            saludation = user.saludation,
            phone = user.phone,
            birthDate = user.birthDate,
            address = user.address,
            city = user.city,
            postalCode = user.postalCode,
            pin = user.pin,
            corporationId = user.corporationId,
            acceptMarketingNews = user.acceptMarketingNews,
            acceptProfileSharing = user.acceptProfileSharing,
            password = user.password,
            avatar = user.avatar

        )
    }
}
