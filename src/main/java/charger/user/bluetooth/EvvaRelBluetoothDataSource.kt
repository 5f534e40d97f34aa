/*
 * Sends user-related commands over the Bluetooth communication gateway, each wrapped in a
 * BapiRequest naming a Command and carrying a payload, and reads back an Int status. Each method
 * turns that status into an SdkResult. A gateway Failure is passed through with its error, while a
 * Success is judged by isZero on the returned status.
 */
package charger.user.bluetooth

import app.bapi.request.UserBapiRequest
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.result.OperationResult as SdkResult
import app.result.toFailure
import app.result.toSuccess
import app.support.isZero
import privorio.command.Command
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class EvvaRelBluetoothDataSource(
    private val bluetoothCommunicationGateway: BluetoothCommunicationGateway
) {
    suspend fun setUser(
        user: UserBapiRequest?
    ): SdkResult<SdkInternalError, Unit> {
        // A null user is handed to the gateway as the payload unchanged, and the reply is typed as
        // Int.
        val response = bluetoothCommunicationGateway.sendCommand<UserBapiRequest?, Int>(
            request = BapiRequest(
                bapiName = Command.SET_USER.value,
                payload = user
            )
        )

        return when (response) {
            is SdkResult.Success -> {
                val isAlwaysZero = response.value.isZero()

                // A nonzero status, say 3, becomes a BapiError failure carrying that 3, so callers
                // get the status code.
                if (isAlwaysZero) {
                    Unit.toSuccess()
                } else {
                    SdkInternalDomainError.BapiError(response.value).toFailure()
                }
            }
            is SdkResult.Failure -> {
                // Rewraps the gateway error so the success type changes from Int to Unit.
                SdkResult.failure(response.error)
            }
        }
    }

    suspend fun setUserId(
        userId: Long
    ): SdkResult<SdkInternalError, Unit> {
        // Sends the bare id under the same SET_USER command name that setUser uses, and only the
        // payload type differs.
        val response = bluetoothCommunicationGateway.sendCommand<Long, Int>(
            request = BapiRequest(
                bapiName = Command.SET_USER.value,
                payload = userId
            )
        )

        return when (response) {
            is SdkResult.Success -> {
                val isAlwaysZero = response.value.isZero()

                if (isAlwaysZero) {
                    Unit.toSuccess()
                } else {
                    SdkInternalDomainError.BapiError(response.value).toFailure()
                }
            }
            is SdkResult.Failure -> {
                SdkResult.failure(response.error)
            }
        }
    }

    suspend fun setUsers(
        users: Map<String, Long>
    ): SdkResult<SdkInternalError, Boolean> {
        val response = bluetoothCommunicationGateway.sendCommand<Map<String, Long>, Int>(
            request = BapiRequest(
                bapiName = Command.SET_USER_LIST.value,
                payload = users
            )
        )

        return when (response) {
            is SdkResult.Success -> {
                // Unlike the two methods above, a nonzero status is not a failure here. Status 0
                // gives Success(true) and any other status gives Success(false), so callers must
                // check the Boolean.
                SdkResult.success(response.value.isZero())
            }
            is SdkResult.Failure -> {
                // Gateway errors pass through unchanged, and this is the only Failure this method
                // returns.
                SdkResult.failure(response.error)
            }
        }
    }
}
