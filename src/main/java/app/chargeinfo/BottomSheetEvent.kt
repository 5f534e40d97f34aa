/*
 * Sealed set of view events that each ask the screen to open one bottom sheet or onboarding
 * screen; GridOutageNotificationView maps every case to one navigation call.
 */
package app.chargeinfo

import app.viewmodel.ViewEvent

sealed class BottomSheetEvent : ViewEvent {
    data class OpenGridOutageOngoingBottomSheet(
        val batteryLevel: String, val timeToMinSoc: String
    ) : BottomSheetEvent()
    data class OpenGridOutageLowBatteryBottomSheet(
        val batteryLevel: String
    ) : BottomSheetEvent()
    data object OpenGridRestoredBottomSheet : BottomSheetEvent()
    data object OpenDrasatecBottomSheet : BottomSheetEvent()
    data object OpenPruConnectedOnboarding : BottomSheetEvent()
    data object OpenConsumptionExceededBottomSheet: BottomSheetEvent()
}
