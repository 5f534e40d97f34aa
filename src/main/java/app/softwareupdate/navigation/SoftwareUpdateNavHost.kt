/*
 * Builds the software-update navigation graph, starting on the new-software-update screen, which
 * the caller supplies through the screen lambda. The graph also holds destinations for network
 * settings and the connectivity flow, plus one bottom sheet per remaining route. Each sheet
 * renders a fixed SheetModel through the private BottomSheet composable and forwards every button
 * click to onViewAction as a ChargerAction, so the caller decides what a click does. The
 * bottomSheet destinations come from accompanist, which needs the navController to carry a
 * BottomSheetNavigator.
 */
package app.softwareupdate.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.connectionflow.connectivityFlowDestination as addConnectionFlow
import app.screen.AppScreen
import app.setup.action.ChargerAction
import app.sheet2.SheetModel
import app.sheet2.SoftwareUpdateBottomSheetUiModel
import androidx.compose.runtime.Composable
import bottomsheet2.BottomSheetButtonUiModel
import bottomsheet2.BottomSheetMolecule
import bottomsheet2.BottomSheetUiModel
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowListener
import androidx.compose.ui.res.stringResource
import networksettings.chargerNetworkSettingsDestination
import com.google.accompanist.navigation.material.bottomSheet

@Composable
fun SoftwareUpdateNavHost(
    navController: NavHostController,
    connectionFlowListener: ConnectivityFlowListener,
    onViewAction: (ChargerAction) -> Unit,
    screen: @Composable (NavBackStackEntry) -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = SoftwareUpdateRoute.NewSoftwareUpdate.route,
        builder = {
            composable(route = SoftwareUpdateRoute.NewSoftwareUpdate.route) {
                // The caller's screen lambda receives the back stack entry for the start route.
                screen(it)
            }

            chargerNetworkSettingsDestination {
                // Leaving network settings pops back to the previous entry, normally the update
                // screen.
                navController.navigateUp()
            }

            addConnectionFlow(
                navController = navController,
                source = AppScreen.NEW_SOFTWARE_UPDATE,
                connectivityFlowListener = connectionFlowListener
            )

            bottomSheet(route = SoftwareUpdateRoute.CancelUpdateProcess.route) {
                // Each route is paired with one SheetModel. For example, CancelUpdateProcess shows
                // DownloadLeaveSheet and ShowEnableConnectivity shows WifiDisabledSheet, so a
                // route's name and its sheet's name don't match one to one.
                BottomSheet(
                    sheetModel = SheetModel.DownloadLeaveSheet.uiModel,
                    onViewAction = onViewAction
                )
            }

            bottomSheet(route = SoftwareUpdateRoute.ShowConnectionLost.route) {
                BottomSheet(
                    sheetModel = SheetModel.ConnectionLostSheet.uiModel,
                    onViewAction = onViewAction
                )
            }

            bottomSheet(route = SoftwareUpdateRoute.ShowRestartInfo.route) {
                BottomSheet(
                    sheetModel = SheetModel.ActionRequiredSheet.uiModel,
                    onViewAction = onViewAction
                )
            }

            bottomSheet(route = SoftwareUpdateRoute.ShowEnableConnectivity.route) {
                BottomSheet(
                    sheetModel = SheetModel.WifiDisabledSheet.uiModel,
                    onViewAction = onViewAction
                )
            }

            bottomSheet(route = SoftwareUpdateRoute.ShowInvalidDownloadedFile.route) {
                // An invalid downloaded file uses the generic SingleButtonSheet model rather than
                // a sheet named for that case.
                BottomSheet(
                    sheetModel = SheetModel.SingleButtonSheet.uiModel,
                    onViewAction = onViewAction
                )
            }

            bottomSheet(route = SoftwareUpdateRoute.ShowCouldNotConnectToHotspot.route) {
                // The hotspot failure shows HotspotUnavailableSheet, the last sheet in this graph.
                BottomSheet(
                    sheetModel = SheetModel.HotspotUnavailableSheet.uiModel,
                    onViewAction = onViewAction
                )
            }
        }
    )
}

/**
 * Converts a resource-based SoftwareUpdateBottomSheetUiModel into the molecule's text-based model.
 * Because stringResource is composable, the strings are resolved during composition in the current
 * locale. Each button's click sends its own stored ChargerAction, not a shared one.
 */
@Composable
private fun BottomSheet(
    sheetModel: SoftwareUpdateBottomSheetUiModel,
    onViewAction: (ChargerAction) -> Unit
) {
    // In the button models, title holds the label resource and action holds the ChargerAction sent
    // on click. A null secondaryButtonModel gives a sheet with one button.
    BottomSheetMolecule(
        model = BottomSheetUiModel(
            title = stringResource(sheetModel.title),
            // The description is formatted with its parameter when one is present
            description = sheetModel.descriptionParam?.let {
                stringResource(sheetModel.description, it)
            } ?: stringResource(sheetModel.description),
            primaryButtonModel = BottomSheetButtonUiModel(
                text = stringResource(sheetModel.primaryButtonModel.title),
                testTag = sheetModel.primaryButtonModel.testTag,
                onClick = { onViewAction(sheetModel.primaryButtonModel.action) }
            ),
            secondaryButtonModel = sheetModel.secondaryButtonModel?.let { secondaryButton ->
                BottomSheetButtonUiModel(
                    text = stringResource(secondaryButton.title),
                    testTag = secondaryButton.testTag,
                    onClick = { onViewAction(secondaryButton.action) }
                )
            },
            testTag = sheetModel.testTag
        )
    )
}
