/*
 * Sealed pin states: either no pin, or a factory pin with an optional assigned pin.
 */
package charger.connection.flow

sealed interface ConnectionPinState : ConnectionStateContract {

    data object WithoutPin : ConnectionPinState

    data class WithPin(
        val factoryPin: String,
        val assignedPin: String?,
    ) : ConnectionPinState
}
