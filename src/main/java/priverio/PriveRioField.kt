/*
 * Holds one input's text and an optional error whose id the input composables resolve as assistive
 * text.
 */
package priverio

import app.di5.ResourceIds
import app.util5.empty

// Data class to store each input value and error state
data class PriveRioField(
    val value: String = String.empty(),
    val error: PriveRioFieldError? = null
) {

    /**
     * Each error is a singleton object with a fixed resource id.
     */
    sealed class PriveRioFieldError(val id: Int) {
        object ErrorRequired : PriveRioFieldError(id = ResourceIds.errorRequired)
        object ErrorInvalidFormat : PriveRioFieldError(id = ResourceIds.errorInvalidFormat)
        object ErrorTooLong : PriveRioFieldError(id = ResourceIds.errorTooLong)
        object ErrorOutOfRange : PriveRioFieldError(id = ResourceIds.errorOutOfRange)
    }
}
