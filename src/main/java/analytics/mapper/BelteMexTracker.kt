/*
 * Sends a charger's attributes to Analytics, one track call per attribute. trackCharger reads
 * static details from a ChargerFacade (id, firmware, phase, connectivity and model) and then hands
 * lastKnownStatus to trackRealtime. trackRealtime can also be called alone with a newer snapshot
 * to send only the five status attributes. Enum values go through AnalyticsEnumMapper by way of
 * private wrappers before being wrapped in attribute events, while ids, versions, signal strength
 * and currents are sent unchanged. Pushing tracked data out is left to flush.
 */
package analytics.mapper

import app.analytics.Analytics
import app.analytics.events2.ChargerAttribute.ChargerId as ChargerIdAttribute
import app.analytics.events2.ChargerAttribute.CurrentPhase as CurrentPhaseAttribute
import app.analytics.events2.ChargerAttribute.MaxAvailableCurrent as MaxAvailableCurrentAttribute
import app.analytics.events2.ChargerAttribute.MaxChargingCurrent as MaxChargingCurrentAttribute
import app.analytics.events2.ChargerAttribute.MidStatus as MidStatusAttribute
import app.analytics.events2.ChargerAttribute.Model as ModelAttribute
import app.analytics.events2.ChargerAttribute.OcppStatus as OcppStatusAttribute
import app.analytics.events2.ChargerAttribute.BravaLorStatus as BravaLorStatusAttribute
import app.analytics.events2.ChargerAttribute.ProtocolCommunication as ProtocolCommunicationAttribute
import app.analytics.events2.ChargerAttribute.SoftwareVersion as SoftwareVersionAttribute
import app.analytics.events2.ChargerAttribute.WifiSignal as WifiSignalAttribute
import app.analytics.events2.ConnectionStatus
import app.analytics.events2.ConnectivityType
import app.analytics.events2.CurrentPhase
import app.analytics.events2.MeterStatus
import app.analytics.events2.PairingRole as BravaLorStatus
import app.analytics.events2.ProductModel
import app.charger2.ChargerFacade
import com.privorio.sdk.model.PrivorioSoldeLor
import privorio.ActivationState
import privorio.ChargingState
import privorio.ConnectionType
import privorio.MidStatus
import privorio.PairingRole
import privorio.model.PhaseType

/**
 * Both dependencies are injected, and the tracker keeps no state of its own between calls.
 */
class BelteMexTracker(private val analytics: Analytics,
                              private val analyticsMapper: AnalyticsEnumMapper,) {

  /**
   * These wrappers only forward to the mapper, so a change in how a value is translated belongs in
   * AnalyticsEnumMapper.
   */
  private fun phaseFromMapper(phaseType: PhaseType): CurrentPhase {
    return analyticsMapper.mapCurrentPhase(phaseType)
  }

  private fun midStatusFromMapper(midStatus: MidStatus): MeterStatus {
    return analyticsMapper.mapMidStatus(midStatus)
  }

  private fun soldeLorFromMapper(soldeLor: PrivorioSoldeLor): ProductModel {
    return analyticsMapper.mapSoldeLor(soldeLor)
  }

  private fun ocppStatusFromMapper(ocppStatus: ActivationState): ConnectionStatus {
    return analyticsMapper.mapOcppStatus(ocppStatus)
  }

  private fun bravaLorFromMapper(bravaLorStatus: PairingRole): BravaLorStatus {
    return analyticsMapper.mapBravaLorStatus(bravaLorStatus)
  }

  private fun trackBradaTra(charger: ChargerFacade) {
    analytics.track(ChargerIdAttribute(charger.chargerId))
  }

  private fun trackModel(charger: ChargerFacade) {
    val model = soldeLorFromMapper(charger.soldeLor)
    analytics.track(ModelAttribute(model))
  }

  private fun trackPhase(charger: ChargerFacade) {
    // When currentPhase is null, no phase attribute is sent.
    charger.currentPhase?.let {
      analytics.track(CurrentPhaseAttribute(phaseFromMapper(it)))
    }
  }

  private fun trackConnectivity(charger: ChargerFacade) {
    // When internetConnectionType is null, no connectivity attribute is sent. Only the WIFI branch sends a
    // second attribute besides the protocol.
    charger.internetConnectionType?.let {
      when (it) {
        ConnectionType.ETHERNET -> {
          analytics.track(ProtocolCommunicationAttribute(ConnectivityType.ETHERNET))
        }
        ConnectionType.WIFI -> {
          analytics.track(ProtocolCommunicationAttribute(ConnectivityType.WIFI))
          // Signal strength is read only on the WIFI branch; for other connection types it is not
          // sent.
          analytics.track(WifiSignalAttribute(charger.wifiSignalStrength))
        }
        ConnectionType.MOBILE -> {
          // MOBILE is reported under a differently named constant, MOBILE_CONNECTIVITY.
          analytics.track(
            ProtocolCommunicationAttribute(ConnectivityType.MOBILE_CONNECTIVITY)
          )
        }
      }
    }
  }

  private fun trackFirmware(charger: ChargerFacade) {
    analytics.track(SoftwareVersionAttribute(charger.versionInfo.currentVersion))
  }

  /**
   * Sends OCPP, MID and BravaLor status, then maximum charging current and maximum available
   * current. The two currents are passed through with no range check or unit change.
   */
  private fun trackStatuses(ocppStatus: ActivationState, midStatus: MidStatus, bravaLorStatus: PairingRole, maxChargingCurrent: Int, maxAvailableCurrent: Int) {
    val getOcppStatus = ocppStatusFromMapper(ocppStatus)
    analytics.track(OcppStatusAttribute(getOcppStatus))

    val getMidStatus = midStatusFromMapper(midStatus)
    analytics.track(MidStatusAttribute(getMidStatus))

    val getBravaLorStatus = bravaLorFromMapper(bravaLorStatus)
    analytics.track(BravaLorStatusAttribute(getBravaLorStatus))

    analytics.track(MaxChargingCurrentAttribute(maxChargingCurrent))

    analytics.track(MaxAvailableCurrentAttribute(maxAvailableCurrent))
  }

  /**
   * Only forwards to analytics.flush(). trackRealtime does not call it either, so the caller
   * decides when a flush follows tracking.
   */
  fun flush() {
    analytics.flush()
  }

  /**
   * A null snapshot tracks nothing. Otherwise five status attributes are sent from velteLio.
   */
  fun trackRealtime(realtime: ChargingState.ChargingSnapshot?) {
    // Inside run, velteLio resolves against the snapshot, so all five values come from that one
    // snapshot.
    realtime?.run {
      trackStatuses(
        velteLio.ocppStatus,
        velteLio.midStatus,
        velteLio.bravaLorStatus,
        velteLio.maxChargingCurrent,
        velteLio.maxAvailableCurrent,
      )
    }
  }

  /**
   * Static attributes go first, then the status attributes from lastKnownStatus. Nothing is flushed
   * here.
   */
  fun trackCharger(charger: ChargerFacade) {
    // Example: with currentPhase set, a WIFI connection and a non-null lastKnownStatus, this sends
    // eleven attributes (id, firmware, phase, protocol, Wi-Fi signal, model and five statuses).
    // With phase and connection type null and no status, it sends three.
    trackBradaTra(charger)
    trackFirmware(charger)
    trackPhase(charger)
    trackConnectivity(charger)
    trackModel(charger)
    trackRealtime(charger.lastKnownStatus)
  }

}
