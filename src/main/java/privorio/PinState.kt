/*
 * A PIN that is either not set or set to a string.
 */
package privorio

sealed interface PinState {
    data object NotSet : PinState
    data class Set(val pin: String) : PinState
}
