/*
 * Runs the charger's network settings over a Bluetooth link: proxy, IP mode, MAC addresses, Wi-Fi
 * scans, Wi-Fi credentials, Wi-Fi status and the per-network status list. Every method follows the
 * same path: it builds a request for one Command value, encodes it to JSON, sends it through
 * bluetoothCommunicationGateway.bluetoothManager, reports timing and outcome to bapiTracker,
 * decodes the reply, and then converts the decoded value into the public result type. Errors
 * travel inside SdkResult.Failure and are never thrown. Transport errors go through
 * mapBluetoothError, device error codes through toBluetoothErrorFromCode, and unreadable or empty
 * replies become MappingResponseBapiFromJsonFailed. The class keeps no state between calls besides
 * its injected collaborators, and each call creates its own Json decoder, so the methods need no
 * particular call order.
 */
package app.stub

import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.bluetooth.model.GetIpBapiRequest
import app.bluetooth.logging.BluetoothApiLogger
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import privorio.command.Command
import device.bluetooth.BleDeviceController as BluetoothDeviceDataSource
import bapi.response.entity.NetworkStatusEntity
import bapi.response.entity.WifiNetwork
import app.bluetooth.connection.ApiJsonConfig
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.connection.CommandJsonConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import app.mapping.ChargerItemMapper
import app.mapping.NetworkConfigMapper
import privorio.PrivorioIpConfig as IpConfig
import privorio.PrivorioMacAddresses as MacAddresses
import privorio.PrivorioNetworkStatus as NetworkStatus
import privorio.ProxyConfig
import privorio.PrivorioWifiNetwork as WifiNetworkInfo
import bapi.request.SetIpModeRequest
import bapi.request.SetProxyModeRequest
import bapi.response.GetProxyModeEntity
import bapi.response.MacAddressesEntity
import app.result.OperationResult as SdkResult
import app.result.toFailure
import app.result.toSuccess
import app.support.isZero
import charger.status3.Payload
import app.bapi.request.WifiConfigurationBapiRequest

/**
 * The bluetoothManager and coroutineScope parameters are not properties: they are only passed to
 * BluetoothApiLogger. Every request below goes through
 * bluetoothCommunicationGateway.bluetoothManager instead. networkStatusMapper converts proxy,
 * IP-mode and network-status data in both directions. wifiNetworkMapper only builds the list
 * returned by fetchNetworkList. coroutineScope defaults to MainScope() when no scope is passed.
 */
internal class ConnectivityBluetoothDataSource(
    bluetoothManager: BluetoothDeviceDataSource,
    private val bluetoothCommunicationGateway: BluetoothCommunicationGateway,
    private val networkStatusMapper: NetworkConfigMapper,
    private val wifiNetworkMapper: ChargerItemMapper,
    coroutineScope: CoroutineScope = MainScope(),
) : BluetoothApiLogger(bluetoothManager, coroutineScope), ChargerFeatureGateway {

    /**
     * Sends 0 as the data of SET_WIFI_STATUS. isFeatureEnabledF sends the same command with 1.
     */
    override suspend fun fetchFeatureFlagA(): SdkResult<SdkInternalError, Boolean> {
        // Every request in this class passes 0 as its last constructor argument. Only the command,
        // the data and, for GET_IP_MODE, one extra field differ between methods.
        val cmd = Command.SET_WIFI_STATUS.value
        val request = BapiRequest<Int?>(cmd, 0, 0)

        // This configured instance is used only for decoding the reply. The request a few lines
        // below is encoded with the default Json, so options set in ApiJsonConfig change how
        // replies are read but not how requests are written.
        val cmdJson = Json(builderAction = ApiJsonConfig::configure)

        // The clock is read before encoding, so elapsedMs covers serialisation as well as the
        // sendData round trip.
        val startTime = bluetoothCommunicationGateway.dateUtils.currentTimeMillis()
        val rawRequestPayload = Json.encodeToString(
            BapiRequest.serializer(Int.serializer().nullable),
            request
        )

        // On success, sendData's result holds the reply text, which is decoded below. On failure
        // it holds an error that is mapped without any decoding. Every method in this class passes
        // the same 90_000L argument.
        val sendDataResult = bluetoothCommunicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(rawRequestPayload),
            90_000L,
        )

        val elapsedMs = bluetoothCommunicationGateway.dateUtils.currentTimeMillis() - startTime
        // reportResult runs before decoding and for both outcomes of sendData. A send that
        // succeeds but returns unreadable JSON is therefore reported twice: once here and once
        // through reportDecodeFailure in the catch block.
        bluetoothCommunicationGateway.bapiTracker.reportResult(request.cmdName, rawRequestPayload, elapsedMs, sendDataResult)

        // This is stage one: it reduces the reply to the raw data type of this command. The return
        // at the end is stage two and maps that value to the public type. A transport failure
        // skips decoding entirely.
        val bt210Response: SdkResult<SdkInternalError, Int> = when (sendDataResult) {
            is SdkResult.Failure -> SdkResult.failure(
                bluetoothCommunicationGateway.mapBluetoothError(sendDataResult.error)
            )
            is SdkResult.Success -> {
                val jsonString = sendDataResult.value
                try {
                    // The reply must be a BapiResponse envelope whose data field the Int
                    // serializer accepts. Malformed JSON or data of another shape throws and is
                    // handled by the catch below.
                    val response = cmdJson.decodeFromString(
                        BapiResponse.serializer(Int.serializer()),
                        jsonString
                    )
                    val error = response.error
                    val result = response.data
                    // The order of the branches matters. An error object wins even when data is
                    // also present, so a reply with both an error and data 5 is a failure. Data 0
                    // is non-null and counts as success. The mapping failure is chosen only when
                    // both fields are null.
                    when {
                        error != null -> error.code.toBluetoothErrorFromCode().toFailure()
                        result != null -> result.toSuccess()
                        else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            rawRequestPayload,
                            jsonString
                        ).toFailure()
                    }
                } catch (e: Exception) {
                    // Any Exception from the try block is caught here, including one thrown by
                    // toBluetoothErrorFromCode. It is reported with the raw request, the reply
                    // text and the exception's toString, then becomes the same mapping failure as
                    // an empty envelope.
                    bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(
                        rawRequestPayload,
                        jsonString,
                        e.toString()
                    )
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        rawRequestPayload,
                        jsonString
                    ).toFailure()
                }
            }
        }

        // Reply data 0 gives true, and any other number, such as 1 or 2, gives false. Failures
        // pass through with their error unchanged.
        return when (bt210Response) {
            is SdkResult.Failure -> SdkResult.failure(bt210Response.error)
            is SdkResult.Success -> SdkResult.success(bt210Response.value == 0)
        }
    }

    /**
     * Reads the device's proxy settings with no request data and returns them as ProxyConfig
     * through networkStatusMapper.toConfig. The mapper is only reached when the envelope has no
     * error and non-null data.
     */
    override suspend fun fetchFeatureFlagB(): SdkResult<SdkInternalError, ProxyConfig> {
        val cmd = Command.GET_PROXY_MODE.value
        // The request is typed with a nullable String data slot only so that a null can be
        // encoded. No string is ever sent for this command.
        val request = BapiRequest<String?>(cmd, null, 0)

        val cmdJson = Json(builderAction = ApiJsonConfig::configure)

        val startTime = bluetoothCommunicationGateway.dateUtils.currentTimeMillis()
        // This is the same default-Json encoding used by every other request, so the payload
        // reported to bapiTracker is exactly the one sent.
        val rawRequestPayload = Json.encodeToString(
            BapiRequest.serializer(String.serializer().nullable),
            request
        )

        val sendDataResult = bluetoothCommunicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(rawRequestPayload),
            90_000L,
        )

        val elapsedMs = bluetoothCommunicationGateway.dateUtils.currentTimeMillis() - startTime
        // The command name used for tracking is read from the request object, not from the cmd
        // local.
        bluetoothCommunicationGateway.bapiTracker.reportResult(request.cmdName, rawRequestPayload, elapsedMs, sendDataResult)

        val bt210Response: SdkResult<SdkInternalError, GetProxyModeEntity> = when (sendDataResult) {
            is SdkResult.Failure -> SdkResult.failure(
                bluetoothCommunicationGateway.mapBluetoothError(sendDataResult.error)
            )
            is SdkResult.Success -> {
                val jsonString = sendDataResult.value
                try {
                    // Here the data field must decode as a GetProxyModeEntity object. A reply with
                    // neither error nor data falls through to the mapping failure rather than
                    // producing an empty config.
                    val response = cmdJson.decodeFromString(
                        BapiResponse.serializer(GetProxyModeEntity.serializer()),
                        jsonString
                    )
                    val error = response.error
                    val result = response.data
                    when {
                        error != null -> error.code.toBluetoothErrorFromCode().toFailure()
                        result != null -> result.toSuccess()
                        else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            rawRequestPayload,
                            jsonString
                        ).toFailure()
                    }
                } catch (e: Exception) {
                    // The tracker receives the full reply text, so a malformed proxy reply can be
                    // inspected after the fact without re-sending the command.
                    bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(
                        rawRequestPayload,
                        jsonString,
                        e.toString()
                    )
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        rawRequestPayload,
                        jsonString
                    ).toFailure()
                }
            }
        }

        // toConfig runs outside the try block. If it throws, the exception leaves this suspend
        // function instead of becoming a Failure.
        return when (bt210Response) {
            is SdkResult.Failure -> SdkResult.failure(bt210Response.error)
            is SdkResult.Success -> SdkResult.success(
                bt210Response.value.let(networkStatusMapper::toConfig)
            )
        }
    }

    /**
     * Reads the IP mode of one interface. The interface's type value is placed in a dedicated slot
     * of GetIpBapiRequest, while the data field stays null.
     */
    override suspend fun fetchNetworkStatus(
        type: IpConfig.InterfaceType,
    ): SdkResult<SdkInternalError, IpConfig.IpMode> {
        val cmd = Command.GET_IP_MODE.value
        val request = GetIpBapiRequest(cmd, null, type.type, 0)

        // Only this method decodes with CommandJsonConfig instead of ApiJsonConfig. A change to
        // either configuration affects this reply differently from all the others.
        val cmdJson = Json(builderAction = CommandJsonConfig::configure)

        val startTime = bluetoothCommunicationGateway.dateUtils.currentTimeMillis()
        // GetIpBapiRequest has its own non-generic serializer, unlike the BapiRequest envelopes
        // used everywhere else in this class.
        val rawRequestPayload = Json.encodeToString(
            GetIpBapiRequest.serializer(),
            request
        )

        val sendDataResult = bluetoothCommunicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(rawRequestPayload),
            90_000L,
        )

        val elapsedMs = bluetoothCommunicationGateway.dateUtils.currentTimeMillis() - startTime
        // Timing and outcome are reported under the GET_IP_MODE command name whatever interface
        // type was requested. The type is only visible inside the payload string.
        bluetoothCommunicationGateway.bapiTracker.reportResult(request.cmdName, rawRequestPayload, elapsedMs, sendDataResult)

        val bt210Response: SdkResult<SdkInternalError, Int> = when (sendDataResult) {
            is SdkResult.Failure -> SdkResult.failure(
                bluetoothCommunicationGateway.mapBluetoothError(sendDataResult.error)
            )
            is SdkResult.Success -> {
                val jsonString = sendDataResult.value
                try {
                    // The reply still uses the generic BapiResponse envelope with Int data, even
                    // though the request is not a BapiRequest.
                    val response = cmdJson.decodeFromString(
                        BapiResponse.serializer(Int.serializer()),
                        jsonString
                    )
                    val error = response.error
                    val result = response.data
                    when {
                        error != null -> error.code.toBluetoothErrorFromCode().toFailure()
                        result != null -> result.toSuccess()
                        else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            rawRequestPayload,
                            jsonString
                        ).toFailure()
                    }
                } catch (e: Exception) {
                    bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(
                        rawRequestPayload,
                        jsonString,
                        e.toString()
                    )
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        rawRequestPayload,
                        jsonString
                    ).toFailure()
                }
            }
        }

        // The raw number is given to networkStatusMapper.toIpMode without any range check here.
        // How an unexpected number is handled is decided entirely by that mapper.
        return when (bt210Response) {
            is SdkResult.Failure -> SdkResult.failure(bt210Response.error)
            is SdkResult.Success -> SdkResult.success(
                bt210Response.value.let(networkStatusMapper::toIpMode)
            )
        }
    }

    /**
     * Sends the IP configuration for one interface and turns the device's numeric acknowledgement
     * into either Unit or a failure.
     */
    override suspend fun applyIpConfig(
        networkType: IpConfig.InterfaceType,
        ipConfig: IpConfig,
    ): SdkResult<SdkInternalError, Unit> {
        val cmd = Command.SET_IP_MODE.value
        // toNetworkConfig combines the interface type and the config into the SetIpModeRequest
        // data. It runs before startTime is read, so its cost is not included in elapsedMs.
        val request = BapiRequest<SetIpModeRequest?>(
            cmd,
            networkStatusMapper.toNetworkConfig(networkType, ipConfig),
            0
        )

        val cmdJson = Json(builderAction = ApiJsonConfig::configure)

        val startTime = bluetoothCommunicationGateway.dateUtils.currentTimeMillis()
        // The serializer here must match the nullable SetIpModeRequest type declared on the
        // request. Otherwise the generic BapiRequest cannot be encoded.
        val rawRequestPayload = Json.encodeToString(
            BapiRequest.serializer(SetIpModeRequest.serializer().nullable),
            request
        )

        val sendDataResult = bluetoothCommunicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(rawRequestPayload),
            90_000L,
        )

        val elapsedMs = bluetoothCommunicationGateway.dateUtils.currentTimeMillis() - startTime
        bluetoothCommunicationGateway.bapiTracker.reportResult(request.cmdName, rawRequestPayload, elapsedMs, sendDataResult)

        // For this setter the reply data is a status number, not an echo of the stored
        // configuration.
        val bt210Response: SdkResult<SdkInternalError, Int> = when (sendDataResult) {
            is SdkResult.Failure -> SdkResult.failure(
                bluetoothCommunicationGateway.mapBluetoothError(sendDataResult.error)
            )
            is SdkResult.Success -> {
                val jsonString = sendDataResult.value
                try {
                    val response = cmdJson.decodeFromString(
                        BapiResponse.serializer(Int.serializer()),
                        jsonString
                    )
                    val error = response.error
                    val result = response.data
                    when {
                        error != null -> error.code.toBluetoothErrorFromCode().toFailure()
                        // This Success only means that some number came back. Whether the device
                        // accepted the settings is decided by the isZero() check at the return.
                        result != null -> result.toSuccess()
                        else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            rawRequestPayload,
                            jsonString
                        ).toFailure()
                    }
                } catch (e: Exception) {
                    // The reply is kept in the tracker but not in the returned value, apart from
                    // the MappingResponseBapiFromJsonFailed object built next.
                    bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(
                        rawRequestPayload,
                        jsonString,
                        e.toString()
                    )
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        rawRequestPayload,
                        jsonString
                    ).toFailure()
                }
            }
        }

        // A delivered, well-formed reply can still fail here. A device error code becomes a
        // Bluetooth error, while a data number for which isZero() is false becomes
        // SdkInternalDomainError.InvalidBapiResponse, so the two cases carry different error
        // types.
        return when (bt210Response) {
            is SdkResult.Failure -> SdkResult.failure(bt210Response.error)
            is SdkResult.Success -> if (bt210Response.value.isZero()) {
                Unit.toSuccess()
            } else {
                SdkInternalDomainError.InvalidBapiResponse.toFailure()
            }
        }
    }

    /**
     * Follows the same flow as applyIpConfig, with the proxy settings converted by
     * networkStatusMapper.toRequestConfig into a SetProxyModeRequest.
     */
    override suspend fun applyProxyConfig(
        proxyConfig: ProxyConfig,
    ): SdkResult<SdkInternalError, Unit> {
        val cmd = Command.SET_PROXY_MODE.value
        val request = BapiRequest<SetProxyModeRequest?>(
            cmd,
            networkStatusMapper.toRequestConfig(proxyConfig),
            0
        )

        val cmdJson = Json(builderAction = ApiJsonConfig::configure)

        val startTime = bluetoothCommunicationGateway.dateUtils.currentTimeMillis()
        val rawRequestPayload = Json.encodeToString(
            BapiRequest.serializer(SetProxyModeRequest.serializer().nullable),
            request
        )

        // The full proxy request is both sent and tracked unmasked. Only connectWifi masks part of
        // its payload.
        val sendDataResult = bluetoothCommunicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(rawRequestPayload),
            90_000L,
        )

        val elapsedMs = bluetoothCommunicationGateway.dateUtils.currentTimeMillis() - startTime
        bluetoothCommunicationGateway.bapiTracker.reportResult(request.cmdName, rawRequestPayload, elapsedMs, sendDataResult)

        // An error object in the reply takes priority over its data. Only the data number reaches
        // the isZero() check.
        val bt210Response: SdkResult<SdkInternalError, Int> = when (sendDataResult) {
            is SdkResult.Failure -> SdkResult.failure(
                bluetoothCommunicationGateway.mapBluetoothError(sendDataResult.error)
            )
            is SdkResult.Success -> {
                val jsonString = sendDataResult.value
                try {
                    val response = cmdJson.decodeFromString(
                        BapiResponse.serializer(Int.serializer()),
                        jsonString
                    )
                    val error = response.error
                    val result = response.data
                    when {
                        error != null -> error.code.toBluetoothErrorFromCode().toFailure()
                        // A null data field with no error is a mapping failure here, not an
                        // accepted setting.
                        result != null -> result.toSuccess()
                        else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            rawRequestPayload,
                            jsonString
                        ).toFailure()
                    }
                } catch (e: Exception) {
                    bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(
                        rawRequestPayload,
                        jsonString,
                        e.toString()
                    )
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        rawRequestPayload,
                        jsonString
                    ).toFailure()
                }
            }
        }

        // Unit is returned only when isZero() holds for the reply data. Any other number ends as
        // InvalidBapiResponse, never as a Bluetooth error.
        return when (bt210Response) {
            is SdkResult.Failure -> SdkResult.failure(bt210Response.error)
            is SdkResult.Success -> if (bt210Response.value.isZero()) {
                Unit.toSuccess()
            } else {
                SdkInternalDomainError.InvalidBapiResponse.toFailure()
            }
        }
    }

    /**
     * Uses the same command and reply handling as fetchFeatureFlagA; the request data is the only
     * difference. A change to the reply mapping of one affects how callers compare the two.
     */
    override suspend fun isFeatureEnabledF(): SdkResult<SdkInternalError, Boolean> {
        val cmd = Command.SET_WIFI_STATUS.value
        val request = BapiRequest<Int?>(cmd, 1, 0)

        // Each call builds a fresh decoder from ApiJsonConfig. Nothing is cached between calls.
        val cmdJson = Json(builderAction = ApiJsonConfig::configure)

        val startTime = bluetoothCommunicationGateway.dateUtils.currentTimeMillis()
        val rawRequestPayload = Json.encodeToString(
            BapiRequest.serializer(Int.serializer().nullable),
            request
        )

        // The request carries data 1 and otherwise matches the bytes sent by fetchFeatureFlagA.
        val sendDataResult = bluetoothCommunicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(rawRequestPayload),
            90_000L,
        )

        val elapsedMs = bluetoothCommunicationGateway.dateUtils.currentTimeMillis() - startTime
        bluetoothCommunicationGateway.bapiTracker.reportResult(request.cmdName, rawRequestPayload, elapsedMs, sendDataResult)

        val bt210Response: SdkResult<SdkInternalError, Int> = when (sendDataResult) {
            is SdkResult.Failure -> SdkResult.failure(
                bluetoothCommunicationGateway.mapBluetoothError(sendDataResult.error)
            )
            is SdkResult.Success -> {
                val jsonString = sendDataResult.value
                try {
                    // The reply shape is the same Int envelope as the other status commands, so an
                    // error object wins over data here as well.
                    val response = cmdJson.decodeFromString(
                        BapiResponse.serializer(Int.serializer()),
                        jsonString
                    )
                    val error = response.error
                    val result = response.data
                    when {
                        error != null -> error.code.toBluetoothErrorFromCode().toFailure()
                        result != null -> result.toSuccess()
                        else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            rawRequestPayload,
                            jsonString
                        ).toFailure()
                    }
                } catch (e: Exception) {
                    bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(
                        rawRequestPayload,
                        jsonString,
                        e.toString()
                    )
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        rawRequestPayload,
                        jsonString
                    ).toFailure()
                }
            }
        }

        // As with fetchFeatureFlagA, true means the device answered 0, not 1, even though 1 was
        // sent. Any other number is still a success, only with false.
        return when (bt210Response) {
            is SdkResult.Failure -> SdkResult.failure(bt210Response.error)
            is SdkResult.Success -> SdkResult.success(bt210Response.value == 0)
        }
    }

    /**
     * Reads the charger's MAC addresses. No error field is read from this reply, so any reply text
     * either decodes as a MacAddressesEntity and succeeds, or throws and ends as
     * MappingResponseBapiFromJsonFailed.
     */
    override suspend fun fetchDeviceInfo(): SdkResult<SdkInternalError, MacAddresses> {
        val cmd = Command.GET_MAC_ADDRESSES.value
        val request = BapiRequest<String?>(cmd, null, 0)

        val cmdJson = Json(builderAction = ApiJsonConfig::configure)

        val startTime = bluetoothCommunicationGateway.dateUtils.currentTimeMillis()
        val rawRequestPayload = Json.encodeToString(
            BapiRequest.serializer(String.serializer().nullable),
            request
        )

        // The request is the generic null-data envelope, even though the reply is not enveloped.
        val sendDataResult = bluetoothCommunicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(rawRequestPayload),
            90_000L,
        )

        val elapsedMs = bluetoothCommunicationGateway.dateUtils.currentTimeMillis() - startTime
        bluetoothCommunicationGateway.bapiTracker.reportResult(request.cmdName, rawRequestPayload, elapsedMs, sendDataResult)

        val bt210Response: SdkResult<SdkInternalError, MacAddressesEntity> = when (sendDataResult) {
            is SdkResult.Failure -> SdkResult.failure(
                bluetoothCommunicationGateway.mapBluetoothError(sendDataResult.error)
            )
            is SdkResult.Success -> {
                // There is no branch for missing data here. Whatever the MacAddressesEntity
                // decoder accepts counts as success.
                val jsonString = sendDataResult.value
                try {
                    // This response comes without the BapiResponse envelope
                    cmdJson.decodeFromString(
                        MacAddressesEntity.serializer(),
                        jsonString
                    ).toSuccess()
                } catch (e: Exception) {
                    // A reply that carries a device error instead of addresses is reported here as
                    // a decode failure, if it does not decode as the entity.
                    bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(
                        rawRequestPayload,
                        jsonString,
                        e.toString()
                    )
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        rawRequestPayload,
                        jsonString
                    ).toFailure()
                }
            }
        }

        // The entity's wlanMac and ethMac are copied into wlanMacAddress and ethernetMacAddress.
        return when (bt210Response) {
            is SdkResult.Failure -> SdkResult.failure(bt210Response.error)
            is SdkResult.Success -> SdkResult.success(
                bt210Response.value.let {
                    MacAddresses(
                        wlanMacAddress = it.wlanMac,
                        ethernetMacAddress = it.ethMac,
                    )
                }
            )
        }
    }

    /**
     * Lists the Wi-Fi networks the device reports, passing the decoded WifiNetwork list through
     * wifiNetworkMapper.toChargerItems into the public list type.
     */
    override suspend fun fetchNetworkList(): SdkResult<SdkInternalError, List<WifiNetworkInfo>> {
        val cmd = Command.GET_WIFI_NETWORKS.value
        val request = BapiRequest<String?>(cmd, null, 0)

        val cmdJson = Json(builderAction = ApiJsonConfig::configure)

        val startTime = bluetoothCommunicationGateway.dateUtils.currentTimeMillis()
        val rawRequestPayload = Json.encodeToString(
            BapiRequest.serializer(String.serializer().nullable),
            request
        )

        val sendDataResult = bluetoothCommunicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(rawRequestPayload),
            90_000L,
        )

        val elapsedMs = bluetoothCommunicationGateway.dateUtils.currentTimeMillis() - startTime
        bluetoothCommunicationGateway.bapiTracker.reportResult(request.cmdName, rawRequestPayload, elapsedMs, sendDataResult)

        val bt210Response: SdkResult<SdkInternalError, List<WifiNetwork>> = when (sendDataResult) {
            is SdkResult.Failure -> SdkResult.failure(
                bluetoothCommunicationGateway.mapBluetoothError(sendDataResult.error)
            )
            is SdkResult.Success -> {
                val jsonString = sendDataResult.value
                try {
                    // The data field is a JSON array decoded with ListSerializer. An empty array
                    // is non-null and therefore a successful empty list. One element that fails to
                    // decode makes the whole decode throw, so the call fails instead of skipping
                    // that entry.
                    val response = cmdJson.decodeFromString(
                        BapiResponse.serializer(ListSerializer(WifiNetwork.serializer())),
                        jsonString
                    )
                    val error = response.error
                    val result = response.data
                    when {
                        error != null -> error.code.toBluetoothErrorFromCode().toFailure()
                        result != null -> result.toSuccess()
                        else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            rawRequestPayload,
                            jsonString
                        ).toFailure()
                    }
                } catch (e: Exception) {
                    bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(
                        rawRequestPayload,
                        jsonString,
                        e.toString()
                    )
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        rawRequestPayload,
                        jsonString
                    ).toFailure()
                }
            }
        }

        // toChargerItems receives the whole list at once. Nothing in this method filters, sorts or
        // resizes it.
        return when (bt210Response) {
            is SdkResult.Failure -> SdkResult.failure(bt210Response.error)
            is SdkResult.Success -> SdkResult.success(
                bt210Response.value.let(wifiNetworkMapper::toChargerItems)
            )
        }
    }

    /**
     * Sends the SSID and password as a WifiConfigurationBapiRequest and returns whether the device
     * answered 1.
     */
    override suspend fun connectWifi(
        ssid: String,
        pwd: String,
    ): SdkResult<SdkInternalError, Boolean> {
        val cmd = Command.SET_WIFI.value
        val request = BapiRequest<WifiConfigurationBapiRequest?>(
            cmd,
            WifiConfigurationBapiRequest(
                ssid = ssid,
                pwd = pwd
            ),
            0
        )

        val cmdJson = Json(builderAction = ApiJsonConfig::configure)

        val startTime = bluetoothCommunicationGateway.dateUtils.currentTimeMillis()
        // Only this unmasked payload is passed to sendData. Every step below that records or
        // reports the request uses loggedRequestPayload instead.
        val rawRequestPayload = Json.encodeToString(
            BapiRequest.serializer(WifiConfigurationBapiRequest.serializer().nullable),
            request
        )
        // Same request with the password masked, used for tracking and error objects.
        val loggedRequestPayload = Json.encodeToString(
            BapiRequest.serializer(WifiConfigurationBapiRequest.serializer().nullable),
            BapiRequest<WifiConfigurationBapiRequest?>(
                cmd,
                WifiConfigurationBapiRequest(
                    ssid = ssid,
                    pwd = "***"
                ),
                0
            )
        )

        // Building the masked copy before sending ensures it exists even when sendData fails.
        val sendDataResult = bluetoothCommunicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(rawRequestPayload),
            90_000L,
        )

        val elapsedMs = bluetoothCommunicationGateway.dateUtils.currentTimeMillis() - startTime
        // The tracker gets the masked payload. None of the tracker calls or mapping errors built
        // in this method receive the password given to connectWifi.
        bluetoothCommunicationGateway.bapiTracker.reportResult(request.cmdName, loggedRequestPayload, elapsedMs, sendDataResult)

        val bt210Response: SdkResult<SdkInternalError, Int> = when (sendDataResult) {
            is SdkResult.Failure -> SdkResult.failure(
                bluetoothCommunicationGateway.mapBluetoothError(sendDataResult.error)
            )
            is SdkResult.Success -> {
                val jsonString = sendDataResult.value
                try {
                    val response = cmdJson.decodeFromString(
                        BapiResponse.serializer(Int.serializer()),
                        jsonString
                    )
                    val error = response.error
                    val result = response.data
                    when {
                        // Device error codes are mapped the same way as in the other methods. Only
                        // the payload stored in the mapping failures differs.
                        error != null -> error.code.toBluetoothErrorFromCode().toFailure()
                        result != null -> result.toSuccess()
                        else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            loggedRequestPayload,
                            jsonString
                        ).toFailure()
                    }
                } catch (e: Exception) {
                    // reportDecodeFailure also receives the masked payload. The reply text is
                    // passed as received.
                    bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(
                        loggedRequestPayload,
                        jsonString,
                        e.toString()
                    )
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        loggedRequestPayload,
                        jsonString
                    ).toFailure()
                }
            }
        }

        // Here success is equality with 1, unlike the IP and proxy setters, which test isZero().
        // Data 1 gives true, data 0 or 2 gives false, and only an error object or an unreadable
        // reply gives a failure.
        return when (bt210Response) {
            is SdkResult.Failure -> SdkResult.failure(bt210Response.error)
            is SdkResult.Success -> SdkResult.success(bt210Response.value == 1)
        }
    }

    /**
     * Queries GET_WIFI_STATUS with no data. The SET_WIFI_STATUS calls above report true for 0, but
     * this one reports true only for a reply of 1.
     */
    override suspend fun isFeatureEnabledY(): SdkResult<SdkInternalError, Boolean> {
        val cmd = Command.GET_WIFI_STATUS.value
        val request = BapiRequest<String?>(cmd, null, 0)

        val cmdJson = Json(builderAction = ApiJsonConfig::configure)

        val startTime = bluetoothCommunicationGateway.dateUtils.currentTimeMillis()
        val rawRequestPayload = Json.encodeToString(
            BapiRequest.serializer(String.serializer().nullable),
            request
        )

        // This call travels through the same sendData path as the setters, so it shares their
        // transport error mapping.
        val sendDataResult = bluetoothCommunicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(rawRequestPayload),
            90_000L,
        )

        val elapsedMs = bluetoothCommunicationGateway.dateUtils.currentTimeMillis() - startTime
        bluetoothCommunicationGateway.bapiTracker.reportResult(request.cmdName, rawRequestPayload, elapsedMs, sendDataResult)

        val bt210Response: SdkResult<SdkInternalError, Int> = when (sendDataResult) {
            is SdkResult.Failure -> SdkResult.failure(
                bluetoothCommunicationGateway.mapBluetoothError(sendDataResult.error)
            )
            is SdkResult.Success -> {
                val jsonString = sendDataResult.value
                try {
                    // Decoded with this call's ApiJsonConfig instance into an Int envelope,
                    // exactly like the setters.
                    val response = cmdJson.decodeFromString(
                        BapiResponse.serializer(Int.serializer()),
                        jsonString
                    )
                    val error = response.error
                    val result = response.data
                    when {
                        error != null -> error.code.toBluetoothErrorFromCode().toFailure()
                        result != null -> result.toSuccess()
                        else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            rawRequestPayload,
                            jsonString
                        ).toFailure()
                    }
                } catch (e: Exception) {
                    bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(
                        rawRequestPayload,
                        jsonString,
                        e.toString()
                    )
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        rawRequestPayload,
                        jsonString
                    ).toFailure()
                }
            }
        }

        // Data 1 maps to true. Data 0 and every other number map to false rather than to a
        // failure.
        return when (bt210Response) {
            is SdkResult.Failure -> SdkResult.failure(bt210Response.error)
            is SdkResult.Success -> SdkResult.success(bt210Response.value == 1)
        }
    }

    /**
     * Reads the status of the device's networks as a list of NetworkStatusEntity and converts the
     * whole list with networkStatusMapper.toNetworks.
     */
    override suspend fun fetchWifiList(): SdkResult<SdkInternalError, List<NetworkStatus>> {
        val cmd = Command.GET_NETWORKS_STATUS.value
        val request = BapiRequest<String?>(cmd, null, 0)

        val cmdJson = Json(builderAction = ApiJsonConfig::configure)

        val startTime = bluetoothCommunicationGateway.dateUtils.currentTimeMillis()
        val rawRequestPayload = Json.encodeToString(
            BapiRequest.serializer(String.serializer().nullable),
            request
        )

        // Both list queries, this one and fetchNetworkList, send a null-data request and differ
        // only in command and element type.
        val sendDataResult = bluetoothCommunicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(rawRequestPayload),
            90_000L,
        )

        val elapsedMs = bluetoothCommunicationGateway.dateUtils.currentTimeMillis() - startTime
        bluetoothCommunicationGateway.bapiTracker.reportResult(request.cmdName, rawRequestPayload, elapsedMs, sendDataResult)

        val bt210Response: SdkResult<SdkInternalError, List<NetworkStatusEntity>> = when (sendDataResult) {
            is SdkResult.Failure -> SdkResult.failure(
                bluetoothCommunicationGateway.mapBluetoothError(sendDataResult.error)
            )
            is SdkResult.Success -> {
                val jsonString = sendDataResult.value
                try {
                    // Each array element must decode as a NetworkStatusEntity. A single bad
                    // element throws for the whole list and is reported once through
                    // reportDecodeFailure.
                    val response = cmdJson.decodeFromString(
                        BapiResponse.serializer(ListSerializer(NetworkStatusEntity.serializer())),
                        jsonString
                    )
                    val error = response.error
                    val result = response.data
                    // As with fetchNetworkList, an empty status list is a success. A missing data
                    // field is a mapping failure.
                    when {
                        error != null -> error.code.toBluetoothErrorFromCode().toFailure()
                        result != null -> result.toSuccess()
                        else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            rawRequestPayload,
                            jsonString
                        ).toFailure()
                    }
                } catch (e: Exception) {
                    // The exception text is reported only to the tracker. Callers see only the
                    // mapping failure with the request and reply strings.
                    bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(
                        rawRequestPayload,
                        jsonString,
                        e.toString()
                    )
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        rawRequestPayload,
                        jsonString
                    ).toFailure()
                }
            }
        }

        // toNetworks runs outside the try block, so an exception it throws propagates to the
        // caller instead of becoming MappingResponseBapiFromJsonFailed.
        return when (bt210Response) {
            is SdkResult.Failure -> SdkResult.failure(bt210Response.error)
            is SdkResult.Success -> SdkResult.success(
                bt210Response.value.let(networkStatusMapper::toNetworks)
            )
        }
    }

    /**
     * Declared with no body, so it adds no members to the class.
     */
    internal companion object
}
