/*
 * Converts a GsmEntity from the API into a GsmConnectionResponse that pairs connection parameters
 * with a GsmState. mapEntity runs the two private mappers and combines their results.
 */
package sim

import com.privorio.sdk.internal.api.response.entity.GsmEntity
import com.privorio.sdk.internal.api.response.entity.GsmStateEntity
import gsm.connectivity.GsmConnectionParams
import gsm.connectivity.GsmConnectionResponse
import gsm.connectivity.GsmState

class GsmMapper {

  private fun mapState(entity: GsmEntity): GsmState {

    // The raw state goes through GsmStateEntity.fromValue. An ERROR state takes its specific error
    // from entity.error, and any result outside the five listed cases becomes INTERNAL_ERROR.
    return when (GsmStateEntity.fromValue(entity.state)) {
      GsmStateEntity.DISCONNECTED -> GsmState.Unknown
      GsmStateEntity.CONNECTING -> GsmState.Disconnected
      GsmStateEntity.CONFIGURING -> GsmState.Idle
      GsmStateEntity.CONNECTED -> GsmState.Connected
      GsmStateEntity.ERROR -> GsmState.GsmError.fromCode(entity.error)
      else -> GsmState.GsmError.INTERNAL_ERROR
    }
  }

  private fun mapInfo(entity: GsmEntity): GsmConnectionParams {
    // Missing fields become empty strings.
    return GsmConnectionParams(
      number = entity.number.orEmpty(),
      username = entity.username.orEmpty(),
      apn = entity.apn.orEmpty(),
    )
  }

  fun mapEntity(entity: GsmEntity): GsmConnectionResponse {
    val info = mapInfo(entity)
    val state = mapState(entity)
    return GsmConnectionResponse(
      connectionParams = info,
      state = state
    )
  }

}
