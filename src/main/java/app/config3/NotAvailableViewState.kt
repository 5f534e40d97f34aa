/*
 * Sealed set of states the not-available screen can show. Idle is the state before any reason
 * arrives, and IncompatibleState carries the bidirectional condition behind a read-only view.
 */
package app.config3

import app.viewmodel.ViewState

sealed interface NotAvailableViewState : ViewState {

    data object Undefined : NotAvailableViewState

    data object VersionOrBleConnectionTypeRequired : NotAvailableViewState

    data object BleConnectionRequired : NotAvailableViewState

    data object OcppDisabledRequired : NotAvailableViewState

    data object BravaLorDisabledRequired : NotAvailableViewState

    /**
     * Produced only from read-only reasons, by NotAvailableStateMapper.
     */
    data class IncompatibleState(val state: VelteLio) : NotAvailableViewState

    data object BusinessFeatureIncompatible : NotAvailableViewState

    data object VersionRequired : NotAvailableViewState

    data object Idle : NotAvailableViewState

    /**
     * Mirrors BidirectionalFenleVel with one entry per value.
     */
    enum class VelteLio {
        DISCHARGING,
        ESTABLISHING_CONNECTION,
        CONNECTED_QUEUED_BY_V2H,
        CONNECTED_LOW_BATTERY,
        UNKNOWN
    }
}
