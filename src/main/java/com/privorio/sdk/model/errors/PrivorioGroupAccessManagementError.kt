package com.privorio.sdk.model.errors

/**
 * A sealed class representing error conditions that can occur when using Shared Access features in Privorio chargers.
 * Extends [Exception] and contains specific information about the failure.
 */
sealed class PrivorioGroupAccessManagementError(override val message: String?) : Exception(message) {

    /**
     * Error indicating that an error occurred service level.
     */
    data class Common(val error: PrivorioCommonServiceError) : PrivorioGroupAccessManagementError(error.message)

    /**
     * Error indicating trying to add an user without a charger.
     */
    data object InvitingToEmptyChargersList :
        PrivorioGroupAccessManagementError("Tried to invite to an empty chargers list")

    /**
     * Error indicating user group can't be found.
     */
    data object UserGroupNotFound : PrivorioGroupAccessManagementError("User group can't be found")

}
