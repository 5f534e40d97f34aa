/*
 * Reads and writes a charger's FentaDex setting over Bluetooth by sending JSON-encoded BapiRequest
 * commands through the gateway's bluetoothManager. Both methods follow the same steps: encode the
 * request, send it, report timing and the raw outcome to bapiTracker, and map transport errors.
 * They then decode the BapiResponse envelope and convert it to the caller's type with
 * SessionDataMapper. The injected gateway is the only state they share.
 */
package app.privevik

import app.bluetooth.connection.ApiJsonConfig
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.mapping.SessionDataMapper
import app.result.OperationResult
import app.result.toFailure
import app.result.toSuccess
import bapi.request.SetFentaDexRequest
import bapi.response.GetFentaDexResponse
import charger.status3.Payload
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import privorio.PrivorioFentaDex as DynamicPowerSharing
import privorio.command.Command
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class FentaDexBluetoothDataSource(private val bluetoothGateway: BluetoothCommunicationGateway) :
  FentaDexDataSource {
  override suspend fun getFentaDex(
    chargerId: Long, chargerUid: String?
  ): OperationResult<SdkInternalError, DynamicPowerSharing> {
    // The command takes no body, so the payload type is Unit? and the value is null.
    val request = BapiRequest<Unit?>(Command.GET_POWER_SHARING.value, null, 0)
    // The start time is taken before sending, so the duration reported below covers the whole
    // sendData call.
    val inicTime = bluetoothGateway.dateUtils.currentTimeMillis()
    // The second argument, 10000 * 9L, evaluates to the Long 90000.
    val resultBase = bluetoothGateway.bluetoothManager.sendData(Payload.BapiPayload(Json.encodeToString(
      request)), 10000 * 9L)
    // Every attempt is reported before any decoding. A reply that later fails to parse is
    // therefore still recorded here as a transport result.
    bluetoothGateway.bapiTracker.reportResult(request.bapiName,
      Json.encodeToString(request),
      bluetoothGateway.dateUtils.currentTimeMillis() - inicTime,
      resultBase)

    // Transport failures are converted to SdkInternalBluetoothError through the gateway, while the
    // raw reply string passes through unchanged.
    val result: OperationResult<SdkInternalBluetoothError, String> = when (resultBase) {
      is OperationResult.Success -> OperationResult.success(resultBase.value)
      is OperationResult.Failure -> OperationResult.failure(bluetoothGateway.mapBluetoothError(resultBase.error))
    }

    val response: OperationResult<SdkInternalError, GetFentaDexResponse> = when (result) {
      is OperationResult.Success -> {

        // The reply is read with a decoder configured by ApiJsonConfig, while requests are still
        // encoded with the default Json instance.
        val json = kotlinx.serialization.json.Json {
          ApiJsonConfig.configure(this)
        }

        // The request text is re-encoded only so it can be attached to decode-failure errors and
        // reports.
        val requestJson = Json.encodeToString(request)

        try {
          val bapiResponse: BapiResponse<GetFentaDexResponse> =
            json.decodeFromString(BapiResponse.serializer(GetFentaDexResponse.serializer()), result.value)

          // An error field takes precedence over data, so if both are present the code is mapped
          // through toBluetoothErrorFromCode and the data is ignored. A reply with neither is
          // treated as a mapping failure.
          if (bapiResponse.error != null) {
            bapiResponse.error.code.toBluetoothErrorFromCode().toFailure()
          } else if (bapiResponse.data != null) {
            bapiResponse.data.toSuccess()
          }
          else SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, result.value).toFailure()
        } catch (exception: Exception) {

          // Any decoding exception is reported with the request, the raw reply and the exception
          // text. It is then turned into the same MappingResponseBapiFromJsonFailed as an empty
          // reply, so callers cannot tell the two apart.
          bluetoothGateway.bapiTracker.reportDecodeFailure(requestJson, result.value, exception.toString())
          SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, result.value).toFailure()
        }
      }
      is OperationResult.Failure -> OperationResult.failure(result.error)
    }

    // The decoded GetFentaDexResponse is converted to the public DynamicPowerSharing type, and
    // failures pass through with their error.
    return when (response) {
      is OperationResult.Success -> SessionDataMapper.toPayload(response.value).toSuccess()
      is OperationResult.Failure -> OperationResult.failure(response.error)
    }

  }

  override suspend fun setFentaDex(
    chargerId: Long, chargerUid: String?, fentaDex: DynamicPowerSharing
  ) : OperationResult<SdkInternalError, Boolean> {
    // The setting is converted to a SetFentaDexRequest by SessionDataMapper.toData before it is
    // encoded.
    val request = BapiRequest<SetFentaDexRequest?>(Command.SET_POWER_SHARING.value, SessionDataMapper.toData(fentaDex), 0)
    val inicTime = bluetoothGateway.dateUtils.currentTimeMillis()
    val resultBase = bluetoothGateway.bluetoothManager.sendData(Payload.BapiPayload(Json.encodeToString(
      request)), 10000 * 9L)
    bluetoothGateway.bapiTracker.reportResult(request.bapiName,
      Json.encodeToString(request),
      bluetoothGateway.dateUtils.currentTimeMillis() - inicTime,
      resultBase)

    val result: OperationResult<SdkInternalBluetoothError, String> = when (resultBase) {
      is OperationResult.Success -> OperationResult.success(resultBase.value)
      is OperationResult.Failure -> OperationResult.failure(bluetoothGateway.mapBluetoothError(resultBase.error))
    }

    // Unlike the read, a reply with neither error nor data counts as success here.
    val response: OperationResult<SdkInternalError, Unit> = when (result) {
      is OperationResult.Success -> {

        val json = kotlinx.serialization.json.Json {
          ApiJsonConfig.configure(this)
        }

        val requestJson = Json.encodeToString(request)

        try {
          val bapiResponse: BapiResponse<Unit> =
            json.decodeFromString(BapiResponse.serializer(Unit.serializer()), result.value)

          if (bapiResponse.error != null) {
            bapiResponse.error.code.toBluetoothErrorFromCode().toFailure()
          } else if (bapiResponse.data != null) {
            bapiResponse.data.toSuccess()
          }
          else Unit.toSuccess()
        } catch (exception: Exception) {

          bluetoothGateway.bapiTracker.reportDecodeFailure(requestJson, result.value, exception.toString())
          SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, result.value).toFailure()
        }
      }
      is OperationResult.Failure -> OperationResult.failure(result.error)
    }

    // Any success maps to true and false is never returned, so failures show up only in the
    // Failure branch.
    return when (response) {
      is OperationResult.Success -> OperationResult.success(true)
      is OperationResult.Failure -> OperationResult.failure(response.error)
    }

  }
}
