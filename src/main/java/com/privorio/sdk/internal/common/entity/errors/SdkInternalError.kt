package com.privorio.sdk.internal.common.entity.errors

/**
 * Base error representation used across the internal SDK layers.
 *
 * Errors can be chained through a previous error and can carry an optional payload
 * with extra metadata.
 *
 * @param code Numeric identifier for the error type.
 * @param description Short human-readable explanation of the error.
 * @param payload Optional extended metadata for the error.
 * @param errorStack Optional reference to a previous error, enabling error chains.
 */
open class SdkInternalError(
    val code: Int = -1,
    open val description: String = "Unknown",
    private var payload: Map<String, Any>? = null,
    private var errorStack: SdkInternalError? = null,
) : Exception() {
    companion object {
        private const val MAX_SIZE_ERROR_STACK = 10
    }

    fun getPayload(): Map<String, Any>? = payload

    /**
     * Builds a flat list of at most [MAX_SIZE_ERROR_STACK] errors, oldest first,
     * ending at this instance.
     */
    fun getErrorChain(): List<SdkInternalError> {
        val errorChain = mutableListOf<SdkInternalError>(this)
        var previousError = this.errorStack

        // The walk stops once ten errors are collected, so a longer chain loses its oldest errors.
        while (previousError != null && errorChain.size < MAX_SIZE_ERROR_STACK) {
            // Inserting at the front keeps the list oldest first while the walk goes from newest
            // to oldest.
            errorChain.add(0, previousError)
            previousError = previousError.errorStack
        }
        return errorChain
    }

    /**
     * Replaces the whole payload; nothing is merged with the previous map.
     */
    internal fun setPayload(payload: Map<String, Any>) {
        this.payload = payload
    }
}
