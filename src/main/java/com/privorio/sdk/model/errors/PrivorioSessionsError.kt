package com.privorio.sdk.model.errors

/**
 * Sealed sessions errors; a Generic built without arguments yields a null exception message.
 */
sealed class PrivorioSessionsError(override val message: String?) : Exception(message) {

    /**
     * Error signifying that no internet access is available.
     */
    object InternetConnectionNotAvailable : PrivorioSessionsError("There is not internet access")

    /**
     * Error indicating a generic issue not covered by other specific errors.
     */
    data class Generic(override var message: String? = null) : PrivorioSessionsError(message)
}
