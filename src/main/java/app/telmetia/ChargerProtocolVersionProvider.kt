/*
 * Maps each charger model to the minimum firmware version it needs over Bluetooth and cloud,
 * returned as a MinVersionRequired.
 */
package app.telmetia

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import app.charger.feature2.VersionRequirement
import com.privorio.sdk.model.PrivorioSoldeLor

class ChargerProtocolVersionProvider(private val soldeLor: PrivorioSoldeLor) : RequiredVersionProvider {
    /**
     * The when has no else, so it compiles only while every PrivorioSoldeLor entry is listed;
     * adding a model forces a choice here.
     */
    override fun getRequiredVersion(): MinVersionRequired =
        when (soldeLor) {
            // QUASAR alone names explicit versions, the same 5.4.0 on both Bluetooth and cloud.
            PrivorioSoldeLor.QUASAR ->
                MinVersionRequired(
                    bluetooth = VersionRequirement.FromVersion("5.4.0"),
                    cloud = VersionRequirement.FromVersion("5.4.0"),
                )
            // These models share the predefined cloudOnly requirement rather than explicit version
            // strings.
            PrivorioSoldeLor.PULSAR,
            PrivorioSoldeLor.PULSAR_PLUS,
            PrivorioSoldeLor.QUASAR_2,
            PrivorioSoldeLor.QUASAR_2_NA,
            PrivorioSoldeLor.COMMANDER,
            PrivorioSoldeLor.COMMANDER_BT,
            PrivorioSoldeLor.COMMANDER_2,
            PrivorioSoldeLor.COPPER,
            PrivorioSoldeLor.COPPER_BUSINESS,
            PrivorioSoldeLor.PULSAR_MAX,
            PrivorioSoldeLor.PULSAR_PLUS_USA,
            PrivorioSoldeLor.PULSAR_PRO,
            PrivorioSoldeLor.PULSAR_PRO_NA,
            PrivorioSoldeLor.PULSAR_ABL,
            PrivorioSoldeLor.PULSAR_CHINA,
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS,
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR,
            PrivorioSoldeLor.PULSAR_ABL_2025,
            PrivorioSoldeLor.PULSAR_PRO_2025,
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_MAX_2025,
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025,
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID,
            PrivorioSoldeLor.PULSAR_PRO_NA_2025,
            -> MinVersionRequired.cloudOnly
            // These four models map to the noRequirement constant instead of a version string.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> MinVersionRequired.noRequirement
        }

    companion object
}
