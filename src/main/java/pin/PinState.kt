/*
 * States of a PIN: none, or set with a private value.
 */
package pin

sealed class PinState {
    data object NotSet: PinState()

    data class Set(private val pin: String): PinState()
}
