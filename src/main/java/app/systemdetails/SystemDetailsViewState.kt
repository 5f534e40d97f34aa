/*
 * Holds the system details screen state, whose defaults describe a first load: both loading flags
 * true, MAC addresses hidden, and no reason, addresses or software info. createDefault returns
 * exactly those defaults.
 */
package app.systemdetails

import app.charger.model.Availability
import app.viewmodel.ViewState

data class SystemDetailsViewState(
    val notAvailableReason: Availability.UnavailabilityReason? = null,
    val isLoading: Boolean = true,
    val showMacAddresses: Boolean = false,
    val isLoadingMacAddresses: Boolean = true,
    val wifiMacAddress: String? = null,
    val ethernetMacAddress: String? = null,
    val sunspec: SoftwareInfo? = null,
    val ieee2030: SoftwareInfo? = null,
    val ieee1547: SoftwareInfo? = null,
    val upm: SoftwareInfo? = null,
    val safety: SoftwareInfo? = null
) : ViewState {
    /**
     * A version is required for each component entry, while crc may be absent.
     */
    data class SoftwareInfo(
        val version: String,
        val crc: String?
    )

    companion object {
        fun createDefault() = SystemDetailsViewState()
    }
}
