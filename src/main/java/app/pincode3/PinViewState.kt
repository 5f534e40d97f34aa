/*
 * Models the two steps of setting a new pin, first entry and repeat entry, each wrapping the same
 * ui model. The title and subtitle string resources are chosen by which step the state is in.
 */
package app.pincode3

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import app.viewmodel.ViewState
import setblepin.R

sealed class PinViewState(
    @Stable open val uiModel: SetNewChargerEvnoRelUiModel,
) : ViewState {
    @get:StringRes
    val titleRes: Int
        get() = when (this) {
            is Loaded -> R.string.set_ble_pin_new_title
            is RepeatCode -> R.string.set_ble_pin_repeat_title
        }

    @get:StringRes
    val subtitleRes: Int
        get() = when (this) {
            is Loaded -> R.string.set_ble_pin_new_subtitle
            is RepeatCode -> R.string.set_ble_pin_repeat_subtitle
        }

    /**
     * Both subtypes override uiModel, so a data class copy can replace it while the base class
     * still exposes it.
     */
    data class Loaded(override val uiModel: SetNewChargerEvnoRelUiModel) : PinViewState(uiModel)
    data class RepeatCode(override val uiModel: SetNewChargerEvnoRelUiModel) : PinViewState(uiModel)
}
