/*
 * Adds the how-to-scan bottom sheet to a navigation graph and navigates to it. Both functions use
 * the same literal route string, so the two must match.
 */
package link.charger.scanqr

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet
import com.privorio.link_charger.presentation.scan_qr.HowToScanChargerQrView

fun NavGraphBuilder.addHowToScanBottomSheet(onBackClicked: () -> Unit) {
    bottomSheet(route = "how_to_scan_charger_qr") {
        HowToScanChargerQrView(onBackClicked)
    }
}

fun NavController.navigateToHowToScan() {
    navigate("how_to_scan_charger_qr")
}
