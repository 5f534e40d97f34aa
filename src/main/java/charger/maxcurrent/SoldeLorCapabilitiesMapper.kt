/*
 * Supplies the cloud and Bluetooth version requirements for one charger model by mapping the
 * PrivorioSoldeLor it was built with to a MinVersionRequired through an exhaustive when.
 */
package charger.maxcurrent

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

/**
 * Holds a single model, so each model needs its own mapper instance; the requirement is recomputed
 * from this field on every call.
 */
internal class SoldeLorCapabilitiesMapper(
    private val soldeLor: PrivorioSoldeLor,
) : RequiredVersionProvider {

    /**
     * This `when` has no else branch, so adding a PrivorioSoldeLor constant without listing it
     * here stops compilation. Every listed model currently accepts all versions, both cloud and
     * local.
     */
    override fun getRequiredVersion(): MinVersionRequired = when (soldeLor) {
        // All models in this group share one outcome: any version is accepted on both the cloud
        // and the Bluetooth path.
        PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
        PrivorioSoldeLor.PULSAR_CHINA,
        PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
        PrivorioSoldeLor.PULSAR_PRO,
        PrivorioSoldeLor.PULSAR_PRO_NA,
        PrivorioSoldeLor.PULSAR_PLUS_USA,
        PrivorioSoldeLor.PULSAR_MAX,
        PrivorioSoldeLor.COMMANDER_2,
        PrivorioSoldeLor.QUASAR,
        PrivorioSoldeLor.QUASAR_2,
        PrivorioSoldeLor.QUASAR_2_NA,
        PrivorioSoldeLor.PULSAR,
        PrivorioSoldeLor.PULSAR_PLUS,
        PrivorioSoldeLor.PULSAR_ABL,
        PrivorioSoldeLor.COMMANDER_BT,
        PrivorioSoldeLor.COMMANDER,
        PrivorioSoldeLor.COPPER,
        PrivorioSoldeLor.COPPER_BUSINESS,
        PrivorioSoldeLor.PULSAR_ABL_2025,
        PrivorioSoldeLor.PULSAR_PRO_2025,
        PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
        PrivorioSoldeLor.PULSAR_MAX_2025,
        PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
        PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
        PrivorioSoldeLor.PULSAR_PRO_NA_2025,
        ->
            MinVersionRequired(
                cloud = VersionRequirement.AllVersions,
                bluetooth = VersionRequirement.AllVersions
            )

        // These four models return MinVersionRequired.noRequirement instead of an explicit
        // AllVersions pair, so their result depends on how MinVersionRequired defines that value.
        PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
    }

}
