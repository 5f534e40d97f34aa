/*
 * Screen callbacks the firmware presenter drives, added on top of the base view contract.
 */
package firmware

import app.base2.BaseView as PrivorioView
import app.firmware.FirmwareState

interface FirmwareView : PrivorioView {
    fun showActionTitle(action: ChargerOperation)

    fun showExitConfirmation(action: ChargerOperation)

    fun closeScreen()

    fun renderFirmwareState(firmwareState: FirmwareState)
}
