package certification

import H2.o_2
import H2.w_2
import app.certificates.TlsCertificateScreen
import app.navigation.extensions.composableDestination

fun o_2.addTlsCertificateDestination() {
    X(TlsCertificateDestination.route)
}

/**
 * Registers the screen with the destination's route and arguments. onBackClicked is passed
 * straight to TlsCertificateScreen.
 */
fun w_2.tlsCertificateDestination(onBackClicked: () -> Unit) {
    composableDestination(TlsCertificateDestination.route, TlsCertificateDestination.arguments) {
        TlsCertificateScreen(onBackClicked = onBackClicked)
    }
}
