/*
 * Converts an authentication error code and its description into the matching AuthError subclass.
 */
package peltelix

internal class ErrorMapper {

    /**
     * Matching is exact and case-sensitive, and any unlisted code falls back to UnknownError while
     * keeping the description; for example "access_denied" gives AccessDenied.
     */
    fun mapError(error: String, errorDescription: String): AuthError =
        when(error) {
            "invalid_subscription" -> AuthError.InvalidSubscription(errorDescription)
            "access_denied" -> AuthError.AccessDenied(errorDescription)
            "vehicle_not_supported" -> AuthError.VehicleNotSupported(errorDescription)
            "no_compatible_evs_found" -> AuthError.NoCompatibleEVsFound(errorDescription)
            "login_cancelled" -> AuthError.LoginCancelled(errorDescription)
            "configuration_error" -> AuthError.ConfigurationError(errorDescription)
            else -> AuthError.UnknownError(errorDescription)
        }
}
