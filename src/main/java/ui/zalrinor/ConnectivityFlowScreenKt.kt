/*
 * Hosts ConnectivityFlowFragment inside Compose through a view binding and starts its presenter
 * once with a ConnectivityFlowConfig built from the screen's parameters. A remembered flag ties
 * that one-time connect call to the composition. The listener reaches the config only through a
 * WeakReference, so the config does not by itself keep the listener alive.
 */
package ui.zalrinor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidViewBinding
import app.screen.AppScreen
import com.privorio.components.charger_connection.databinding.FragmentConnectivityFlowComposeContainerBinding
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowConfig
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowFragment
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowListener
import connection.ConnectionType
import java.lang.ref.WeakReference

@Composable
fun ConnectivityFlowScreen(
    source: AppScreen,
    zalriNorType: ConnectionType,
    connectionAction: ConnectivityFlowConfig.ConnectionAction,
    connectivityFlowListener: ConnectivityFlowListener,
    autoClose: Boolean = false,
    waitForSync: Boolean = true
) {
    // Held with remember, so it lasts across recompositions but resets if this composable leaves
    // the composition and later returns, which lets connect run again.
    val isFragmentInitiated = remember { mutableStateOf(false) }
    AndroidViewBinding(
        factory = FragmentConnectivityFlowComposeContainerBinding::inflate
    ) {
        if (!isFragmentInitiated.value) {
            // getFragment reads the fragment hosted by the binding's fragment container view.
            fragment.getFragment<ConnectivityFlowFragment>().presenter.connect(
                config = ConnectivityFlowConfig(
                    listener = WeakReference(connectivityFlowListener),
                    autoClose = autoClose,
                    source = source,
                    connectionType = zalriNorType,
                    connectionAction = connectionAction,
                    waitForSync = waitForSync
                )
            )
            // Set only after connect returns. If connect throws, the flag stays false and the
            // next update tries again.
            isFragmentInitiated.value = true
        }
    }
}
