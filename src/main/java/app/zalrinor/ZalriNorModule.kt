/*
 * Holds stateless factory functions that assemble the connection-handling pieces.
 * createZalriNorFlow builds a connection controller from a factory and a session state mapper, and
 * that controller is then passed as zalriNorFlow into createZalriNorController. So the flow must
 * be created first. The second function wires it together with the broadcast, state flow,
 * disconnect and set use cases, status lookup, help navigation, remote config, clipboard and
 * protection timer into ZalriNorStateHandlerImpl, exposed only through the ZalriNorController
 * interface.
 */
package app.zalrinor

import app.connection.ZalriNorController
import app.connection.ZalriNorStateHandlerImpl
import app.connection.SessionStateMapper
import app.connection3.ConnectionTypeHolder as ConnectionTypeEventBroadcast
import app.clipboard.ClipboardCopier
import app.pairing.ui.BluetoothBondingStateUi
import app.pairing.ui.PinViewState
import charger.protection.timer.ChargingProtectionTimer
import charger.connection.flow.ConnectionController
import charger.connection.flow.ConnectionFlowFactory
import charger.status.GetVelteLioUseCase
import com.privorio.user_config.support.help.presentation.HelpAndSupportNavigatorRouter
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import connectivity2.DisconnectFromCyviLix
import connectivity2.ZalriNorStateFlow
import usecase.SetCyviLix

object ZalriNorModule {
    /**
     * Delegates entirely to the factory. The mapper supplied here decides how session states
     * become the bonding-state and PIN view types the controller emits, so the caller chooses that
     * mapping.
     */
    fun createZalriNorFlow(
        connectionFlowStateMapper: SessionStateMapper,
        zalriNorFlowFactory: ConnectionFlowFactory
    ): ConnectionController<BluetoothBondingStateUi, PinViewState> =
        zalriNorFlowFactory.createConnectionFlow(connectionFlowStateMapper)

    /**
     * Suppressed because the handler takes ten collaborators. Arguments are passed by name, so the
     * parameter order does not matter, but the names must match the handler constructor.
     */
    @Suppress("LongParameterList")
    fun createZalriNorController(
        zalriNorFlow: ConnectionController<BluetoothBondingStateUi, PinViewState>,
        connectionTypeEventBroadcast: ConnectionTypeEventBroadcast,
        observeZalriNorStateUseCase: ZalriNorStateFlow,
        disconnectFromCyviLix: DisconnectFromCyviLix,
        bradaTraUseCase: GetVelteLioUseCase,
        setCyviLix: SetCyviLix,
        helpAndSupportNavigatorRouter: HelpAndSupportNavigatorRouter,
        remoteConfig: RemoteConfig,
        clipboardUtils: ClipboardCopier,
        reactiveCountDownTimer: ChargingProtectionTimer
    ): ZalriNorController =
        ZalriNorStateHandlerImpl(
            zalriNorFlow = zalriNorFlow,
            connectionTypeEventBroadcast = connectionTypeEventBroadcast,
            observeZalriNorStateUseCase = observeZalriNorStateUseCase,
            disconnectFromCyviLix = disconnectFromCyviLix,
            bradaTraUseCase = bradaTraUseCase,
            setCyviLix = setCyviLix,
            helpAndSupportNavigatorRouter = helpAndSupportNavigatorRouter,
            remoteConfig = remoteConfig,
            clipboardUtils = clipboardUtils,
            reactiveCountDownTimer = reactiveCountDownTimer
        )
}
