package user

/**
 * The kind of account a user registers: an end user or an installer.
 */
enum class UserType {
    END_USER,
    INSTALLER,
}
