/*
 * Sends SIM and mobile-connectivity commands to the charger through the Bluetooth gateway and
 * turns its integer replies into results. Each method builds a BapiRequest from a command code, a
 * payload and 0, sends it, and then checks the reply inside flatMap. Unlock may need a second
 * round-trip for the status, which the mapper translates.
 */
package app.bluetooth.commands

import app.bluetooth.model.BapiRequest
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.result.OperationResult as PrivorioResult
import app.result.flatMap
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import gsm.GsmConfiguration
import gsm.connectivity.GsmInternalError
import gsm.connectivity.SetMobileConnectivityEntity
import gsm.connectivity.TeldaLioEntity
import gsm.connectivity.UnlockStep
import sim.SimResponseMapper
import privorio.command.Command

/**
 * The mapper is used twice: it builds the configuration payload and reads the connection status
 * during unlock.
 */
internal abstract class BluetoothCommandClient(
    private val mapper: SimResponseMapper,
    private val bluetoothCommunicationGateway: BluetoothCommunicationGateway
) : GsmDataSource {

    // The charger answers 0 when the connectivity status was changed
    override suspend fun setActivated(activated: Boolean): PrivorioResult<SdkInternalError, Unit> =
        bluetoothCommunicationGateway.sendCommand<Int, Int>(
            request = BapiRequest(Command.SET_MOBILE_CONNECTIVITY_STATUS.value, if (activated) 1 else 0, 0)
        ).flatMap { state ->
            if (state == 0) {
                Unit.toSuccess()
            } else {
                // Any reply other than 0 ends up here.
                GsmInternalError.SimInternalError.toFailure()
            }
        }

    // An answer of 1 ends the unlock flow; otherwise the current connection state tells the next step
    override suspend fun unlock(pin: String, puk: String): PrivorioResult<SdkInternalError, UnlockStep> =
        bluetoothCommunicationGateway.sendCommand<TeldaLioEntity, Int>(
            request = BapiRequest(Command.UNLOCK_MOBILE_SIM.value, TeldaLioEntity(pin, puk), 0)
        ).flatMap { state ->
            if (state == 1) {
                // Reply 1 goes straight to the final step, with no status query.
                UnlockStep.UnlockStepFour.toSuccess()
            } else {
                // Any other reply, such as 0, costs a second request. A failure from either call
                // is passed on unchanged.
                getConnectionResponse().flatMap { status -> mapper.mapResponse(response = status) }
            }
        }

    // The charger answers 1 when the configuration was accepted
    override suspend fun configure(configuration: GsmConfiguration): PrivorioResult<SdkInternalError, Unit> =
        bluetoothCommunicationGateway.sendCommand<SetMobileConnectivityEntity, Int>(
            request = BapiRequest(Command.SET_MOBILE_CONNECTIVITY.value, mapper.mapConfiguration(configuration = configuration), 0)
        ).flatMap { state ->
            if (state == 1) {
                Unit.toSuccess()
            } else {
                // Unlike setActivated, a reply of 0 fails here, because only 1 counts as success.
                GsmInternalError.DeviceInternalError.toFailure()
            }
        }

    companion object
}
