/*
 * Maps the charger model given at construction to a minimum version requirement for a feature by
 * sorting every PrivorioSoldeLor value into one of three groups.
 */
package features.availability

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

internal class ChargerFeatureAvailabilityProvider(private val soldeLor: PrivorioSoldeLor) :
    RequiredVersionProvider {

    /**
     * The result depends only on soldeLor; no other state is read, so one instance always answers
     * for the same model.
     */
    override fun getRequiredVersion(): MinVersionRequired {
        // The when has no else, so adding a model to PrivorioSoldeLor fails compilation until
        // it is placed in one group.
        return when (soldeLor) {
            // Every model in this group gets MinVersionRequired.cloudOnly.
            PrivorioSoldeLor.PULSAR,
            PrivorioSoldeLor.PULSAR_CHINA,
            PrivorioSoldeLor.PULSAR_PLUS,
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
            PrivorioSoldeLor.PULSAR_PLUS_USA,
            PrivorioSoldeLor.PULSAR_MAX,
            PrivorioSoldeLor.PULSAR_ABL,
            PrivorioSoldeLor.PULSAR_PRO_NA,
            PrivorioSoldeLor.PULSAR_PRO,
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
            PrivorioSoldeLor.COMMANDER,
            PrivorioSoldeLor.PULSAR_ABL_2025,
            PrivorioSoldeLor.PULSAR_MAX_2025,
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025 -> MinVersionRequired.cloudOnly

            // Models in this group get a requirement built from AllVersions and NoVersion in that
            // argument order; swapping them changes the requirement, because the two positions are
            // separate parameters.
            PrivorioSoldeLor.COPPER,
            PrivorioSoldeLor.COPPER_BUSINESS,
            PrivorioSoldeLor.COMMANDER_BT,
            PrivorioSoldeLor.COMMANDER_2,
            PrivorioSoldeLor.QUASAR,
            PrivorioSoldeLor.QUASAR_2,
            PrivorioSoldeLor.QUASAR_2_NA,
            PrivorioSoldeLor.PULSAR_PRO_2025,
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
            PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> MinVersionRequired(
                VersionRequirement.AllVersions,
                VersionRequirement.NoVersion
            )
            // These four models get MinVersionRequired.noRequirement; moving a model between
            // groups changes its result with no other code change.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }
    }
}
