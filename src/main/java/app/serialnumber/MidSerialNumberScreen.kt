/*
 * Bottom-sheet screen where the user types a serial number, then confirms or cancels. The entry
 * composable collects the view model's state and turns user input into MidSerialNumberEvent
 * actions through private dispatch helpers. It also consumes one-off SerialNumberEvent results and
 * maps them to the navigation callbacks. Content only draws the state (text, error flag, confirm
 * enabled) and reports edits and clicks upward. Confirming therefore always goes through the view
 * model before onConfirmClick runs.
 */
package app.serialnumber

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.topbar2.BackIconType
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import app.uikit.label.LabelAtom as LabelAtom2
import app.uikit.label.LabelStyle
import app.util.consumeViewEvents
import app.theme.StateColor
import app.theme.Dimens
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import app.di5.ResourceIds
import app.chargepoint.DrawableRes
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import app.serialnumber.SerialNumberViewModel as MidSerialNumberViewModel

/**
 * Wires the view model into Content. The defaults let it be called with no arguments, and the view
 * model is obtained through Hilt.
 */
@Composable
fun MidSerialNumberScreen(
    onBackClick: () -> Unit = {},
    onConfirmClick: (serialNumber: String) -> Unit = {},
    viewModel: MidSerialNumberViewModel = hiltViewModel()
) {
    // State is collected only while the lifecycle is at least STARTED. Each new state recomposes
    // this screen.
    val state by viewModel.viewState.collectAsStateWithLifecycle()

    // System back is sent to the view model as OnBackPressed instead of calling onBackClick
    // directly. Navigation then follows from whatever event the view model emits.
    BackHandler {
        viewModel.dispatchBack()
    }

    // ConfirmAction and NavigateBack arrive here as one-off events rather than as state, so each
    // one triggers its callback once.
    viewModel.consumeViewEvents { event ->
        onEvent(onBackClick, onConfirmClick, event)
    }

    // View model methods are passed as plain lambdas, so Content never touches the view model
    // type.
    Content(
        state = state,
        onBackClick = onBackClick,
        onSerialNumberChanged = viewModel::dispatchSerialNumber,
        onSaveClick = viewModel::dispatchSave
    )
}

@Composable
private fun Content(
    state: MidSerialNumberViewState,
    onBackClick: () -> Unit,
    onSerialNumberChanged: (String) -> Unit,
    onSaveClick: () -> Unit
) {
    // One scroll state is shared by the top bar and the column, so the top bar is given the
    // content's scroll position.
    val scrollState = rememberScrollState()

    // Fills 95 percent of the maximum height the sheet allows.
    Scaffold(
        modifier = Modifier.fillMaxHeight(0.95F),
        topBar = {
            topBarMolecule(
                topBarModel = TopBarModel(
                    title = stringResource(id = ResourceIds.mid_serial_number_title),
                    backType = BackIconType.Close,
                    config = TopBarConfig.LeftAligned,
                    onBackClick = onBackClick
                ),
                scrollState = scrollState
            )
        }
    ) { paddingValue ->

        Column(
            modifier = Modifier
                .padding(paddingValue)
                .background(StateColor.SurfacePrimary.color)
                .padding(Dimens.medium)
                .fillMaxHeight()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LabelAtom2(
                text = stringResource(id = ResourceIds.mid_serial_number_description),
                style = LabelStyle.LabelStyleJ
            )
            Spacer(modifier = Modifier.height(Dimens.medium))

            // Read here so the Done key can clear focus. That dismisses editing without triggering
            // save.
            val focusManager = LocalFocusManager.current

            // The value always comes from state, so each keystroke must go through the view model
            // and come back before the field shows it.
            InputFieldAtom(
                modifier = Modifier.testTag("txfSerialNumber"),
                value = state.serialNumber,
                model = getInputFieldModel(),
                onValueChange = { onSerialNumberChanged(it) },
                state = if (state.hasError) {
                    // Error styling follows state.hasError alone. The field keeps its text either
                    // way.
                    InputFieldState.Error
                } else {
                    InputFieldState.Enabled
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                )
            )
            Spacer(modifier = Modifier.height(Dimens.small))

            // The image is decorative, so it has no content description. It is fixed at 240 dp and
            // centered horizontally.
            Image(
                painter = painterResource(id = DrawableRes.mid_serial_number_image),
                contentDescription = null,
                modifier = Modifier
                    .size(240.dp)
                    .align(Alignment.CenterHorizontally)
            )

            Spacer(modifier = Modifier.height(Dimens.small))

            Spacer(modifier = Modifier.weight(1F))

            // Enabled only when state.confirmEnabled is true. A click sends OnSaveButtonClicked,
            // and onConfirmClick runs only if the view model later emits ConfirmAction.
            ButtonMolecule(
                model = ButtonModel(
                    text = stringResource(id = ResourceIds.button_confirm),
                    style = ButtonStyle.Primary,
                    enabled = state.confirmEnabled,
                    onClick = { onSaveClick() }
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("btnConfirm")
            )
            Spacer(modifier = Modifier.height(Dimens.medium))

            // Cancel, like the top bar close icon, calls onBackClick directly and sends no event
            // to the view model, unlike system back.
            ButtonMolecule(
                model = ButtonModel(
                    text = stringResource(id = ResourceIds.button_cancel),
                    style = ButtonStyle.Secondary,
                    onClick = onBackClick
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("btnCancel")
            )
        }
    }
}

/**
 * Composable because stringResource reads resources from the composition. The label and hint use
 * the same string, and the field is marked mandatory.
 */
@Composable
private fun getInputFieldModel(): InputFieldModel =
    InputFieldModel(
        label = stringResource(id = ResourceIds.mid_serial_number_input_label),
        hint = stringResource(id = ResourceIds.mid_serial_number_input_label),
        assistiveText = stringResource(id = ResourceIds.mid_serial_number_input_assistive),
        isMandatory = true
    )

/**
 * Runs for each event consumed in MidSerialNumberScreen. ConfirmAction passes its serialNumber to
 * onConfirmClick, and NavigateBack calls onBackClick.
 */
private fun onEvent(
    onBackClick: () -> Unit,
    onConfirmClick: (serialNumber: String) -> Unit,
    event: SerialNumberEvent
) {
    when (event) {
        is SerialNumberEvent.ConfirmAction -> onConfirmClick(event.serialNumber)
        SerialNumberEvent.NavigateBack -> onBackClick()
    }
}

/**
 * These private helpers wrap each user action in a MidSerialNumberEvent and pass it to
 * handleAction. They are the screen's only path into the view model.
 */
private fun MidSerialNumberViewModel.dispatchBack() {
    handleAction(MidSerialNumberEvent.OnBackPressed)
}

/**
 * Save sends no text itself. Within this screen, the text reaches the view model only through
 * OnSerialNumberTextChanged.
 */
private fun MidSerialNumberViewModel.dispatchSave() {
    handleAction(MidSerialNumberEvent.OnSaveButtonClicked)

}

/**
 * Called for each change the input field reports, through onSerialNumberChanged.
 */
private fun MidSerialNumberViewModel.dispatchSerialNumber(value: String) {
    handleAction(MidSerialNumberEvent.OnSerialNumberTextChanged(value))
}
