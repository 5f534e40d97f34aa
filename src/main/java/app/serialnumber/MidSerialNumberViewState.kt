/*
 * Screen state for serial number entry: the text, an error flag, and whether confirming is
 * enabled.
 */
package app.serialnumber

import app.viewmodel.ViewState

data class MidSerialNumberViewState(
    val hasError: Boolean = false,
    val serialNumber: String = "",
    val confirmEnabled: Boolean = false,
) : ViewState
