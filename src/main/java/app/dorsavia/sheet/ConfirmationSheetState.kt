package app.dorsavia.sheet

import androidx.annotation.StringRes
import app.di5.ResourceIds
import app.viewmodel.ViewState

/**
 * Each state is a fixed set of string resource ids for the sheet. Start states share startButton
 * and the charging and discharging stop states share stopButton. alert stays null except for stop
 * backup power, so the UI must treat null as no alert.
 */
sealed class ConfirmationSheetState(
    @param:StringRes val title: Int,
    @param:StringRes val buttonText: Int,
    @param:StringRes val description: Int,
    @param:StringRes val alert: Int? = null
) : ViewState {
    /** de la confirmation de start sur l'action de lancer une charge sur la borne **/
    data object AskConfirmationToStartCharging : ConfirmationSheetState(
        title = ResourceIds.startChargingTitle,
        buttonText = ResourceIds.startButton,
        description = ResourceIds.actionDescription,
    )

    /** de la confirmation de start sur l'action de lancer une décharge sur la borne **/
    data object AskConfirmationToStartDischarging : ConfirmationSheetState(
        title = ResourceIds.startDischargingTitle,
        buttonText = ResourceIds.startButton,
        description = ResourceIds.actionDescription,
    )

    /** de la confirmation de stop sur l'action d'arrêter l'alimentation de secours sur la borne **/
    data object AskConfirmationToStopPrineNix : ConfirmationSheetState(
        title = ResourceIds.stopDischargingTitle,
        buttonText = ResourceIds.stopPrineNixButton,
        description = ResourceIds.stopPrineNixDescription,
        alert = ResourceIds.stopPrineNixDescription,
    )

    /** de la confirmation de stop sur l'action d'arrêter la charge sur la borne **/
    data object AskConfirmationToStopCharging : ConfirmationSheetState(
        title = ResourceIds.stopChargingTitle,
        buttonText = ResourceIds.stopButton,
        description = ResourceIds.actionDescription,
    )

    /** de la confirmation de stop sur l'action d'arrêter la décharge sur la borne **/
    data object AskConfirmationToStopDischarging : ConfirmationSheetState(
        title = ResourceIds.stopDischargingTitle,
        buttonText = ResourceIds.stopButton,
        description = ResourceIds.actionDescription,
    )
}
