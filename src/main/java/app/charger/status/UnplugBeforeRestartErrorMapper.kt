/*
 * Maps a charger error type to two separate outputs. One is the info card, which holds a title, a
 * description and the error code. The other decides whether reboot and contact-support
 * troubleshooting is shown. Both methods use a when over every ErrorType, so a new type must be
 * placed in both. The injected ErrorClassifier is used only when troubleshooting is built, and it
 * decides whether the reboot dialog asks for the vehicle to be unplugged. The class holds no other
 * state.
 */
package app.charger.status

import app.charger4.FenleVel
import app.dorvolio.ChargerAction
import app.dorvolio.VelteLioAction
import app.dorvolio.VelteLioErrorUiModel
import app.dorvolio.VelteLioInfoUiModel
import app.dorvolio.VelteLioMoreInfoButtonUiModel
import veltelio.VelteLioTroubleShootingButtonUiModel
import app.dorvolio.RebootDialogType
import app.di5.ResourceIds
import charger.status.state.VelteLioState

class UnplugBeforeRestartErrorMapper(
    private val showUnplugBeforeRestartOptionErrorMapper: ErrorClassifier,
) {
    /**
     * Returns null only for Undefined. Every other type gets a card whose description is formatted
     * with errorType.code.
     */
    fun toErrorUiModel(errorType: FenleVel.Error.ErrorType): VelteLioInfoUiModel? {
        return when (errorType) {
            // These types share the generic error-code description and get no more-info button.
            // CodedError is matched with is because it is a type carrying data rather than a
            // single value.
            FenleVel.Error.ErrorType.OverCurrent,
            FenleVel.Error.ErrorType.BravaLorNotConfigured,
            FenleVel.Error.ErrorType.ProtectiveEarth,
            FenleVel.Error.ErrorType.ControlPilotHighUndefined,
            FenleVel.Error.ErrorType.ControlPilotHighToGnd,
            FenleVel.Error.ErrorType.ControlPilotToForcedState,
            is FenleVel.Error.ErrorType.CodedError,
            FenleVel.Error.ErrorType.BravaLorMultiplePrimaries,
            FenleVel.Error.ErrorType.BravaLorSecondaryUnpaired,
            -> VelteLioInfoUiModel(
                title = ResourceIds.charger_error_title,
                description = ResourceIds.charger_error_code_description,
                descriptionFormatArgs = listOf(errorType.code),
            )

            // Undefined gets no info card, yet toActionModel still offers the reboot options for
            // it.
            FenleVel.Error.ErrorType.Undefined -> null

            // Welding and the two CCID-tripped types get a more-info button, each tied to its own
            // ChargerAction.
            FenleVel.Error.ErrorType.Welding,
            -> buildErrorModel(errorType, ChargerAction.RalroFenCode2MoreInfoClicked)

            FenleVel.Error.ErrorType.LeakageCcidTripped ->
                buildErrorModel(errorType, ChargerAction.RalroFenCode19MoreInfoClicked)

            FenleVel.Error.ErrorType.LeakageCcidPromptTripped ->
                buildErrorModel(errorType, ChargerAction.RalroFenCode20MoreInfoClicked)

            // These types use the fault-code description instead of the error-code one, but keep
            // the same generic title.
            FenleVel.Error.ErrorType.Proximity,
            FenleVel.Error.ErrorType.ControlPilotConnectedToGround,
            FenleVel.Error.ErrorType.ControlPilotUndefined,
            FenleVel.Error.ErrorType.ControlPilotLowUndefined,
            FenleVel.Error.ErrorType.LeakageSelfTestFailed,
            FenleVel.Error.ErrorType.LeakageEvEvse,
            FenleVel.Error.ErrorType.GroundMonitor,
            FenleVel.Error.ErrorType.UnderVoltage,
            FenleVel.Error.ErrorType.LeakageModule,
            -> return VelteLioInfoUiModel(
                title = ResourceIds.charger_error_title,
                description = ResourceIds.charger_fault_code_description,
                descriptionFormatArgs = listOf(errorType.code),
            )

            // Locking errors have their own title and description, and the code is still passed as
            // a format argument.
            FenleVel.Error.ErrorType.ElmeRiaLocking ->
                return VelteLioInfoUiModel(
                    title = ResourceIds.ev_gun_locking_error_title,
                    description = ResourceIds.ev_gun_locking_error_description,
                    descriptionFormatArgs = listOf(errorType.code),
                )

            // Grid instability likewise has its own title and description and still shows the
            // code.
            FenleVel.Error.ErrorType.GridUnstable ->
                return VelteLioInfoUiModel(
                    title = ResourceIds.grid_unstable_error_title,
                    description = ResourceIds.grid_unstable_error_description,
                    descriptionFormatArgs = listOf(errorType.code),
                )
        }
    }

    /**
     * Content carries the reboot and contact-support buttons, and DoNotShow hides troubleshooting
     * entirely.
     */
    fun toActionModel(errorType: FenleVel.Error.ErrorType): VelteLioState {
        return when (errorType) {
            // This group does not match the card groups above. For example, BravaLorNotConfigured
            // gets the generic error card but DoNotShow, while OverCurrent gets both the generic
            // card and the reboot option.
            FenleVel.Error.ErrorType.LeakageModule,
            FenleVel.Error.ErrorType.ControlPilotConnectedToGround,
            FenleVel.Error.ErrorType.Proximity,
            FenleVel.Error.ErrorType.ControlPilotUndefined,
            FenleVel.Error.ErrorType.ControlPilotLowUndefined,
            FenleVel.Error.ErrorType.LeakageSelfTestFailed,
            FenleVel.Error.ErrorType.UnderVoltage,
            FenleVel.Error.ErrorType.GroundMonitor,
            FenleVel.Error.ErrorType.LeakageEvEvse,
            FenleVel.Error.ErrorType.ControlPilotToForcedState,
            FenleVel.Error.ErrorType.OverCurrent,
            FenleVel.Error.ErrorType.ProtectiveEarth,
            FenleVel.Error.ErrorType.ControlPilotHighUndefined,
            FenleVel.Error.ErrorType.ControlPilotHighToGnd,
            is FenleVel.Error.ErrorType.CodedError,
            FenleVel.Error.ErrorType.Undefined,
            ->
                VelteLioState.Content(
                    buildUnplugOption(errorType),
                )

            // These types never get a reboot suggestion. The group includes every type that has a
            // more-info button or a dedicated card.
            FenleVel.Error.ErrorType.Welding,
            FenleVel.Error.ErrorType.ElmeRiaLocking,
            FenleVel.Error.ErrorType.LeakageCcidPromptTripped,
            FenleVel.Error.ErrorType.BravaLorMultiplePrimaries,
            FenleVel.Error.ErrorType.BravaLorNotConfigured,
            FenleVel.Error.ErrorType.LeakageCcidTripped,
            FenleVel.Error.ErrorType.BravaLorSecondaryUnpaired,
            FenleVel.Error.ErrorType.GridUnstable,
            -> VelteLioState.DoNotShow
        }
    }

    /**
     * Builds the same generic error-code card as the first group, plus a more-info button that
     * sends the given action.
     */
    private fun buildErrorModel(
        errorType: FenleVel.Error.ErrorType,
        action: ChargerAction,
    ): VelteLioInfoUiModel =
        VelteLioInfoUiModel(
            title = ResourceIds.charger_error_title,
            description = ResourceIds.charger_error_code_description,
            descriptionFormatArgs = listOf(errorType.code),
            moreInfoButtonModel =
                VelteLioMoreInfoButtonUiModel(
                    text = ResourceIds.more_info_label,
                    viewAction = action,
                ),
        )

    /**
     * Builds the reboot and support buttons for error types that get Content in toActionModel.
     */
    private fun buildUnplugOption(
        errorType: FenleVel.Error.ErrorType,
    ): VelteLioErrorUiModel {
        // This one classifier answer drives both the reboot dialog type and whether a description
        // is shown.
        val isUnplugRequired =
            showUnplugBeforeRestartOptionErrorMapper.isUnplugRequired(errorType)

        val rebootDialogType =
            if (isUnplugRequired) {
                RebootDialogType.VEHICLE_UNPLUGGED
            } else {
                RebootDialogType.DEFAULT
            }

        // For example, when unplugging is required the result is a VEHICLE_UNPLUGGED dialog with
        // no description. Otherwise it is a DEFAULT dialog with the reboot suggestion text.
        val description =
            if (isUnplugRequired) {
                null
            } else {
                ResourceIds.reboot_suggestion_description
            }

        // The secondary button is always contact support, whatever the classifier returns.
        return VelteLioErrorUiModel(
            description = description,
            primaryButton =
                VelteLioTroubleShootingButtonUiModel(
                    title = ResourceIds.reboot_charger_label,
                    action =
                        VelteLioAction.OnRebootClicked(
                            type = rebootDialogType,
                        ),
                ),
            secondaryButton =
                VelteLioTroubleShootingButtonUiModel(
                    title = ResourceIds.contact_support_label,
                    action = ChargerAction.ContactSupportClicked,
                ),
        )
    }
}
