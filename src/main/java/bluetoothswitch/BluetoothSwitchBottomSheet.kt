/*
 * Shows a bottom sheet with a title, a description and continue and cancel buttons, and turns the
 * sheet's results into navigation. Button presses go as BluetoothSwitchAction values to the view
 * model's handleAction. The view model answers with BluetoothSwitchEvent values, which
 * consumeViewEvents hands to onEvent on the parent NavHostController.
 */
package bluetoothswitch

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.bluetoothswitch.navigateToBluetoothConnection
import app.util.consumeViewEvents
import app.ids.ResourceIdsC
import bottomsheet2.BottomSheetButtonUiModel
import bottomsheet2.BottomSheetMolecule
import bottomsheet2.BottomSheetUiModel

@Composable
fun BluetoothSwitchBottomSheet(
    parentNavHostController: NavHostController,
    viewModel: BluetoothSwitchViewModel = hiltViewModel(),
) {
    // Each event from the view model is applied to the parent controller passed in, so closing and
    // navigating act on that controller's back stack.
    consumeViewEvents(
        viewModel = viewModel,
        onEvent = { parentNavHostController.onEvent(event = it) },
    )

    BluetoothSwitchContent { viewModel.handleAction(action = it) }
}

@Composable
private fun BluetoothSwitchContent(
    onAction: (BluetoothSwitchAction) -> Unit,
) {
    val title = stringResource(
        id = ResourceIdsC.bluetooth_switch_title,
    )
    val description = stringResource(
        id = ResourceIdsC.bluetooth_switch_description,
    )
    // Continue is the primary button and cancel the secondary; each lambda only forwards its
    // action, so what a press does is decided in the view model.
    val primaryButtonModel = BottomSheetButtonUiModel(
        text = stringResource(
            id = ResourceIdsC.bluetooth_switch_continue,
        ),
        onClick = {
            onAction(BluetoothSwitchAction.OnContinueClicked)
        },
    )
    val secondaryButtonModel = BottomSheetButtonUiModel(
        text = stringResource(
            id = ResourceIdsC.bluetooth_switch_cancel,
        ),
        onClick = {
            onAction(BluetoothSwitchAction.OnCancelClicked)
        },
    )

    BottomSheetMolecule(
        BottomSheetUiModel(
            title = title,
            description = description,
            primaryButtonModel = primaryButtonModel,
            secondaryButtonModel = secondaryButtonModel,
        ),
    )
}

private fun NavHostController.onEvent(
    event: BluetoothSwitchEvent,
) {
    // The when has no else branch, so a new BluetoothSwitchEvent case must be handled here before
    // this compiles.
    when (event) {
        BluetoothSwitchEvent.CloseView -> popBackStack()
        BluetoothSwitchEvent.NavigateToBluetoothConnection -> navigateToBluetoothConnection()
    }
}
