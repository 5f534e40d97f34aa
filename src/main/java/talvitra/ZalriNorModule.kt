package talvitra

import androidx.fragment.app.Fragment
import app.connection.notice.ConnectionNotice
import app.connection.notice.SyncingStateUi
import app.statemapping.StateMapper
import charger.connection.flow.ConnectionController
import charger.connection.flow.ConnectionFlowFactory
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowFragment

object ZalriNorModule {

    /**
     * Throws ClassCastException if the fragment is not a ConnectivityFlowFragment.
     */
    fun provideConnectivityFlowFragment(fragment: Fragment): ConnectivityFlowFragment =
        fragment as ConnectivityFlowFragment

    /**
     * Each call creates a new connection flow from the given state mapper.
     */
    fun provideZalriNorFlow(
        connectionFlowStateMapper: StateMapper,
        zalriNorFlowFactory: ConnectionFlowFactory
    ): ConnectionController<SyncingStateUi, ConnectionNotice> =
        zalriNorFlowFactory.createConnectionFlow(connectionFlowStateMapper)

}
