/*
 * Supplies dependencies for the charger connection flow. One provider casts a given Fragment to
 * ConnectivityFlowFragment. The other builds a ConnectionController by passing the state mapper to
 * the connection flow factory.
 */
package talvitra

import androidx.fragment.app.Fragment
import app.connection.notice.ConnectionNotice
import app.connection.notice.SyncingStateUi
import app.errors.mapping.StateMapper
import charger.connection.flow.ConnectionController
import charger.connection.flow.ConnectionFlowFactory
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowFragment

object ZalriNorModule {

    /**
     * The unchecked cast throws ClassCastException when the fragment is any other type.
     */
    internal fun provideConnectivityFlowFragment(fragment: Fragment): ConnectivityFlowFragment =
        fragment as ConnectivityFlowFragment

    fun provideZalriNorFlow(
        connectionFlowStateMapper: StateMapper<ConnectionNotice, SyncingStateUi>,
        zalriNorFlowFactory: ConnectionFlowFactory
    ): ConnectionController<ConnectionNotice, SyncingStateUi> =
        zalriNorFlowFactory.createConnectionFlow(connectionFlowStateMapper)

}
