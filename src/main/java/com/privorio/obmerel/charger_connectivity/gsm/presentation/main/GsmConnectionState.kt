/*
 * Models every state the GSM connection screen can show as a sealed hierarchy. BaseState variants
 * carry a model for the enable switch (title, description, checked, enabled) and, only when
 * activated, a model for the configuration row. TitledState variants carry just a title resource
 * and no switch model. Error and transition states fix the switch values in their constructors, so
 * each object or class decides how the switch looks.
 */
package com.privorio.obmerel.charger_connectivity.gsm.presentation.main

import androidx.annotation.StringRes
import app.di5.ResourceIds

sealed interface GsmConnectionState {

    sealed class BaseState(
        val enableConnectionUiModel: EnableConnectionUiModel,
        val configConnectionUiModel: ConfigConnectionUiModel? = null
    ) : GsmConnectionState

    /**
     * Every error disables and unchecks the switch and has no configuration row, so errors differ
     * only in their title and description resources.
     */
    sealed class ErrorState(
        val title: Int,
        val description: Int
    ) : BaseState(
        enableConnectionUiModel = EnableConnectionUiModel(
            isEnabled = false,
            isChecked = false
        )
    )

    /**
     * Titled states are not BaseState, so code that reads the switch model must handle them
     * separately.
     */
    sealed class TitledState(val title: Int) : GsmConnectionState

    data object CheckingStatus : TitledState(
        title = ResourceIds.checkingStatusTitle
    )

    /**
     * The switch is locked while the change runs but already shows its target position: Activating
     * is checked, Deactivating unchecked.
     */
    sealed class TransitionState(isChecked: Boolean) : BaseState(
        enableConnectionUiModel = EnableConnectionUiModel(
            isEnabled = false,
            isChecked = isChecked
        )
    )

    data object Activating : TransitionState(isChecked = true)

    data object Deactivating : TransitionState(isChecked = false)

    data object SettingUpConnection : TitledState(
        title = ResourceIds.settingUpConnectionTitle
    )

    data object SimNotDetected : ErrorState(
        title =  ResourceIds.simNotDetectedTitle,
        description = ResourceIds.simNotDetectedDescription
    )

    data object SimUnrecoverable : ErrorState(
        title = ResourceIds.simUnrecoverableTitle,
        description = ResourceIds.simUnrecoverableDescription
    )

    data object DongleNotDetected : ErrorState(
        title = ResourceIds.dongleNotDetectedTitle,
        description = ResourceIds.dongleNotDetectedDescription
    )

    /**
     * Deactivated and Activated are the only states that leave the switch enabled.
     */
    data object Deactivated : BaseState(
        enableConnectionUiModel = EnableConnectionUiModel(
            isEnabled = true,
            isChecked = false
        )
    )

    /**
     * The configuration row text comes from status: for example, Activated(CONNECTED, false) shows
     * connectionStatusConnected. isSimLocked is not used by either UI model here.
     */
    data class Activated(
        val status: ConnectionStatus,
        val isSimLocked: Boolean
    ) : BaseState(
        enableConnectionUiModel = EnableConnectionUiModel(
            isEnabled = true,
            isChecked = true
        ),
        configConnectionUiModel = ConfigConnectionUiModel(
            description = status.title
        )
    )

    enum class ConnectionStatus(@StringRes val title: Int) {
        CONNECTED(
            title = ResourceIds.connectionStatusConnected
        ),
        DISCONNECTED(
            title = ResourceIds.connectionStatusDisconnected
        ),
        MISSING_CONFIGURATION(
            title = ResourceIds.connectionStatusMissingConfiguration
        );

        companion object
    }

    /**
     * Title and description default to fixed resources, so each state only sets isChecked and
     * isEnabled.
     */
    data class EnableConnectionUiModel(
        val title: Int = ResourceIds.enableConnectionTitle,
        val description: Int = ResourceIds.enableConnectionDescription,
        val isChecked: Boolean,
        val isEnabled: Boolean
    )

    data class ConfigConnectionUiModel(
        val title: Int = ResourceIds.configConnectionTitle,
        val description: Int
    )

    /**
     * Returns the same object as CheckingStatus, typed as that object rather than as
     * GsmConnectionState.
     */
    companion object {
        val checkingStatus: CheckingStatus = CheckingStatus
    }
}
