/*
 * Draws the electricity provider form: a title, two mandatory text inputs for provider and tariff
 * name, and a continue button pinned to the bottom. The screen passes the incoming model to the
 * view model through a ScreenOpened action, then renders whatever viewState holds. Every keystroke
 * goes back as an action, so the view model is the single source of the field values. Pressing
 * continue goes through the view model, which emits a ContinueClicked event; the screen consumes
 * that event and passes its model to the caller's onContinueClicked.
 */
package app.tariff.electricityprovider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import app.res.ids.ResourceIds
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import molecule.button.ButtonModel
import molecule.button.ButtonStyle
import molecule.button.buttonMolecule

@Composable
fun TariffConfigElectricityProviderScreen(uiModel: TariffConfigElectricityProviderUiModel, viewModel: TariffConfigElectricityProviderViewModel = hiltViewModel(), onContinueClicked: (model: TariffConfigElectricityProviderUiModel) -> Unit) {

    // Seeds the view model with the caller's model; without this the fields start from the empty
    // view state.
    ComposeOnCreate {
        viewModel.handleAction(TariffConfigElectricityProviderAction.ScreenOpened(uiModel))
    }

    // Reading viewState.value inside the layout below ties recomposition to each new state.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()

    viewModel.consumeViewEvents { event ->
        when (event) {
            is TariffConfigElectricityProviderEvent.ContinueClicked -> onContinueClicked(event.model)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(StateColor.SurfacePrimary.color)
            .padding(vertical = Dimens.paddingMedium),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.paddingMedium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            labelAtom(
                text = stringResource(ResourceIds.electricity_provider_title),
                style = LabelStyle.Title,
                modifier = Modifier.padding(start = Dimens.paddingStart)
            )
            // The field shows the state value rather than local text, so typed input appears only
            // after the view model applies ProviderNameChanged.
            InputFieldAtom(
                value = viewState.value.model.electricityProvider,
                model = InputFieldModel(
                    label = stringResource(ResourceIds.electricity_provider_label),
                    isMandatory = true
                ),
                onValueChange = { viewModel.handleAction(TariffConfigElectricityProviderAction.ProviderNameChanged(it)) },
                modifier = Modifier.padding(top = Dimens.paddingTop)
            )
            InputFieldAtom(
                value = viewState.value.model.tariffName,
                model = InputFieldModel(
                    label = stringResource(ResourceIds.tariff_name_label),
                    isMandatory = true
                ),
                onValueChange = { viewModel.handleAction(TariffConfigElectricityProviderAction.TariffNameChanged(it)) },
                modifier = Modifier.padding(top = Dimens.paddingTop)
            )
        }
        // Declared after the Column inside the Box, so it is placed over the form's area at the
        // bottom; enabled follows isCtaEnabled, which needs both fields to be non-blank.
        buttonMolecule(
            model = ButtonModel(
                text = stringResource(ResourceIds.continue_button),
                style = ButtonStyle.Primary,
                enabled = viewState.value.isCtaEnabled,
                onClick = { viewModel.handleAction(TariffConfigElectricityProviderAction.Continue) },
            ),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = Dimens.paddingMedium)

        )
    }
}
