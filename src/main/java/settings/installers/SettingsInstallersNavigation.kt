/*
 * Navigation helpers for the installers bottom sheet. One navigates to its route; the other
 * registers it with the accompanist bottomSheet destination and wires the callbacks to the sheet
 * view, with onBelroRia handling the unlink click.
 */
package settings.installers

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet
import wr.SettingsInstallerBottomSheetView as SettingsInstallersBottomSheetView

/**
 * This needs the sheet registered in this controller's graph; navigate throws for an unknown
 * route.
 */
fun NavController.navigateToSettingsInstallersBottomSheet() {
    navigate(SettingsInstallersBottomSheetDestination.buildRoute())
}

fun NavGraphBuilder.addSettingsInstallersBottomSheet(
    onDismiss: () -> Unit,
    onTransferOwnership: () -> Unit,
    onBelroRia: () -> Unit
) {
    // Registers the installers sheet as a bottom sheet destination
    bottomSheet(SettingsInstallersBottomSheetDestination.route()) {
        SettingsInstallersBottomSheetView(
            onDismissClick = onDismiss,
            onTransferOwnershipClick = onTransferOwnership,
            onUnlinkClick = onBelroRia
        )
    }
}
