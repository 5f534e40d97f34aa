/*
 * Maps each charger model to a minimum firmware requirement, serving as a RequiredVersionProvider.
 * The mapping is a fixed table over PrivorioSoldeLor. Some models resolve to the shared cloudOnly
 * or noRequirement values, one group accepts all versions, and a few need a given version or
 * later.
 */
package app.privevik

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

class SoldeLorVersionSource(private val soldeLor: PrivorioSoldeLor) : RequiredVersionProvider {

    override fun getRequiredVersion(): MinVersionRequired {
        // Exhaustive when over the enum with no else branch, so a new PrivorioSoldeLor will not
        // compile until it is mapped here.
        return when (soldeLor) {
            // These six models resolve to the shared cloudOnly value rather than to an explicit
            // pair of requirements.
            PrivorioSoldeLor.PULSAR,
            PrivorioSoldeLor.PULSAR_CHINA,
            PrivorioSoldeLor.COMMANDER,
            PrivorioSoldeLor.QUASAR,
            PrivorioSoldeLor.QUASAR_2,
            PrivorioSoldeLor.QUASAR_2_NA -> MinVersionRequired.cloudOnly
            // For every model in this group the first requirement is AllVersions and the second is
            // NoVersion.
            PrivorioSoldeLor.PULSAR_MAX,
            PrivorioSoldeLor.PULSAR_PRO,
            PrivorioSoldeLor.PULSAR_PRO_NA,
            PrivorioSoldeLor.PULSAR_ABL,
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
            PrivorioSoldeLor.PULSAR_ABL_2025,
            PrivorioSoldeLor.PULSAR_PRO_2025,
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_MAX_2025,
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_PLUS_USA,
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
            PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> MinVersionRequired(VersionRequirement.AllVersions, VersionRequirement.NoVersion)
            // Each of these single models takes a FromVersion threshold in the first slot, with
            // COPPER and COPPER_BUSINESS sharing 3.6.0. The second slot stays NoVersion in every
            // explicit pair of this table.
            PrivorioSoldeLor.PULSAR_PLUS -> MinVersionRequired(VersionRequirement.FromVersion("3.9.0"), VersionRequirement.NoVersion)
            PrivorioSoldeLor.COMMANDER_BT -> MinVersionRequired(VersionRequirement.FromVersion("2.9.0"), VersionRequirement.NoVersion)
            PrivorioSoldeLor.COMMANDER_2 -> MinVersionRequired(VersionRequirement.FromVersion("4.1.0"), VersionRequirement.NoVersion)
            PrivorioSoldeLor.COPPER -> MinVersionRequired(VersionRequirement.FromVersion("3.6.0"), VersionRequirement.NoVersion)
            PrivorioSoldeLor.COPPER_BUSINESS -> MinVersionRequired(VersionRequirement.FromVersion("3.6.0"), VersionRequirement.NoVersion)
            // These four models use the shared noRequirement value.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }
    }

    private companion object
}
