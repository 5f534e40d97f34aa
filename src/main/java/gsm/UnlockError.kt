/*
 * Sealed unlock outcome, either Success or an UnlockFailure carrying a message, where Invalid
 * builds its message from the uppercase enum name, for example "Invalid PIN".
 */
package gsm

sealed interface UnlockError {

    object Success : UnlockError

    sealed class UnlockFailure(val message: String) : UnlockError {
        object UnknownError : UnlockFailure("Unknown")
        object PukRequired : UnlockFailure("Puk required")
        object SimUnrecoverable : UnlockFailure("Sim unrecoverable")
        object IncorrectPin : UnlockFailure("Incorrect pin")

        data class Invalid(val field: SimField) : UnlockFailure("Invalid ${field.name}")
    }


}
