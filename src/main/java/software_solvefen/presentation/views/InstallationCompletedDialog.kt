/*
 * Shows an update-completed alert dialog. The title and description strings are chosen by
 * SymeToType, and latestVersion is passed as the format argument of the description. The dialog
 * keeps no state. Its single confirm button sends WifiStateAction.WifiRetryState through
 * onViewAction, so the caller decides what follows. Each branch sets dismissible to false, which
 * leaves the button as the intended way to close the dialog.
 */
package software_solvefen.presentation.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.obtarex.SymeToType
import app.di5.ResourceIds
import app.setup.action.ChargerAction
import app.setup.action.WifiStateAction
import app.ui.alertdialog.AlertDialogButtonModel
import app.ui.alertdialog.AlertDialogModel
import app.ui.alertdialog.AlertDialogStyle
import uikit.organisms.alertdialog.AlertDialogOrganism

@Composable
fun InstallationCompletedDialog(
    symeToMethod: SymeToType,
    latestVersion: String,
    onViewAction: (action: ChargerAction) -> Unit,
) {
    // Each SymeToType value has its own branch, so a new value needs its own title and
    // description here.
    when (symeToMethod) {
        // This is the hotspot path. It uses the hotspot-specific completed title and description
        // resources.
        SymeToType.HOTSPOT ->
            AlertDialogOrganism(
                AlertDialogModel(
                    title = stringResource(ResourceIds.hotspotUpdateCompletedTitle),
                    descriptionText = stringResource(ResourceIds.hotspotUpdateCompletedDescription, latestVersion),
                    alertDialogStyle = AlertDialogStyle.REGULAR,
                    dismissible = false,
                    buttonModel =
                        AlertDialogButtonModel(
                            text = stringResource(ResourceIds.confirmButton),
                            onClick = { onViewAction(WifiStateAction.WifiRetryState) },
                        ),
                ),
            )

        // This branch differs from HOTSPOT only in its two string resources. The style, the
        // dismissible flag, the button text and the WifiRetryState action are repeated, so a
        // change to the button or its action must be made in both branches.
        SymeToType.CHARGER_INTERNAL ->
            AlertDialogOrganism(
                AlertDialogModel(
                    title = stringResource(ResourceIds.internalUpdateCompletedTitle),
                    descriptionText = stringResource(ResourceIds.internalUpdateCompletedDescription, latestVersion),
                    alertDialogStyle = AlertDialogStyle.REGULAR,
                    dismissible = false,
                    buttonModel =
                        AlertDialogButtonModel(
                            text = stringResource(ResourceIds.confirmButton),
                            onClick = { onViewAction(WifiStateAction.WifiRetryState) },
                        ),
                ),
            )
    }
}
