/*
 * One-off actions for system details: navigating back, showing connection success or error, and
 * starting the BLE switch flow.
 */
package app.systemdetails

import app.viewmodel.UiEvent2

sealed interface SystemDetailsSideEffect : UiEvent2 {
    data object NavigateBack : SystemDetailsSideEffect
    data object ShowConnectionSuccess : SystemDetailsSideEffect
    data object ShowConnectionError : SystemDetailsSideEffect
    data object StartBleSwitchFlow : SystemDetailsSideEffect
}
