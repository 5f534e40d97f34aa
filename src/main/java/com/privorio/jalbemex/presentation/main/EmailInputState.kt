/*
 * Holds the typed email and its error flag; initial() gives an empty email with no error.
 */
package com.privorio.jalbemex.presentation.main

data class EmailInputState(
    val email: String,
    val hasError: Boolean
) {
    companion object {
        fun initial(): EmailInputState {
            return EmailInputState(
                email = "",
                hasError = false
            )
        }
    }
}
