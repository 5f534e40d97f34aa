/*
 * Fetches a charger's notifications over Bluetooth and reports them through onResponse. A
 * GetNotificationsRequest is serialized to JSON and sent through the BLE controller inside a
 * coroutine on the given scope, which is the main scope by default, so the callback runs there as
 * well. Each exchange is logged with its duration before the caller is answered. The reply is
 * first read as an error response and only then as a notification list, which is mapped to
 * TimestampedEvent values.
 */
package charger.notifications.bluetooth

import app.bluetooth.logging.BluetoothApiLogger
import app.mapping.NotificationMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import bapi.request.GetNotificationsRequest
import bapi.response.ErrorBluetoothResponse
import bapi.response.GetNotificationsMapper
import chargerparams.ChargerIdentifierParameters
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import com.privorio.wallboxutils.bapi.BapiUtils
import device.bluetooth.BleDeviceController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.LogHelper
import charger.status3.Payload as BleCommand
import privorio.TimestampedEvent

internal class BluetoothNotificationsRepository(
  bluetoothManager: BleDeviceController,
  coroutineScope: CoroutineScope = MainScope(),
) : BluetoothApiLogger(bluetoothManager, coroutineScope), NotificationsDataSource {

  override fun getNotifications(
      chargerIdentifierParameters: ChargerIdentifierParameters,
      onResponse: (PrivorioResult<SdkInternalError, List<TimestampedEvent>>) -> Unit,
  ) {
    val mapBluetoothNotificationsDataSource = { notificationsResponse: GetNotificationsMapper ->
      mapNotificationsResponse(notificationsResponse)
    }
    val chargerId = chargerIdentifierParameters.chargerId
    val bluetoothRequest = GetNotificationsRequest()
    // Nulls are kept and the type's Bapi serializer is used, so the exact string sent is also the
    // one written to the logs.
    val requestString = GsonBuilder().serializeNulls().registerTypeAdapter(GetNotificationsRequest::class.java, BapiUtils.PrivorioBapiSerializer<GetNotificationsRequest>()).create().toJson(bluetoothRequest)
    // A chargerId that is not a number becomes null here, and the resolved name is only used for
    // logging.
    val targetName = resolveDeviceName(chargerId.toLongOrNull(), null)
    // The start time is taken before launch, so the logged duration also covers the wait for the
    // coroutine to start.
    val startTime = systemDateHelper.currentMillis()
    coroutineScope.launch {
      // Waits up to 90000 ms for the device to reply.
      val result = bluetoothManager.sendData(
          payload = BleCommand.BapiPayload(requestString),
          timeout = 90000L,
      )
      // The log entry is written before onResponse, for failures and successes alike.
      logBluetoothResult(targetName, systemDateHelper.currentMillis() - startTime, requestString, result.mapToBluetoothResult())
      when (val resultMap = result.mapToBluetoothResult()) {
        is PrivorioResult.Failure -> {
          onResponse(resultMap.error.toFailure())
        }
        is PrivorioResult.Success -> {
          val response = resultMap.value
          // Сначала ответ разбирается как ошибка, затем как список уведомлений
          onResponse(try {
            // If this parse or the read of error.code throws, for example because the body has no
            // error object, control falls through to the notification parse below.
            val connectivityResponse = Gson().fromJson(response, ErrorBluetoothResponse::class.java)
            connectivityResponse.error.code.toBluetoothErrorFromCode().toFailure()
          } catch (e: Exception) {
            try {
              val notificationsResponse = Gson().fromJson(response, GetNotificationsMapper::class.java)
              val mapping = mapBluetoothNotificationsDataSource(notificationsResponse)
              PrivorioResult.Success(mapping)
            } catch (exception: Exception) {
              // When both parses fail, the warning and the decoded command are logged, and the
              // caller gets MappingResponseBapiFromJsonFailed carrying the request and the raw
              // reply.
              LogHelper.warning(exception.message.toString())
              logCommandDecoded(requestString, response, exception.cause.toString())
              SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestString, response).toFailure()
            }
          })
        }
      }
    }
  }

  /**
   * A null notifications list becomes empty, so a reply without that field ends as an empty
   * success.
   */
  private fun mapNotificationsResponse(
      getNotificationsResponse: GetNotificationsMapper,
  ): List<TimestampedEvent> =
      NotificationMapper.toTimedWarnings(getNotificationsResponse.notifications.orEmpty())
}
