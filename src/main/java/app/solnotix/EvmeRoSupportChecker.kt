/*
 * Answers whether a charger model supports EvmeRo from a fixed per-model table. Each
 * PrivorioSoldeLor constant maps straight to true or false, with no firmware check and no state
 * beyond the model given at construction. Firmware thresholds for the same models come separately
 * from FirmwareRangeProvider.
 */
package app.solnotix

import com.privorio.sdk.model.PrivorioSoldeLor

internal class EvmeRoSupportChecker(private val soldeLor: PrivorioSoldeLor) {

    fun isEvmeRoSupported(): Boolean {
        // This when has no else branch, so adding a PrivorioSoldeLor constant will not compile
        // until it is listed here as supported or not.
        return when (soldeLor) {
            PrivorioSoldeLor.PULSAR_PLUS -> true
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS -> true
            PrivorioSoldeLor.PULSAR_MAX -> true
            PrivorioSoldeLor.PULSAR_PRO -> true
            PrivorioSoldeLor.PULSAR_PRO_NA -> true
            PrivorioSoldeLor.PULSAR -> false
            PrivorioSoldeLor.PULSAR_CHINA -> false
            PrivorioSoldeLor.COMMANDER -> false
            PrivorioSoldeLor.COMMANDER_BT -> false
            PrivorioSoldeLor.COPPER -> false
            PrivorioSoldeLor.PULSAR_PLUS_USA -> true
            PrivorioSoldeLor.COPPER_BUSINESS -> true
            PrivorioSoldeLor.COMMANDER_2 -> true
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR -> true
            PrivorioSoldeLor.PULSAR_ABL -> true
            // All three Quasar models return false here, even though FirmwareRangeProvider gives
            // QUASAR_2 and QUASAR_2_NA a 0.7.1 requirement. Support and firmware range are
            // independent answers.
            PrivorioSoldeLor.QUASAR -> false
            PrivorioSoldeLor.QUASAR_2 -> false
            PrivorioSoldeLor.QUASAR_2_NA -> false
            PrivorioSoldeLor.PULSAR_ABL_2025 -> true
            PrivorioSoldeLor.PULSAR_PRO_2025 -> true
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025 -> true
            PrivorioSoldeLor.PULSAR_MAX_2025 -> true
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025 -> true
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID -> true
            PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> true
            // Several constants share this branch, so another unsupported model can be appended to
            // the list.
            PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> false
        }
    }
}
