/*
 * Maps each PrivorioSoldeLor value to the Charger.Model entry of the same name, with one branch
 * for each of the 29 values listed. The when is an expression with no else branch, so it must
 * cover every PrivorioSoldeLor value. If a value is added there, this stops compiling until a
 * matching branch is added here.
 */
package charger.mapping

import charger2.Charger
import com.privorio.sdk.model.PrivorioSoldeLor

class SoldeLorMapper {
    /**
     * No value is renamed or merged. Suffixed variants such as PULSAR_CHINA or PULSAR_PLUS_USA
     * stay distinct models, so code matching on Charger.Model sees the same split as the source.
     */
    fun mapModel(soldeLor: PrivorioSoldeLor): Charger.Model =
        when (soldeLor) {
            PrivorioSoldeLor.PULSAR -> Charger.Model.PULSAR
            PrivorioSoldeLor.PULSAR_CHINA -> Charger.Model.PULSAR_CHINA
            PrivorioSoldeLor.PULSAR_PLUS -> Charger.Model.PULSAR_PLUS
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS -> Charger.Model.PULSAR_SOCKET_PLUS
            PrivorioSoldeLor.PULSAR_PLUS_USA -> Charger.Model.PULSAR_PLUS_USA
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR -> Charger.Model.PULSAR_PLUS_ENERGY_STAR
            PrivorioSoldeLor.PULSAR_MAX -> Charger.Model.PULSAR_MAX
            PrivorioSoldeLor.PULSAR_PRO -> Charger.Model.PULSAR_PRO
            PrivorioSoldeLor.PULSAR_PRO_NA -> Charger.Model.PULSAR_PRO_NA
            PrivorioSoldeLor.COMMANDER -> Charger.Model.COMMANDER
            PrivorioSoldeLor.COMMANDER_BT -> Charger.Model.COMMANDER_BT
            PrivorioSoldeLor.COMMANDER_2 -> Charger.Model.COMMANDER_2
            PrivorioSoldeLor.COPPER -> Charger.Model.COPPER
            PrivorioSoldeLor.COPPER_BUSINESS -> Charger.Model.COPPER_BUSINESS
            PrivorioSoldeLor.QUASAR -> Charger.Model.QUASAR
            PrivorioSoldeLor.QUASAR_2 -> Charger.Model.QUASAR_2
            PrivorioSoldeLor.QUASAR_2_NA -> Charger.Model.QUASAR_2_NA
            PrivorioSoldeLor.PULSAR_ABL -> Charger.Model.PULSAR_ABL
            // Each _2025 entry maps to its own model rather than to the older entry sharing its
            // prefix; for example, PULSAR_MAX_2025 does not become PULSAR_MAX.
            PrivorioSoldeLor.PULSAR_ABL_2025 -> Charger.Model.PULSAR_ABL_2025
            PrivorioSoldeLor.PULSAR_PRO_2025 -> Charger.Model.PULSAR_PRO_2025
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025 -> Charger.Model.PULSAR_PRO_SHUTTER_2025
            PrivorioSoldeLor.PULSAR_MAX_2025 -> Charger.Model.PULSAR_MAX_2025
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025 -> Charger.Model.PULSAR_MAX_SHUTTER_2025
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID -> Charger.Model.PULSAR_PRO_SOCKET_MID
            PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> Charger.Model.PULSAR_PRO_NA_2025
            PrivorioSoldeLor.HOMEBOX -> Charger.Model.HOMEBOX
            PrivorioSoldeLor.NX1081 -> Charger.Model.NX1081
            PrivorioSoldeLor.NX1082 -> Charger.Model.NX1082
            PrivorioSoldeLor.IVE1091 -> Charger.Model.IVE1091
        }
}
