/*
 * Renders the energy price entry form for a given EnergyPriceUiModel and wires it to
 * EnergyPriceViewModel. The incoming model is pushed into the view model as ModelLoaded, and the
 * screen redraws from the collected view state. Every text edit goes back as PriceChanged, and the
 * save button sends SaveClicked. The resulting DoneClicked event carries the finished model out
 * through onDoneClicked, so the caller decides what happens after saving.
 */
package energyprice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.res.ids.ResourceIds
import app.theme.Dimens
import app.theme.StateColor
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import app.util.consumeViewEvents
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle

@Composable
fun EnergyPriceScreen(
    uiModel: EnergyPriceUiModel,
    modifier: Modifier = Modifier,
    viewModel: EnergyPriceViewModel = hiltViewModel(),
    onDoneClicked: (EnergyPriceUiModel) -> Unit
) {

    // Keyed on uiModel, so a new model from the caller reruns the effect and replaces the whole
    // view state, including any text typed so far. Recomposing with the same model does not reset
    // it.
    LaunchedEffect(uiModel) { viewModel.handleAction(EnergyPriceAction.ModelLoaded(uiModel)) }

    val state by viewModel.viewState.collectAsStateWithLifecycle()

    // Asks the soft keyboard for decimal input with a Done key, but the view model's checks still
    // decide whether the typed text is a usable price.
    val keyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = KeyboardType.Decimal,
        imeAction = ImeAction.Done
    )

    // Forwards the view model's one-off DoneClicked event, which holds the model prepared on save,
    // to the caller.
    viewModel.consumeViewEvents { event ->
        when (event) {
            is EnergyPriceEvent.DoneClicked ->
                onDoneClicked(event.uiModel)
        }
    }

    // The full-size Box lets the save button be pinned to the bottom while the column of labels
    // and the input stays at the top.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier.fillMaxSize()
            .background(
                color = StateColor.SurfacePrimary.color
            )
            .padding(
                vertical = Dimens.screenPadding
            )
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.contentPadding)
        ) {
            labelAtom(
                style = LabelStyle.Title,
                text = stringResource(ResourceIds.energy_price_title),
                modifier = Modifier.padding(start = Dimens.labelPadding)
            )
            labelAtom(
                style = LabelStyle.Body,
                modifier = Modifier.padding(start = Dimens.labelPadding, top = Dimens.labelPadding),
                text = stringResource(ResourceIds.energy_price_description)
            )
            // The value is the text held in state, so every keystroke goes through PriceChanged
            // before it shows. Loading takes precedence: while isLoading is true the field is
            // Disabled even if the format is invalid. Otherwise invalidFormat picks Error over
            // Enabled and also supplies the error assistive text.
            InputFieldAtom(
                value = state.model.energyPrice,
                model = InputFieldModel(
                    label = stringResource(ResourceIds.energy_price_label),
                    isMandatory = true,
                    assistiveText = if (state.invalidFormat) stringResource(ResourceIds.energy_price_invalid_format) else null
                ),
                onValueChange = { price ->
                    viewModel.handleAction(EnergyPriceAction.PriceChanged(price))
                },
                modifier = Modifier.padding(
                    top = Dimens.contentPadding
                ),
                state = if (state.model.isLoading)
                    InputFieldState.Disabled
                else
                    if (state.invalidFormat) InputFieldState.Error else InputFieldState.Enabled,
                keyboardOptions = keyboardOptions
            )
        }
        // Enabled only when the view model has set isCtaEnabled, so this button cannot send
        // SaveClicked while that flag is false. showLoading follows the model's isLoading flag.
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(ResourceIds.energy_price_save),
                style = ButtonStyle.Primary,
                enabled = state.isCtaEnabled,
                showLoading = state.model.isLoading,
                onClick = {
                    viewModel.handleAction(EnergyPriceAction.SaveClicked)
                }
            ),
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)
                .padding(horizontal = Dimens.screenPadding)
        )
    }
}
