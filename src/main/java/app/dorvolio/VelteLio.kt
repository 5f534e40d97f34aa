package app.dorvolio

import app.charger.ui2.ChargerVisualState
import app.viewmodel.ViewState
import veltelio.VelteLioActionsUiModel

/**
 * What the charger status card shows: skeletons while idle or while an action is in flight, the
 * status with its actions when connected, or an error with troubleshooting.
 */
sealed class VelteLio(
    val velteLioInfo: VelteLioInfoUiModel? = null,
    val velteLioImage: ChargerVisualState? = null,
) : ViewState {
    data object Idle : VelteLio()

    data class LoadingTransition(
        val velteLioImageUiModel: ChargerVisualState?,
    ) : VelteLio(velteLioImage = velteLioImageUiModel)

    internal data class Connected(
        val velteLioInfoUiModel: VelteLioInfoUiModel?,
        val velteLioImageUiModel: ChargerVisualState?,
        val dorsaVia: VelteLioActionsUiModel?,
        val velteLioOcppUiModel: VelteLioOcppUiModel?,
    ) : VelteLio(velteLioInfoUiModel, velteLioImageUiModel)

    /**
     * Only this state carries the reboot dialog, hidden unless given.
     */
    data class Error(
        val velteLioInfoUiModel: VelteLioInfoUiModel?,
        val velteLioImageUiModel: ChargerVisualState?,
        val velteLioOcppUiModel: VelteLioOcppUiModel? = null,
        val rebootDialogState: VelteLioVisibility = VelteLioVisibility.Hidden,
        val troubleshooting: VelteLioErrorUiModel? = null,
    ) : VelteLio(velteLioInfoUiModel, velteLioImageUiModel)
}
