/*
 * Partner failures: a wrapped CommonError keeping its message, or a missing partner.
 */
package privorio.errors

sealed class PartnerError(override val message: String) : Exception(message) {
    data class Common(val error: CommonError) : PartnerError(error.message)

    data object PartnerNotFound : PartnerError("Partner not found")
}
