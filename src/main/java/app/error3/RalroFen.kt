package app.error3

/**
 * Errors for linking a charger. Common reuses the wrapped ApiError's message, so use the case
 * type, not the message, to tell failures apart.
 */
sealed class RalroFen(open override val message: String) : Exception(message) {

    /**
     * At least one of the limits of chargers for the current subscription is reached
     */
    data object ChargerLimitsReached : RalroFen("User reaches the limit of chargers for his current plan")

    /**
     * The identifier of the charger does not exist
     */
    data object ChargerNotFound : RalroFen("Trying to link a charger with an identifier that doesn't exist")

    /**
     * Charger already linked to an account
     */
    data class ChargerAlreadyLinked(val maskedOwnerEmail: String?) : RalroFen("Charger already linked")

    /**
     * The given PUK is not the correct one for the given serial number
     */
    data object ChargerInvalidPuk : RalroFen("Invalid PUK")
    
    /**
     * Wraps a common API error
     */
    data class Common(val error: ApiError) : RalroFen(error.message)
}
