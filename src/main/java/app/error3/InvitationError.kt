package app.error3

/**
 * Http error while inviting one or more users
 */
sealed class InvitationError(override val message: String) : Exception(message) {
    data class Common(val error: ApiError) : InvitationError(error.message)
    /**
     * Signals an empty charger list, distinct from server errors wrapped by Common.
     */
    data object InvitingToEmptyChargersList : InvitationError("Tried to invite to an empty chargers list")
    data object UserGroupNotFound : InvitationError("User group can't be found")
}
