/*
 * Connects to a charger through the cloud by asking the status resolver for its cloud status and
 * publishing the outcome as a ConnectionStatus. performConnect emits Connecting, then runs the
 * request on the IO dispatcher. A response whose status is not UNAVAILABLE starts the legacy
 * session, syncs an entity built from the response, emits Connected and then starts watching
 * connectivity. Failures are mapped to NotConnected reasons. disconnect and sendCommand both end
 * by stopping the connectivity watch and resetting the session. Every status change goes through
 * one MutableStateFlow, which starts as NotConnected with Idle.
 */
package Yv

import app.availability2.AvailabilityChecker
import app.charging.status.VelteLioRealtimeResolver
import app.connection.data.BootUpProtectionRepository
import app.connection.data.ConnectDataSource
import app.connection.data.ConnectionSession
import app.connection.data.ProtectedBootUpTimeMillis
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.network2.NetworkMonitor
import app.protection.RequestPriority
import app.result.OperationResult as PrivorioResult
import app.sync2.SyncEntity
import app.util5.noOp
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioSoldeLor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import privorio.BleConnectionState.ConnectionStatus
import privorio.ChargingState.ChargingSnapshot as VelteLioResponse
import privorio.model.VelteLio

internal class CloudConnectDataSource(
    chargerId: Long,
    private val chargerUid: String?,
    private val chargerVersion: String,
    soldeLor: PrivorioSoldeLor,
    connectionPreconditionsChecker: AvailabilityChecker,
    private val legacyConnectSetUpHandler: ConnectionSession,
    private val bootUpProtectionDataSource: BootUpProtectionRepository,
    private val networkConnectionListener: NetworkMonitor,
    private val listeningScope: CoroutineScope = MainScope(),
    private val dispatchersProvider: CoroutineDispatchers = DefaultCoroutineDispatchers(),
    private val statusResolver: VelteLioRealtimeResolver
) : ConnectDataSource<ConnectionStatus>(
    chargerId = chargerId,
    soldeLor = soldeLor,
    connectionPreconditionsChecker = connectionPreconditionsChecker
) {

    /**
     * The cloud status request launched by performConnect; disconnect cancels it only while the
     * state is Connecting.
     */
    private var connectJob: Job? = null
    /**
     * Connectivity collector started after a successful connect; it is replaced on each
     * registration.
     */
    private var networkJob: Job? = null

    /**
     * Source of truth for stateFlow, read by disconnect to choose how to tear down.
     */
    private val state = MutableStateFlow<ConnectionStatus>(
        ConnectionStatus.NotConnected(ConnectionStatus.NotConnected.StatusFailureReason.Idle)
    )

    /**
     * Stops the connectivity collector and resets the legacy session; runs at the end of both
     * disconnect and sendCommand.
     */
    private fun cancelConnectJob() {
        networkJob?.cancel()
        legacyConnectSetUpHandler.reset()
    }

    /**
     * Single path for every status update, so stateFlow always reflects the latest emitted value.
     */
    private suspend fun emitState(newState: ConnectionStatus) {
        state.emit(newState)
    }

    /**
     * Maps an SDK error to a failure reason and emits it as NotConnected; Unknown and any other
     * error type both fall back to toErrorState.
     */
    private suspend fun handleError(error: SdkInternalError) {
        val errorState = when (error) {
            is SdkInternalApiError.InternetConnectionNotAvailable -> ConnectionStatus.NotConnected.StatusFailureReason.InternetNotAvailable
            is SdkInternalApiError.HttpStatusCode -> {
                // For example, code 401 becomes UnauthorizedConnectToCloud, while 500 becomes
                // UnexpectedErrorConnectToCloud(500, message), with an empty string when the
                // message is null; both end up as Generic with the domain description.
                val domainError = if (error.code == 401)
                    SdkInternalApiError.UnauthorizedConnectToCloud
                else
                    SdkInternalApiError.UnexpectedErrorConnectToCloud(error.code, error.message.orEmpty())

                ConnectionStatus.NotConnected.StatusFailureReason.Generic(
                    domainError.toDomainError().description
                )
            }

            is SdkInternalApiError.Unknown -> error.toErrorState()
            else -> error.toErrorState()
        }

        emitErrorState(errorState)
    }

    /**
     * An UNAVAILABLE status means the charger is not set up for the cloud, so nothing is started
     * and ChargerNotSetupToCloud is emitted.
     */
    private suspend fun handleApiCallSuccess(response: VelteLioResponse) {
        if (response.velteLio.status != VelteLio.UNAVAILABLE) {
            legacyConnectSetUpHandler.startConnection(chargerId, soldeLor)

            val syncEntity = SyncEntity().apply {
                status = response
                // The sync writes the currents into the charger's memory: the ones the cloud reports.
                maxChargingCurrent = response.velteLio.maxChargingCurrent
                maxAvailableCurrent = response.velteLio.maxAvailableCurrent
                isPaired = true

                // Firmware-capable models report the version as firmware, others as software
                when {
                    soldeLor.isHardwareCapable(PrivorioSoldeLor.Capability.FIRMWARE) -> firmwareVersion = chargerVersion
                    else -> softwareVersion = chargerVersion
                }
            }

            legacyConnectSetUpHandler.syncEntity(syncEntity)
            // Connected is emitted before the watch starts, so a later offline report replaces it
            // rather than being overwritten.
            emitState(ConnectionStatus.Connected)
            registerForNetworkConnectionChanges()
        } else {
            emitState(
                ConnectionStatus.NotConnected(
                    ConnectionStatus.NotConnected.StatusFailureReason.ChargerNotSetupToCloud
                )
            )
        }
    }

    /**
     * Used when chargerId is -1 or chargerUid is null; no cloud request is made in either case.
     */
    private suspend fun emitChargerNotFound() {
        val domainError =
            SdkInternalApiError.ChargerIdNotFoundConnectToCloud.toDomainError().description
        emitState(
            ConnectionStatus.NotConnected(
                ConnectionStatus.NotConnected.StatusFailureReason.Generic(domainError)
            )
        )
    }

    private suspend fun emitErrorState(
        errorState: ConnectionStatus.NotConnected.StatusFailureReason
    ) {
        emitState(ConnectionStatus.NotConnected(errorState))
    }

    /**
     * Uses the error's message, or its description when the message is null, as the text of
     * ExceptionConnectToCloud.
     */
    private fun SdkInternalError.toErrorState() =
        ConnectionStatus.NotConnected.StatusFailureReason.Generic(
            SdkInternalApiError.ExceptionConnectToCloud(this.message ?: description)
                .toDomainError()
                .description
        )

    // Reports loss of internet while connected through the cloud
    private fun registerForNetworkConnectionChanges() {
        // Cancelling the previous collector keeps repeated successful connects from stacking
        // several collectors.
        networkJob?.cancel()
        networkConnectionListener.startMonitoring()
        // filterNotNull skips unknown values and distinctUntilChanged reacts only to changes, so
        // repeated offline values emit once; coming back online emits nothing and does not restore
        // Connected.
        networkJob = networkConnectionListener.onlineFlow
            .filterNotNull()
            .distinctUntilChanged()
            .onEach { isOnline ->
                if (!isOnline) {
                    emitErrorState(ConnectionStatus.NotConnected.StatusFailureReason.InternetNotAvailable)
                }
            }
            .launchIn(listeningScope)
    }

    /**
     * NotConnected leaves the state unchanged, Connecting cancels the request and emits Cancelled,
     * and Connected emits Disconnected; cancelConnectJob runs afterwards in every case.
     */
    override suspend fun disconnect() {
        when (state.value) {
            is ConnectionStatus.NotConnected -> noOp()
            ConnectionStatus.Connecting -> {
                connectJob?.cancel()
                emitState(
                    ConnectionStatus.NotConnected(ConnectionStatus.NotConnected.StatusFailureReason.Cancelled)
                )
            }

            ConnectionStatus.Connected -> {
                emitState(
                    ConnectionStatus.NotConnected(ConnectionStatus.NotConnected.StatusFailureReason.Disconnected)
                )
            }
        }

        cancelConnectJob()
    }

    override suspend fun performConnect() {
        emitState(ConnectionStatus.Connecting)

        // A chargerId of -1 is treated as no charger, so the method ends after Connecting is
        // replaced by the not-found failure.
        if (chargerId == -1L) return emitChargerNotFound()

        // withContext waits for its launched child, so performConnect suspends until the request
        // finishes or connectJob is cancelled.
        withContext(dispatchersProvider.io()) {
            connectJob = launch {
                val result = statusResolver.getCloudStatus(
                    chargerId = chargerId,
                    chargerUid = chargerUid ?: return@launch emitChargerNotFound(),
                    // The charger's one version: the resolver reads it as firmware or software by its model.
                    firmwareVersion = chargerVersion,
                    softwareVersion = chargerVersion,
                )

                when (result) {
                    is PrivorioResult.Success -> handleApiCallSuccess(result.value)
                    is PrivorioResult.Failure -> handleError(result.error)
                }
            }
        }
    }

    /**
     * Read-only view of state for callers.
     */
    override val stateFlow: StateFlow<ConnectionStatus> = state

    /**
     * Starts the protected boot-up for this charger at the given priority, wraps the result as
     * ProtectedBootUpTimeMillis and reports ChargerInitialising with that time. It then stops the
     * connectivity watch and resets the session.
     */
    override suspend fun sendCommand(type: RequestPriority) {
        val chargerPowerSource =
            ProtectedBootUpTimeMillis(
                bootUpProtectionDataSource.startBootUpProcessProtected(
                    chargerId,
                    type
                )
            )
        emitState(
            ConnectionStatus.NotConnected(
                ConnectionStatus.NotConnected.StatusFailureReason.ChargerInitialising(
                    protectedUntil = chargerPowerSource.value
                )
            )
        )

        chargerPowerSource.value
        cancelConnectJob()
    }
}
