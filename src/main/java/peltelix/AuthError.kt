/*
 * Defines the fixed set of authentication failure kinds, each carrying a readable description;
 * ErrorMapper picks one from an error code.
 */
package peltelix

/**
 * Being sealed makes exhaustive when expressions over AuthError stop compiling until any newly
 * added subclass is handled.
 */
sealed class AuthError(open val description: String) {

    data class InvalidSubscription(override val description: String) : AuthError(description)
    data class AccessDenied(override val description: String) : AuthError(description)
    data class VehicleNotSupported(override val description: String) : AuthError(description)
    data class NoCompatibleEVsFound(override val description: String) : AuthError(description)
    data class LoginCancelled(override val description: String) : AuthError(description)
    data class ConfigurationError(override val description: String) : AuthError(description)
    data class UnknownError(override val description: String) : AuthError(description)
}
