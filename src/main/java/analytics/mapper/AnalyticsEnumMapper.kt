/*
 * Translates enum values from the privorio charger packages into the matching enums of the
 * analytics event model, with one function per pair of enums. Each function is a single `when`
 * expression with no else branch, so it must name every source constant, and a constant added to a
 * source enum needs a branch here before this file compiles. The class holds no state, so its
 * functions give the same result for the same input in any call order.
 */
package analytics.mapper

import app.analytics.events2.ConnectionStatus
import app.analytics.events2.CurrentPhase
import app.analytics.events2.MeterStatus
import app.analytics.events2.PairingRole as BravaLorStatus
import app.analytics.events2.ProductModel
import com.privorio.sdk.model.PrivorioSoldeLor
import privorio.ActivationState
import privorio.MidStatus
import privorio.PairingRole
import privorio.model.PhaseType

class AnalyticsEnumMapper {
  fun mapCurrentPhase(currentPhase: PhaseType): CurrentPhase =
      when (currentPhase) {
        PhaseType.SINGLE_PHASE -> CurrentPhase.SINGLE_PHASE
        PhaseType.THREE_PHASE -> CurrentPhase.THREE_PHASE
      }

  fun mapMidStatus(midStatus: MidStatus): MeterStatus =
      when (midStatus) {
        MidStatus.DISABLED -> MeterStatus.DISABLED
        MidStatus.UNAVAILABLE -> MeterStatus.UNAVAILABLE
        MidStatus.ENABLED_BUT_DIFFERENT_SN -> MeterStatus.ENABLED_BUT_DIFFERENT_SN
        MidStatus.ENABLED_BUT_COMMUNICATION_ERROR -> MeterStatus.ENABLED_BUT_COMMUNICATION_ERROR
        MidStatus.ENABLED_AND_WORKING -> MeterStatus.ENABLED_AND_WORKING
      }

  /**
   * Maps product models constant by constant. Most keep their name, but a few are renamed on the
   * analytics side and some have no analytics model at all.
   */
  fun mapSoldeLor(soldeLor: PrivorioSoldeLor): ProductModel =
      when (soldeLor) {
        PrivorioSoldeLor.PULSAR -> ProductModel.PULSAR
        PrivorioSoldeLor.PULSAR_CHINA -> ProductModel.PULSAR_CHINA
        PrivorioSoldeLor.PULSAR_PLUS -> ProductModel.PULSAR_PLUS
        PrivorioSoldeLor.PULSAR_SOCKET_PLUS -> ProductModel.PULSAR_SOCKET_PLUS
        // Here and for COMMANDER_BT below, the analytics name differs from the source name, so a
        // name-based lookup would not find these constants.
        PrivorioSoldeLor.PULSAR_PLUS_USA -> ProductModel.PULSAR_PLUS_US
        PrivorioSoldeLor.PULSAR_MAX -> ProductModel.PULSAR_MAX
        PrivorioSoldeLor.COMMANDER -> ProductModel.COMMANDER
        PrivorioSoldeLor.COMMANDER_BT -> ProductModel.COMMANDER_BLUETOOTH
        PrivorioSoldeLor.COMMANDER_2 -> ProductModel.COMMANDER_2
        PrivorioSoldeLor.COPPER -> ProductModel.COPPER
        PrivorioSoldeLor.COPPER_BUSINESS -> ProductModel.COPPER_BUSINESS
        PrivorioSoldeLor.QUASAR -> ProductModel.QUASAR
        PrivorioSoldeLor.QUASAR_2 -> ProductModel.QUASAR_2
        PrivorioSoldeLor.QUASAR_2_NA -> ProductModel.QUASAR_2_NA
        PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR -> ProductModel.PULSAR_PLUS_ENERGY_STAR
        PrivorioSoldeLor.PULSAR_PRO -> ProductModel.PULSAR_PRO
        PrivorioSoldeLor.PULSAR_PRO_NA -> ProductModel.PULSAR_PRO_NA
        PrivorioSoldeLor.PULSAR_ABL -> ProductModel.PULSAR_ABL
        PrivorioSoldeLor.PULSAR_ABL_2025 -> ProductModel.PULSAR_ABL_2025
        PrivorioSoldeLor.PULSAR_PRO_2025 -> ProductModel.PULSAR_PRO_2025
        PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025 -> ProductModel.PULSAR_PRO_SHUTTER_2025
        PrivorioSoldeLor.PULSAR_MAX_2025 -> ProductModel.PULSAR_MAX_2025
        PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025 -> ProductModel.PULSAR_MAX_SHUTTER_2025
        PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID -> ProductModel.PULSAR_PRO_SOCKET_MID
        PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> ProductModel.PULSAR_PRO_NA_2025
        // HOMEBOX, NX1081, NX1082 and IVE1091 all collapse into UNKNOWN, so analytics cannot tell
        // these four apart.
        PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> ProductModel.UNKNOWN
      }

  /**
   * Despite the parameter name, the input is an ActivationState. Five constants keep their names
   * and one is renamed.
   */
  fun mapOcppStatus(ocppStatus: ActivationState): ConnectionStatus =
      when (ocppStatus) {
        ActivationState.NOT_ACTIVATED -> ConnectionStatus.NOT_ACTIVATED
        ActivationState.NOT_CONFIGURED -> ConnectionStatus.NOT_CONFIGURED
        ActivationState.CONNECTION_ERROR -> ConnectionStatus.CONNECTION_ERROR
        ActivationState.CONNECTION_REJECTED -> ConnectionStatus.CONNECTION_REJECTED
        ActivationState.ACTIVATED -> ConnectionStatus.ACTIVATED
        // For example, CERTIFICATE_VALIDATION_FAILED is reported as INVALID_CERTIFICATE.
        ActivationState.CERTIFICATE_VALIDATION_FAILED -> ConnectionStatus.INVALID_CERTIFICATE
      }

  /**
   * Two PairingRole enums meet here: the parameter is privorio.PairingRole, and the result is the
   * analytics PairingRole imported under the alias BravaLorStatus. All five roles keep their
   * names.
   */
  fun mapBravaLorStatus(bravaLorStatus: PairingRole): BravaLorStatus =
      when (bravaLorStatus) {
        PairingRole.STANDALONE -> BravaLorStatus.STANDALONE
        PairingRole.SECONDARY_PAIRED -> BravaLorStatus.SECONDARY_PAIRED
        PairingRole.SECONDARY_UNPAIRED -> BravaLorStatus.SECONDARY_UNPAIRED
        PairingRole.PRIMARY_READY -> BravaLorStatus.PRIMARY_READY
        PairingRole.PRIMARY_UNCOMPLETE -> BravaLorStatus.PRIMARY_UNCOMPLETE
      }
}
