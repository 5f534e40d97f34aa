/*
 * Failures shared across request kinds, each with a fixed message except Generic, which carries
 * caller text.
 */
package privorio.errors

/**
 * Error that can be in common requests.
 */
sealed class CommonError(override val message: String) : Exception(message) {
    /**
     * Overrides message so the caller's text is what gets exposed.
     */
    data class Generic(override val message: String) : CommonError(message)

    data object TokenExpired : CommonError("Token expired")

    data object InternetConnectionNotAvailable : CommonError("There is not internet access")

    data object AdminRoleRequired : CommonError("Admin role required to execute action")

    data object NotSupported : CommonError("The configuration is not supported by the device")
}
