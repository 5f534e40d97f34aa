package charger.update.presentation

import app.viewmodel.UiEvent2

/**
 * One-shot navigation events handled by SymeToView, each opening a different destination.
 */
sealed class SoftwareUpdateEvent: UiEvent2 {

    /** Open a new firmware update screen */
    data object OpenFirmwareUpdate: SoftwareUpdateEvent()

    /** Open a new software update screen */
    data object OpenSoftwareUpdate: SoftwareUpdateEvent()
}
