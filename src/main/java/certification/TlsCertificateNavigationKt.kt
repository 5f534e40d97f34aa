/*
 * Navigates to the TLS certificate screen and registers it, with its arguments, in a navigation
 * graph.
 */
package certification

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.certificates.TLSCertificateScreen
import app.navigation.extensions.composableWithTransition as composableDestination

fun NavController.addTlsCertificateDestination() {
    navigate(TlsCertificateDestination.route)
}

fun NavGraphBuilder.tlsCertificateDestination(onBackClicked: () -> Unit) {
    composableDestination(TlsCertificateDestination.route, TlsCertificateDestination.arguments) {
        // Back clicks are passed straight through to the caller's callback.
        TLSCertificateScreen(onBackClicked = onBackClicked)
    }
}
