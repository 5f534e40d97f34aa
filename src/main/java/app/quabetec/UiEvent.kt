/*
 * Sealed set of user and lifecycle inputs, typed as ViewEvent; all cases but one are singleton
 * objects, so equal instances of a case need no fields compared.
 */
package app.quabetec

import app.viewmodel.ViewEvent

sealed interface UiEvent : ViewEvent {

    data object OnCreate : UiEvent
    /**
     * The cloud inputs cover a click, a skip, a success or a failure result, and a continue click.
     */
    data object OnEnableCloudClick : UiEvent
    data object OnCloudSetUpSuccessContinueClick : UiEvent
    data object OnEnableCloudSkip : UiEvent
    data object OnEnableCloudSuccess : UiEvent
    data object OnEnableCloudFailure : UiEvent
    data object OnAutomaticUpdatesContinue : UiEvent

    /**
     * The only UI event with data; it carries the same isEndUser flag as
     * SetupEvent.QuabeTecFlowSuccess.
     */
    data class OnQuabeTecFlowSuccessContinueClick(
        val isEndUser: Boolean,
    ) : UiEvent

    /**
     * The Bluetooth connect inputs follow the cloud pattern: a click, a skip, and success or
     * failure outcomes.
     */
    data object OnConnectClick : UiEvent
    data object OnConnectSkipClick : UiEvent
    data object OnConnectToBluetoothSuccess : UiEvent
    data object OnConnectToBluetoothFailure : UiEvent
    data object OnNoNetworkInterfacesContinueClick : UiEvent
    data object OnDelayRegulationsContinueClick : UiEvent
}
