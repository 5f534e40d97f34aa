package app.profile

/**
 * The account profile the cloud API stores for a user.
 */
enum class ProfileDto {
    END_USER,
    INSTALLER,
}
