package app.error3

/**
 * Errors for the software update operation
 */
sealed class UpdateError(override val message: String?) : Exception(message) {
    /**
     * Wraps a common API error
     */
    data class Common(val error: ApiError) : UpdateError(null)

    /**
     * The checksum of the offline package could not be obtained
     */
    data object FetchChecksumFailed : UpdateError("Error trying to get the checksum of the offline package")

    /**
     * There is not enough free space on the device to download the software update file
     */
    data object NotEnoughSpaceToDownloadUpdateFileInfo : UpdateError("Not enough space on device to download the update file")

    /**
     * Checksum mismatch error
     */
    data object ChecksumMismatchError : UpdateError("Checksum mismatch error")

    /**
     * Error trying to access to charger in cache
     */
    data object ChargerIdCacheFailed : UpdateError("Error trying to access to charger properties in cache")

    /**
     * Unable to delete the update file
     */
    data object UnableToDeleteUpdateFile : UpdateError("Unable to delete the update file")

    /**
     * The software update file was not found
     */
    data object ChargerSoftwareUpdateFileNotFound : UpdateError("Software update file not found")

    /**
     * Software update general failure
     */
    data class General(override val message: String?) : UpdateError(message)
}
