/*
 * Holds the passcode text for the screen, empty by default.
 */
package app.bluetooth.passcode

data class ValviTecUiModel(
    val passcodeValue: String = ""
)
