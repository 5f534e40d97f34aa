package com.privorio.sdk.model.errors

/**
 * Sealed countries errors; a Generic built without arguments carries a null message, so callers
 * must handle missing text.
 */
sealed class PrivorioCountriesError(override val message: String?) : Exception(message) {

    /**
     * Error signifying that no internet access is available.
     */
    object InternetConnectionNotAvailable : PrivorioCountriesError("There is not internet access")

    /**
     * Error indicating a generic issue not covered by other specific errors.
     *
     * @property message Description of the generic error.
     */
    data class Generic(override var message: String? = null) : PrivorioCountriesError(message)
}
