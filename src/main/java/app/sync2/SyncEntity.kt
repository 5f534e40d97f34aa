/*
 * Holds one charger's sync state with defaults for every property; its generated equals and
 * hashCode include firmwareExtraInfo, so they rely on FirmwareExtraInfo's hand-written field
 * comparison.
 */
package app.sync2

import privorio.ChargingState

data class SyncEntity(
    var firmwareVersion: String = "",
    var softwareVersion: String = "",
    var dbVersion: Int = 0,
    var coreFreq: Int? = null,
    var gpuMem: Int? = null,
    var startX: Int? = null,
    var status: ChargingState.ChargingSnapshot? = null,
    var maxChargingCurrent: Int = 0,
    var maxAvailableCurrent: Int = 0,
    var isLocked: Boolean = false,
    var isPaired: Boolean = false,
    var isGuestMode: Boolean = false,
    var firmwareExtraInfo: FirmwareExtraInfo? = null
)
