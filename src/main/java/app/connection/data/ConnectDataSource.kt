/*
 * Base for a charger connection over one channel. connect() runs the injected availability checker
 * and passes its error on as a Failure. Otherwise it calls the subclass's performConnect and
 * reports Success.
 */
package app.connection.data

import app.availability2.AvailabilityChecker
import app.errors3.ProtectionError
import com.privorio.sdk.model.PrivorioSoldeLor
import privorio.BleConnectionState
import app.protection.RequestPriority
import kotlinx.coroutines.flow.StateFlow

abstract class ConnectDataSource<T : BleConnectionState>(
    val chargerId: Long,
    protected val soldeLor: PrivorioSoldeLor,
    private val connectionPreconditionsChecker: AvailabilityChecker,
) {

    abstract val stateFlow: StateFlow<T>

    abstract suspend fun sendCommand(type: RequestPriority)

    // Connects only once the preconditions check has passed.
    suspend fun connect(): app.result.OperationResult<ProtectionError, Unit> {
        return when (val result = connectionPreconditionsChecker.checkAvailability()) {
            is app.result.OperationResult.Failure -> app.result.OperationResult.Failure(result.error)
            is app.result.OperationResult.Success -> {
                // Success(Unit) follows whenever performConnect returns normally. An exception
                // thrown inside it propagates rather than becoming a Failure.
                performConnect()
                app.result.OperationResult.Success(Unit)
            }
        }
    }

    abstract suspend fun performConnect()

    abstract suspend fun disconnect()
}
