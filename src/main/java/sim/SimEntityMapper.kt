/*
 * Builds a GsmConnectionResponse from a MobileConnectivityEntity, deriving the state from the
 * numeric state and dongleStatus codes. A separate method tells whether the dongle status calls
 * for PIN handling.
 */
package sim

import gsm.connectivity.GsmConnectionParams
import gsm.connectivity.GsmConnectionResponse
import gsm.connectivity.GsmState
import gsm.connectivity.MobileConnectivityEntity

class SimEntityMapper {

  private fun mapState(entity: MobileConnectivityEntity): GsmState {
    // Order matters here. A state of 1 or 2 wins over any dongleStatus, and state 0 maps to
    // Unknown only when dongleStatus is not 0, 1 or 3, so state=0 with dongleStatus=3 yields
    // PUK_REQUIRED.
    return when {
      entity.state == 1 -> GsmState.Connected
      entity.state == 2 -> GsmState.Disconnected
      entity.dongleStatus == 0 -> GsmState.GsmError.GET_SIM_ERROR
      entity.dongleStatus == 3 -> GsmState.GsmError.PUK_REQUIRED
      entity.dongleStatus == 1 -> GsmState.GsmError.GET_CONNECTION_INFO_ERROR
      entity.state == 0 -> GsmState.Unknown
      else -> GsmState.GsmError.INTERNAL_ERROR
    }
  }

  private fun mapInfo(entity: MobileConnectivityEntity): GsmConnectionParams {
    return GsmConnectionParams(
      number = entity.number.orEmpty(),
      username = entity.username.orEmpty(),
      apn = entity.apn.orEmpty(),
    )
  }

  fun mapEntity(entity: MobileConnectivityEntity): GsmConnectionResponse {
    val info = mapInfo(entity)
    val state = mapState(entity)
    return GsmConnectionResponse(
      connectionParams = info,
      state = state
    )
  }

  fun isPinState(entity: MobileConnectivityEntity): Boolean {
    // dongleStatus 2 counts here, although mapState has no case for it.
    return entity.dongleStatus == 3 || entity.dongleStatus == 2 || entity.dongleStatus == 1
  }

  companion object
}
