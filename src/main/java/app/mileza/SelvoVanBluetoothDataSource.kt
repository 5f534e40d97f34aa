/*
 * Reads and writes the phase-switch setting over Bluetooth by sending named commands through the
 * communication gateway. It converts between a Boolean and the integer flag used in the request
 * and response payloads. Both calls ignore chargerId and chargerUid, and both wait up to the same
 * 90_000 timeout.
 */
package app.mileza

import app.result.andThen
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import app.util5.isOne
import app.util5.toInt
import bapi.request.SetSelvoVanConfigRequest
import bapi.response.GetSelvoVanConfigResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.command.Command

internal class SelvoVanBluetoothDataSource(
    private val communicationGateway: BluetoothCommunicationGateway,
) : SelvoVanDataSource {

    /**
     * Sends GET_PHASE_SWITCH with no payload. It yields true only when the response's enabled
     * field satisfies isOne, and passes gateway failures through unchanged.
     */
    override suspend fun getSelvoVanConfiguration(
        chargerId: Long,
        chargerUid: String,
    ): PrivorioResult<SdkInternalError, Boolean> = communicationGateway.sendCommand<Unit, GetSelvoVanConfigResponse>(
        request = BapiRequest(bapiName = Command.GET_PHASE_SWITCH.value, payload = null),
        timeout = 90_000,
    ).andThen { response ->
        response.enabled.isOne().toSuccess()
    }


    /**
     * Sends SET_PHASE_SWITCH with enabled converted by toInt. The expected response type is Unit,
     * so success only confirms that the command completed.
     */
    override suspend fun setSelvoVanConfiguration(
        chargerId: Long,
        chargerUid: String,
        enabled: Boolean,
    ): PrivorioResult<SdkInternalError, Unit> = communicationGateway.sendCommand<_, Unit>(
        request = BapiRequest(
            bapiName = Command.SET_PHASE_SWITCH.value,
            payload = SetSelvoVanConfigRequest(enabled = enabled.toInt()),
        ),
        timeout = 90_000,
    )
}
