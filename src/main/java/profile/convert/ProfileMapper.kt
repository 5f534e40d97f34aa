package profile.convert

import app.profile.ProfileDto
import user.UserType

/**
 * Converts profile types between [UserType] and [ProfileDto].
 */
class ProfileMapper {
    /**
     * Converts a [UserType] to a [ProfileDto].
     */
    fun toProfileDto(profile: UserType) = when (profile) {
        // Both whens list every value with no else branch, so a new enum value fails to compile
        // until it is mapped here.
        UserType.END_USER -> ProfileDto.END_USER
        UserType.INSTALLER -> ProfileDto.INSTALLER
    }

    /**
     * Converts a [ProfileDto] to a [UserType].
     */
    fun toUserType(profile: ProfileDto): UserType = when (profile) {
        ProfileDto.END_USER -> UserType.END_USER
        ProfileDto.INSTALLER -> UserType.INSTALLER
    }
}
