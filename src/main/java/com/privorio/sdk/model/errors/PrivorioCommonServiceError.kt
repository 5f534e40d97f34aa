package com.privorio.sdk.model.errors

/**
 * Sealed set of common service failures; the update and group access errors wrap it in Common and
 * reuse its message.
 */
sealed class PrivorioCommonServiceError(override val message: String?) : Exception(message) {

    /**
     * Error signifying that no internet access is available.
     */
    data object InternetConnectionNotAvailable : PrivorioCommonServiceError("There is not internet access")

    /**
     * Error indicating a generic issue not covered by other specific errors.
     *
     * @property message Description of the generic error.
     */
    data class Generic(val code: Int, override val message: String?) : PrivorioCommonServiceError(message)
}
