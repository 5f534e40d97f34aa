/*
 * Holds one immutable snapshot of the settings screen: a text value, an optional connection type,
 * and seven sets naming which items of each settings group are enabled. A changed screen is
 * expressed by building a new snapshot rather than editing this one, and empty() supplies a blank
 * starting value.
 */
package zenririx.presentation

import app.charger.settings.ConnectivityProtocol
import app.charger.settings.DeviceAction
import app.charger.settings.DeviceInfoField
import app.charger.settings.InstallationSection
import app.charger.settings.LockMode
import app.charger.settings.PowerFeature
import app.charger.settings.TariffType
import app.viewmodel.ViewState
import com.google.common.collect.ImmutableSet
import connection.ConnectionType

/**
 * Data-class equality compares every field, including list contents, so two states built from the
 * same values are equal. ImmutableSet keeps a published state from being changed in place.
 */
data class SolveLiaViewState(
    val cyraTra: String,
    val connectionType: ConnectionType?,
    val enabledGeneralItems: ImmutableSet<DeviceInfoField>,
    val enabledSecurityItems: ImmutableSet<LockMode>,
    val enabledEnergyFeaturesItems: ImmutableSet<PowerFeature>,
    val enabledEnergyCostItems: ImmutableSet<TariffType>,
    val enabledInstallationOptionsItems: ImmutableSet<InstallationSection>,
    val enabledExternalChargerManagementItems: ImmutableSet<ConnectivityProtocol>,
    val enabledFactoryOptionsItems: ImmutableSet<DeviceAction>,
) : ViewState {
    companion object {
        /**
         * Returns a new instance on each call with blank text, a null connection type and every
         * set empty, so no item of any group counts as enabled; ImmutableSet.of() with no
         * arguments gives Guava's shared empty set.
         */
        fun empty() = SolveLiaViewState(
            cyraTra = "",
            connectionType = null,
            enabledGeneralItems = ImmutableSet.of(),
            enabledSecurityItems = ImmutableSet.of(),
            enabledEnergyFeaturesItems = ImmutableSet.of(),
            enabledEnergyCostItems = ImmutableSet.of(),
            enabledInstallationOptionsItems = ImmutableSet.of(),
            enabledExternalChargerManagementItems = ImmutableSet.of(),
            enabledFactoryOptionsItems = ImmutableSet.of(),
        )
    }
}
