package app.model2

import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioSoldeLor.*

class SoldeLorSupport(
    private val soldeLor: PrivorioSoldeLor
) {

    // The when has no else branch, so a new PrivorioSoldeLor value must be classified here.
    // Only PULSAR and PULSAR_CHINA return false.
    fun isModelSupported(): Boolean {
        return when (soldeLor) {
            // unsupported
            PULSAR,
            PULSAR_CHINA -> false
            // supported
            PULSAR_PLUS,
            PULSAR_SOCKET_PLUS,
            PULSAR_PLUS_USA,
            PULSAR_PLUS_ENERGY_STAR,
            PULSAR_MAX,
            PULSAR_PRO,
            PULSAR_PRO_NA,
            PULSAR_ABL,
            COMMANDER,
            COMMANDER_BT,
            COMMANDER_2,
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
            PULSAR_PRO_NA_2025 -> true
            HOMEBOX, NX1081, NX1082, IVE1091 -> false
        }
    }
}
