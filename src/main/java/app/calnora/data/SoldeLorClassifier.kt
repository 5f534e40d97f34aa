package app.calnora.data

import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioSoldeLor.*

class SoldeLorClassifier(private val soldeLor: PrivorioSoldeLor) {

    // Every model is listed and there is no else branch, so a new PrivorioSoldeLor entry stops
    // compilation until it is put in one group.
    fun isQuasar(): Boolean = when (soldeLor) {
        QUASAR,
        QUASAR_2,
        QUASAR_2_NA -> true

        PULSAR,
        PULSAR_CHINA,
        COMMANDER,
        PULSAR_PLUS,
        PULSAR_SOCKET_PLUS,
        PULSAR_MAX,
        PULSAR_PRO,
        PULSAR_PRO_NA,
        PULSAR_PLUS_USA,
        PULSAR_PLUS_ENERGY_STAR,
        PULSAR_ABL,
        COMMANDER_BT,
        COMMANDER_2,
        COPPER,
        COPPER_BUSINESS,
        PULSAR_ABL_2025,
        PULSAR_PRO_2025,
        PULSAR_PRO_SHUTTER_2025,
        PULSAR_MAX_2025,
        PULSAR_MAX_SHUTTER_2025,
        PULSAR_PRO_SOCKET_MID,
        PULSAR_PRO_NA_2025 -> false
        HOMEBOX, NX1081, NX1082, IVE1091 -> false
    }
}
