/*
 * Five singleton states a PIN code flow can be in; because the class is sealed, when-checks over
 * them can be exhaustive.
 */
package app.security.model

sealed class PinCodeState {
    object Idle : PinCodeState()
    object Loading : PinCodeState()
    object Success : PinCodeState()
    object Failure : PinCodeState()
    object Cancelled : PinCodeState()
}
