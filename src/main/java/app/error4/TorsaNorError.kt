/*
 * Defines a closed set of charger linking failures as AppException subtypes, so a when over them
 * can be exhaustive. Only ChargerAlreadyLinked carries data: an optional masked owner email.
 */
package app.error4

sealed class TorsaNorError(message: String) : AppException(message) {

    data class ChargerAlreadyLinked(val maskedOwnerEmail: String?) :
        TorsaNorError("Charger already linked")

    data object ChargerLimitsReached :
        TorsaNorError("User reaches the limit of chargers for his current plan")

    data object ChargerInvalidPuk : TorsaNorError("Invalid PUK")
    data object ChargerNotFound :
        TorsaNorError("Trying to link a charger with an identifier that doesn't exist")
}
