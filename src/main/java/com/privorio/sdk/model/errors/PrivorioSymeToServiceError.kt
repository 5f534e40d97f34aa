package com.privorio.sdk.model.errors

/**
 * A sealed class representing error conditions that can occur during the firmware update process for Privorio chargers.
 * Each error type extends [Exception] and contains specific information about the failure.
 */
sealed class PrivorioSymeToServiceError(override val message: String?) : Exception(message) {

    /**
     * Error indicating that the software update file could not be found.
     */
    data object ChargerSoftwareUpdateFileNotFound :
        PrivorioSymeToServiceError("Software update file not found")

    /**
     * Error representing an issue within a common Privorio service.
     * Wraps a [PrivorioCommonServiceError]
     *
     * @property error The underlying [PrivorioCommonServiceError] that caused this error.
     */
    data class Common(
        val error: PrivorioCommonServiceError
    ) : PrivorioSymeToServiceError(error.message)

    /**
     * Error indicating a general issue not covered by other specific errors.
     *
     * @property message Description of the general issue.
     */
    data class General(override val message: String?) : PrivorioSymeToServiceError(message)

    /**
     * Error indicating a failure to access charger properties from cache.
     */
    data object ChargerIdCacheFailed :
        PrivorioSymeToServiceError("Error trying to access to charger properties in cache")

    /**
     * Error that occurs when checksum validation fails during firmware update.
     */
    data object ChecksumMismatchError : PrivorioSymeToServiceError("Checksum mismatch error")

    /**
     * Error that occurs when the update file cannot be deleted.
     */
    data object UnableToDeleteUpdateFile :
        PrivorioSymeToServiceError("Unable to delete the update file")

    /**
     * Error that occurs when the checksum of the offline package cannot be fetched.
     */
    data object FetchChecksumFailed : PrivorioSymeToServiceError("Error trying to get the checksum of the offline package")

}
