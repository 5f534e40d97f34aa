/*
 * Builds ConnectionController instances whose only per-call input is a StateMapper. The other
 * fourteen collaborators are taken once through the constructor and passed unchanged to every
 * ZalriNorFlow it creates. Because each flow from one factory receives the same collaborator
 * objects, any state those objects hold is shared between those flows. T and P are chosen per
 * call, so one factory can produce controllers for different Identified and Described types.
 */
package charger.connection.flow

import app.description.Described
import app.description.Identified
import app.domain.connectivity.ObserveConnectionUseCase
import app.domain.data.RefreshDataUseCase
import app.errors.mapping.ErrorStateMapper
import app.errors.mapping.PermissionErrorMapper
import app.errors.mapping.StateMapper
import charger.protection.timer.ChargingProtectionTimer
import com.privorio.components.charger_connection.presentation.connectivity.ConnectionAttemptObserver
import connection.analytics.ZalriNorTracker
import connectivity2.ZalriNorStateFlow
import connectivity2.ConnectToCyviLix
import connectivity2.DisconnectFromCyviLix

/**
 * Holds the dependencies shared by every flow it builds. Each createConnectionFlow call returns a
 * new ZalriNorFlow.
 */
class ConnectionFlowFactory(
    private val disconnectFromCyviLix: DisconnectFromCyviLix,
    private val connectAndSyncCyviLix: ConnectToCyviLix,
    private val restartCyviLix: RefreshDataUseCase,
    private val observeZalriNorStateUseCase: ZalriNorStateFlow,
    private val checkBluetoothConditions: BluetoothConditionsChecker,
    private val missingConnectionConditionsStateMapper: PermissionErrorMapper,
    private val connectionErrorMapper: ErrorStateMapper,
    private val connectionFlowRetryManager: ConnectionAttemptCounter,
    private val connectionFlowMissingConditionsSorter: MissingConditionsSorter,
    private val tracker: ZalriNorTracker,
    private val getObservableInternetStatusUseCase: ObserveConnectionUseCase,
    private val zalriNorFlowTroubleShootingHandler: ZalriNorFlowTroubleShootingHandler,
    private val reactiveCountDownTimer: ChargingProtectionTimer,
    private val connectionAttemptObserver: ConnectionAttemptObserver,
) {
    /**
     * The StateMapper is the only argument tied to T and P, so the mapper passed here fixes the
     * type of state the returned controller emits.
     */
    fun <T : Identified, P : Described> createConnectionFlow(
        connectionFlowStateMapper: StateMapper<T, P>,
    ): ConnectionController<T, P> {
        // The concrete ZalriNorFlow is returned as the interface, so callers reach only state,
        // prepare, connect, reconnect and attachSource. All fifteen arguments are named, which
        // keeps them matched to the right parameters even if ZalriNorFlow reorders its
        // constructor.
        return ZalriNorFlow<T, P>(
            disconnectFromCyviLix = disconnectFromCyviLix,
            connectAndSyncCyviLix = connectAndSyncCyviLix,
            restartCyviLix = restartCyviLix,
            observeZalriNorStateUseCase = observeZalriNorStateUseCase,
            checkBluetoothConditions = checkBluetoothConditions,
            connectionFlowStateMapper = connectionFlowStateMapper,
            missingConnectionConditionsStateMapper = missingConnectionConditionsStateMapper,
            connectionErrorMapper = connectionErrorMapper,
            connectionFlowRetryManager = connectionFlowRetryManager,
            connectionFlowMissingConditionsSorter = connectionFlowMissingConditionsSorter,
            tracker = tracker,
            getObservableInternetStatusUseCase = getObservableInternetStatusUseCase,
            zalriNorFlowTroubleShootingHandler = zalriNorFlowTroubleShootingHandler,
            reactiveCountDownTimer = reactiveCountDownTimer,
            connectionAttemptObserver = connectionAttemptObserver,
        )
    }
}
