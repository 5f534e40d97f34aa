/*
 * Renders a location settings screen inside a shared configuration template, with a searchable
 * country dropdown and, only when the model lists states, a searchable state dropdown.
 * QuadaVoScreen reads the view model's state and passes its read-only flag and current data down.
 * User picks go back to the same view model through handleAction as CountrySelected or
 * StateSelected actions, carrying only the picked item's name.
 */
package quadavo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.locations.QuadaVoUiModel
import app.theme.Dimens
import app.theme.StateColor
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.ui.model.InputFieldState
import braletro.QuadaVoRoute
import configuration.template.ConfigurationTemplateScreen
import fullscreen.dropdown.DropdownItem
import fullscreen.dropdown.DropdownModel
import fullscreen.dropdown.FullScreenDropdownMolecule
import resources.R

@Composable
fun QuadaVoScreen(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    viewModel: QuadaVoViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new viewState recomposes the content lambda below with fresh isReadOnly and currentData.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    // run puts QuadaVoRoute's route() and navArguments() in scope, so the template gets this
    // screen's own route and arguments.
    val startDestinationParams = QuadaVoRoute.run {
        StartDestinationParams(route(), navArguments())
    }
    val topBarConfiguration = TopBarConfiguration(
        title = stringResource(R.string.charger_location_title),
    )

    // The same viewModel instance is both the template's view model and the sink for dropdown
    // actions, so both act on one state.
    ConfigurationTemplateScreen(
        viewModel = viewModel,
        startDestinationParams = startDestinationParams,
        topBarConfiguration = topBarConfiguration,
        onNavigateBack = onNavigateBack,
        onSaveSettingsSuccess = onSaveSettingsSuccess,
        content = {
            QuadaVoScreenContent(
                isDisabled = viewState.isReadOnly,
                uiModel = viewState.currentData,
                onViewAction = viewModel::handleAction,
            )
        }
    )
}

@Composable
private fun QuadaVoScreenContent(
    isDisabled: Boolean,
    uiModel: QuadaVoUiModel,
    onViewAction: (QuadaVoAction) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(StateColor.SurfacePrimary.color)
            .padding(Dimens.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The country dropdown is always shown and comes first, so the state dropdown sits below
        // it.
        CountriesDropdown(isDisabled, uiModel, onViewAction)
        // The state picker is only shown for countries that have states
        if (uiModel.states.isNotEmpty()) {
            // The top spacing is passed as a modifier so the gap only exists when this dropdown is
            // shown.
            StatesDropdown(
                isDisabled = isDisabled,
                uiModel = uiModel,
                onViewAction = onViewAction,
                modifier = Modifier.padding(top = Dimens.sectionSpacing),
            )
        }
    }
}

@Composable
private fun CountriesDropdown(
    isDisabled: Boolean,
    uiModel: QuadaVoUiModel,
    onViewAction: (QuadaVoAction) -> Unit,
) {
    // Items are built from names alone and a pick is sent back as it.name, so countries are
    // matched by name. A selected item is always passed, built from uiModel.country, and
    // isDisabled maps true to Disabled and false to Enabled.
    FullScreenDropdownMolecule(
        model = DropdownModel(
            items = uiModel.countries.map { DropdownItem(it.name) },
            label = stringResource(R.string.country_label),
            hint = stringResource(R.string.country_empty_message),
            isSearchable = true,
        ),
        modifier = Modifier.testTag("ddCountry"),
        selectedItem = DropdownItem(uiModel.country),
        state = if (isDisabled) InputFieldState.Disabled else InputFieldState.Enabled,
        onItemSelected = {
            onViewAction(QuadaVoAction.CountrySelected(it.name))
        }
    )
}

@Composable
private fun StatesDropdown(
    isDisabled: Boolean,
    uiModel: QuadaVoUiModel,
    onViewAction: (QuadaVoAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Unlike the country field, a null uiModel.state passes null as the selected item, leaving no
    // state chosen. For example, after a country change that clears the state, this field shows no
    // selection.
    FullScreenDropdownMolecule(
        model = DropdownModel(
            items = uiModel.states.map { DropdownItem(it.name) },
            label = stringResource(R.string.state_label),
            hint = stringResource(R.string.state_empty_message),
            isSearchable = true,
        ),
        modifier = modifier.testTag("ddState"),
        selectedItem = uiModel.state?.let { DropdownItem(it) },
        state = if (isDisabled) InputFieldState.Disabled else InputFieldState.Enabled,
        onItemSelected = {
            onViewAction(QuadaVoAction.StateSelected(it.name))
        }
    )
}
