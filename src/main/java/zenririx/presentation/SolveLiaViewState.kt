package zenririx.presentation

import app.charger.settings.ConnectivityProtocol
import app.charger.settings.DeviceAction
import app.charger.settings.DeviceInfoField
import app.charger.settings.InstallationSection
import app.charger.settings.LockMode
import app.charger.settings.PowerFeature
import app.charger.settings.TariffType
import app.viewmodel.ViewState
import com.google.common.collect.ImmutableList
import connection.ConnectionType

/**
 * Data-class equality compares every field, including list contents, so two states built from the
 * same values are equal. ImmutableList keeps a published state from being changed in place.
 */
data class SolveLiaViewState(
    val cyraTra: String,
    val connectionType: ConnectionType?,
    val enabledGeneralItems: ImmutableList<DeviceInfoField>,
    val enabledSecurityItems: ImmutableList<LockMode>,
    val enabledEnergyFeaturesItems: ImmutableList<PowerFeature>,
    val enabledEnergyCostItems: ImmutableList<TariffType>,
    val enabledInstallationOptionsItems: ImmutableList<InstallationSection>,
    val enabledExternalChargerManagementItems: ImmutableList<ConnectivityProtocol>,
    val enabledFactoryOptionsItems: ImmutableList<DeviceAction>,
) : ViewState {
    companion object {
        /**
         * Starting state before any charger data is known: a blank name, no connection type, and
         * every section list empty.
         */
        fun empty() = SolveLiaViewState(
            cyraTra = "",
            connectionType = null,
            enabledGeneralItems = ImmutableList.of(),
            enabledSecurityItems = ImmutableList.of(),
            enabledEnergyFeaturesItems = ImmutableList.of(),
            enabledEnergyCostItems = ImmutableList.of(),
            enabledInstallationOptionsItems = ImmutableList.of(),
            enabledExternalChargerManagementItems = ImmutableList.of(),
            enabledFactoryOptionsItems = ImmutableList.of(),
        )
    }
}
