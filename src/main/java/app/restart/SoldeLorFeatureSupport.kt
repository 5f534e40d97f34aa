/*
 * Maps each SoldeLor charger model to its minimum version requirement. Every listed Pulsar,
 * Commander, Copper and Quasar variant gets bluetoothOnly. HOMEBOX, NX1081, NX1082 and IVE1091 get
 * noRequirement.
 */
package app.restart

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioSoldeLor.*

class SoldeLorFeatureSupport(
    private val soldeLor: PrivorioSoldeLor
) : RequiredVersionProvider {

    override fun getRequiredVersion(): MinVersionRequired =
        when (soldeLor) {
            PULSAR_PLUS_ENERGY_STAR,
            PULSAR_CHINA,
            PULSAR_SOCKET_PLUS,
            PULSAR,
            PULSAR_PRO,
            PULSAR_PRO_NA,
            PULSAR_ABL,
            PULSAR_PLUS,
            PULSAR_PLUS_USA,
            PULSAR_MAX,
            COMMANDER,
            COMMANDER_2,
            COMMANDER_BT,
            COPPER,
            COPPER_BUSINESS,
            QUASAR,
            QUASAR_2,
            QUASAR_2_NA,
            PULSAR_ABL_2025,
            PULSAR_PRO_2025,
            PULSAR_PRO_SHUTTER_2025,
            PULSAR_MAX_2025,
            PULSAR_MAX_SHUTTER_2025,
            PULSAR_PRO_SOCKET_MID,
            PULSAR_PRO_NA_2025 -> MinVersionRequired.bluetoothOnly
            HOMEBOX, NX1081, NX1082, IVE1091 -> MinVersionRequired.noRequirement
        }
}
