/*
 * Holds everything one passcode input renders: the typed digits, the box count, the hint text and
 * the status.
 */
package uikit.passcode

import app.util5.empty

data class InputPasscodeModel(
    val text: String = String.empty(),
    val length: Int = 1,
    val supportingText: String = String.empty(),
    val status: InputStatus = InputStatus.ENABLED
) {
    enum class InputStatus {
        ENABLED,
        DISABLED,
        ERROR
    }
}
