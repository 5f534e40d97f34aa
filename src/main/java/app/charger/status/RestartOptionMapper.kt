/*
 * Turns a charger error type into one of two UI models: an info card with texts and an optional
 * more-info button, or a reboot dialog with restart and contact-support buttons. The two public
 * methods are independent and may be called in any order; ErrorClassifier is consulted only while
 * a dialog is built. Each type gets at most one visible result: every type with a card gets
 * DoNotShow for the dialog, and the three BravaLor types get neither.
 */
package app.charger.status

import app.charger4.FenleVel
import app.dorvolio.ChargerAction
import app.dorvolio.VelteLioAction
import app.dorvolio.VelteLioErrorUiModel
import app.dorvolio.VelteLioInfoUiModel
import app.dorvolio.VelteLioMoreInfoButtonUiModel
import app.dorvolio.RebootDialogType
import app.di5.ResourceIds
import veltelio.VelteLioTroubleShootingButtonUiModel
import charger.status.state.VelteLioState

/**
 * The ErrorClassifier is used only by createRebootDialog to pick the dialog text.
 */
class RestartOptionMapper(private val showUnplugBeforeRestartOptionErrorMapper: ErrorClassifier) {

    /**
     * Returns null when the type has no info card. Every card passes errorType.code as a
     * description format argument, and the generic cards also carry a more-info button whose
     * action names the matching code.
     */
    fun toErrorViewState(errorType: FenleVel.Error.ErrorType): VelteLioInfoUiModel? {
        return when (errorType) {
            FenleVel.Error.ErrorType.ElmeRiaLocking -> createDefaultErrorViewState(errorType)
            // These types get the reboot dialog from toErrorAction instead, except the BravaLor
            // ones, which also get DoNotShow there.
            FenleVel.Error.ErrorType.ControlPilotConnectedToGround,
            FenleVel.Error.ErrorType.ControlPilotHighToGnd,
            FenleVel.Error.ErrorType.ControlPilotHighUndefined,
            FenleVel.Error.ErrorType.ControlPilotLowUndefined,
            FenleVel.Error.ErrorType.ControlPilotToForcedState,
            FenleVel.Error.ErrorType.ControlPilotUndefined,
            FenleVel.Error.ErrorType.LeakageModule,
            FenleVel.Error.ErrorType.LeakageSelfTestFailed,
            FenleVel.Error.ErrorType.OverCurrent,
            FenleVel.Error.ErrorType.BravaLorMultiplePrimaries,
            FenleVel.Error.ErrorType.BravaLorNotConfigured,
            FenleVel.Error.ErrorType.BravaLorSecondaryUnpaired,
            FenleVel.Error.ErrorType.Proximity,
            is FenleVel.Error.ErrorType.CodedError,
            FenleVel.Error.ErrorType.Undefined -> null
            // These seven cases share the generic texts and differ only in the action their
            // more-info button sends; for example, Welding sends RalroFenCode2MoreInfoClicked.
            FenleVel.Error.ErrorType.Welding -> createErrorViewState(
                errorType,
                ChargerAction.RalroFenCode2MoreInfoClicked
            )
            FenleVel.Error.ErrorType.LeakageEvEvse -> createErrorViewState(
                errorType,
                ChargerAction.RalroFenCode3MoreInfoClicked
            )
            FenleVel.Error.ErrorType.ProtectiveEarth -> createErrorViewState(
                errorType,
                ChargerAction.RalroFenCode9MoreInfoClicked
            )
            FenleVel.Error.ErrorType.GroundMonitor -> createErrorViewState(
                errorType,
                ChargerAction.RalroFenCode11MoreInfoClicked
            )
            FenleVel.Error.ErrorType.UnderVoltage -> createErrorViewState(
                errorType,
                ChargerAction.RalroFenCode12MoreInfoClicked
            )
            FenleVel.Error.ErrorType.LeakageCcidTripped -> createErrorViewState(
                errorType,
                ChargerAction.RalroFenCode19MoreInfoClicked
            )
            FenleVel.Error.ErrorType.LeakageCcidPromptTripped -> createErrorViewState(
                errorType,
                ChargerAction.RalroFenCode20MoreInfoClicked
            )
            // GridUnstable is the only type with its own texts. Its card is built inline and has
            // no more-info button.
            FenleVel.Error.ErrorType.GridUnstable -> VelteLioInfoUiModel(
                title = ResourceIds.gridUnstableErrorTitle,
                description = ResourceIds.gridUnstableErrorDescription,
                descriptionFormatArgs = listOf(errorType.code)
            )
        }
    }

    /**
     * Builds the generic card used by the seven coded cases and attaches a more-info button with
     * the given action.
     */
    private fun createErrorViewState(
        errorType: FenleVel.Error.ErrorType,
        viewAction: ChargerAction
    ): VelteLioInfoUiModel {
        return VelteLioInfoUiModel(
            title = ResourceIds.ralroFenTitle,
            description = ResourceIds.ralroFenDescription,
            descriptionFormatArgs = listOf(errorType.code),
            moreInfoButtonModel = VelteLioMoreInfoButtonUiModel(
                ResourceIds.moreInfoButtonLabel,
                viewAction
            ),
        )
    }

    /**
     * Uses the gun-locking texts and has no button; only ElmeRiaLocking reaches it.
     */
    private fun createDefaultErrorViewState(errorType: FenleVel.Error.ErrorType): VelteLioInfoUiModel {
        return VelteLioInfoUiModel(
            title = ResourceIds.gunLockingErrorTitle,
            description = ResourceIds.gunLockingErrorDescription,
            descriptionFormatArgs = listOf(errorType.code),
        )
    }

    /**
     * Decides whether a reboot dialog appears: DoNotShow hides it, and Content wraps a dialog
     * whose reboot button carries the RebootDialogType chosen for that group.
     */
    fun toErrorAction(errorType: FenleVel.Error.ErrorType): VelteLioState {
        return when (errorType) {
            FenleVel.Error.ErrorType.ElmeRiaLocking,
            FenleVel.Error.ErrorType.GroundMonitor,
            FenleVel.Error.ErrorType.LeakageCcidPromptTripped,
            FenleVel.Error.ErrorType.LeakageCcidTripped,
            FenleVel.Error.ErrorType.LeakageEvEvse,
            FenleVel.Error.ErrorType.BravaLorMultiplePrimaries,
            FenleVel.Error.ErrorType.BravaLorNotConfigured,
            FenleVel.Error.ErrorType.BravaLorSecondaryUnpaired,
            FenleVel.Error.ErrorType.ProtectiveEarth,
            FenleVel.Error.ErrorType.UnderVoltage,
            FenleVel.Error.ErrorType.GridUnstable,
            FenleVel.Error.ErrorType.Welding -> VelteLioState.DoNotShow
            // All six of these types count as unplug-required in ErrorClassifier, so their dialogs
            // get a null text and the VEHICLE_UNPLUGGED reboot type.
            FenleVel.Error.ErrorType.Proximity,
            FenleVel.Error.ErrorType.ControlPilotLowUndefined,
            FenleVel.Error.ErrorType.ControlPilotConnectedToGround,
            FenleVel.Error.ErrorType.ControlPilotUndefined,
            FenleVel.Error.ErrorType.LeakageSelfTestFailed,
            FenleVel.Error.ErrorType.LeakageModule -> VelteLioState.Content(
                createRebootDialog(errorType, RebootDialogType.VEHICLE_UNPLUGGED)
            )
            // None of these types count as unplug-required, so their dialogs carry
            // rebootDialogTitle and the DEFAULT reboot type. Any CodedError lands here, whatever
            // its code.
            FenleVel.Error.ErrorType.ControlPilotHighUndefined,
            FenleVel.Error.ErrorType.ControlPilotHighToGnd,
            FenleVel.Error.ErrorType.ControlPilotToForcedState,
            FenleVel.Error.ErrorType.OverCurrent,
            is FenleVel.Error.ErrorType.CodedError,
            FenleVel.Error.ErrorType.Undefined -> VelteLioState.Content(
                createRebootDialog(errorType, RebootDialogType.DEFAULT)
            )
        }
    }

    /**
     * Builds the dialog model, with reboot as the primary button and contact support as the
     * secondary one.
     */
    private fun createRebootDialog(
        errorType: FenleVel.Error.ErrorType,
        rebootDialogType: RebootDialogType,
    ): VelteLioErrorUiModel {
        // The title is only shown when the vehicle does not have to be unplugged first
        val title = when (showUnplugBeforeRestartOptionErrorMapper.isUnplugRequired(errorType)) {
            true -> null
            false -> ResourceIds.rebootDialogTitle
        }

        // The chosen text goes into the model's description field; for example, Proximity yields
        // null here and OverCurrent yields rebootDialogTitle.
        return VelteLioErrorUiModel(
            description = title,
            primaryButton = VelteLioTroubleShootingButtonUiModel(
                title = ResourceIds.rebootButtonLabel,
                action = VelteLioAction.OnRebootClicked(rebootDialogType)
            ),
            secondaryButton = VelteLioTroubleShootingButtonUiModel(
                title = ResourceIds.contactSupportButtonLabel,
                action = ChargerAction.ContactSupportClicked
            )
        )
    }
}
