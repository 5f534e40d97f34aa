/*
 * User actions for the charger software update screen. They are grouped into sealed interfaces:
 * download, charger connection, connectivity result and troubleshooting. A handler can match a
 * whole group or one object. Each group also extends SoftwareUpdateViewAction, so any of its
 * members can be sent wherever a SoftwareUpdateViewAction is expected.
 */
package com.privorio.software_solvefen.presentation.mvi.view_actions

/**
 * What the user does on the charger software update screen.
 */
sealed interface SoftwareUpdateViewAction {
    data object CheckConnection : SoftwareUpdateViewAction
    data object StartUpdate : SoftwareUpdateViewAction
    data object DownloadAgain : SoftwareUpdateViewAction
    data object ConnectToCharger : SoftwareUpdateViewAction
    data object RestartCharger : SoftwareUpdateViewAction
}

/**
 * Download and Retry share this type, so one branch can handle both download actions.
 */
sealed interface DownloadAction : SoftwareUpdateViewAction {
    data object Download : DownloadAction
    data object Retry : DownloadAction
}

sealed interface ChargerConnectionAction : SoftwareUpdateViewAction {
    data object Connect : ChargerConnectionAction
    data object Connected : ChargerConnectionAction
    data object BluetoothRequired : ChargerConnectionAction
}

/**
 * How the embedded charger connectivity flow ended.
 */
sealed interface ConnectivityFlowAction : SoftwareUpdateViewAction {
    data object Completed : ConnectivityFlowAction
    data object Failed : ConnectivityFlowAction
}

sealed interface TroubleshootingAction : SoftwareUpdateViewAction {
    data object NavigateToCaldeRio : TroubleshootingAction
    data object Back : TroubleshootingAction
    data object ShowInstructions : TroubleshootingAction
    data object Cancel : TroubleshootingAction
    data object Close : TroubleshootingAction
    data object RetryDownload : TroubleshootingAction
    data object ContactSupport : TroubleshootingAction

    /**
     * The only action here that carries data: which of the two troubleshooting failures occurred,
     * as its Type.
     */
    data class Error(val type: Type) : TroubleshootingAction {
        enum class Type {
            HOTSPOT_UNAVAILABLE,
            WIFI_DISABLED
        }
    }
}
