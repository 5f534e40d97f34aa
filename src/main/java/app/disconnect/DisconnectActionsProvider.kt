/*
 * Collects the injected disconnection actions into the list that DisconnectionActions exposes.
 * Three injected use cases go into the list as they are. A nested action, also injected, clears
 * the charger id parameter from analytics.
 */
package app.disconnect

import app.analytics.Analytics
import app.schedules.usecase.DeleteAllSchedulesUseCase
import app.bravirio.EvsaTraInitializer
import connectivity2.DisconnectionAction
import connectivity2.DisconnectionActions
import evmero.usecase.EvmeRoInvokeUseCase

internal class DisconnectActionsProvider(
    private val chargerScheduleOnDisconnectAction: DeleteAllSchedulesUseCase,
    private val evsaTraOnDisconnectAction: EvsaTraInitializer,
    private val evmeRoOnDisconnectAction: EvmeRoInvokeUseCase,
    private val analyticsOnDisconnectAction: AnalyticsDisconnectAction,
) : DisconnectionActions {

    /**
     * A fresh list is built on each read, in constructor order with the analytics action last.
     */
    override val actions: List<DisconnectionAction>
        get() = listOf(
            chargerScheduleOnDisconnectAction,
            evsaTraOnDisconnectAction,
            evmeRoOnDisconnectAction,
            analyticsOnDisconnectAction
        )

    internal class AnalyticsDisconnectAction(
        private val analytics: Analytics,
    ) : DisconnectionAction {

        // Only the charger_id parameter is cleared; other analytics parameters stay set.
        override suspend fun invoke() {
            val chargerId = "charger_id"
            analytics.clearParams(listOf(chargerId))
        }
    }
}
