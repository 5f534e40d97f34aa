/*
 * Maps each PrivorioSoldeLor model to the MinVersionRequired it reports as a
 * RequiredVersionProvider. The when has no else branch, so a newly added model constant will not
 * compile until it is placed in one of the three branches.
 */
package app.gridcode

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

class SoldeLorFeatureMapper(private val soldeLor: PrivorioSoldeLor) :
    RequiredVersionProvider {

    override fun getRequiredVersion(): MinVersionRequired {
        return when (soldeLor) {
            // QUASAR is the only model that accepts every bluetooth version and no cloud version
            // at all.
            PrivorioSoldeLor.QUASAR -> MinVersionRequired(
                bluetooth = VersionRequirement.AllVersions,
                cloud = VersionRequirement.NoVersion,
            )

            // This group, which includes QUASAR_2 and QUASAR_2_NA unlike the original QUASAR, all
            // share the cloudOnly requirement, so moving a model between groups changes which
            // channel may be used.
            PrivorioSoldeLor.PULSAR,
            PrivorioSoldeLor.PULSAR_CHINA,
            PrivorioSoldeLor.COMMANDER,
            PrivorioSoldeLor.PULSAR_PLUS,
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
            PrivorioSoldeLor.PULSAR_MAX,
            PrivorioSoldeLor.PULSAR_PRO,
            PrivorioSoldeLor.PULSAR_PRO_NA,
            PrivorioSoldeLor.PULSAR_PLUS_USA,
            PrivorioSoldeLor.PULSAR_ABL,
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
            PrivorioSoldeLor.COMMANDER_BT,
            PrivorioSoldeLor.COMMANDER_2,
            PrivorioSoldeLor.COPPER,
            PrivorioSoldeLor.COPPER_BUSINESS,
            PrivorioSoldeLor.QUASAR_2,
            PrivorioSoldeLor.QUASAR_2_NA,
            PrivorioSoldeLor.PULSAR_ABL_2025,
            PrivorioSoldeLor.PULSAR_PRO_2025,
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_MAX_2025,
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
            PrivorioSoldeLor.PULSAR_PRO_NA_2025,
                -> {
                MinVersionRequired.cloudOnly
            }
            // These four models get noRequirement, the only branch that neither allows every
            // bluetooth version nor restricts to cloud.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }
    }
}
