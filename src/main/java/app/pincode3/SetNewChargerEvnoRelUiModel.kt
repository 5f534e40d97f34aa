/*
 * Holds the state shown by the new-pin screen and derives the description and input status from
 * its loading and error flags.
 */
package app.pincode3

import app.resources.PinCodeDescriptions
import app.util5.empty
import uikit.passcode.InputPasscodeModel

data class SetNewChargerEvnoRelUiModel(
    val currentPinCode: String = String.empty(),
    val pinCodeLength: Int,
    val loading: Boolean = false,
    val buttonEnabled: Boolean = false,
    private val showPinCodeError: Boolean = false,
    val buttonViewAction: PinCodeViewAction,
) {
    /**
     * The error description shows whenever showPinCodeError is set, even while loading.
     */
    val descriptionRes
        get() = if (showPinCodeError) PinCodeDescriptions.ERROR else PinCodeDescriptions.DEFAULT
    /**
     * Loading wins over the error flag: loading=true with showPinCodeError=true gives DISABLED,
     * not ERROR.
     */
    val buttonState: InputPasscodeModel.InputStatus
        get() = when {
            loading -> InputPasscodeModel.InputStatus.DISABLED
            showPinCodeError -> InputPasscodeModel.InputStatus.ERROR
            else -> InputPasscodeModel.InputStatus.ENABLED
        }
}
