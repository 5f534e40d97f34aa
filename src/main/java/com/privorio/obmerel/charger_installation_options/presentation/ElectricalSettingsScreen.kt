/*
 * Renders the electrical settings screen for a charger installation. The stateful entry collects
 * the view model's UI state and one-off side effects, then passes plain values and a single action
 * callback to a stateless screen. The stateless screen picks its body and bottom bar from the UI
 * state: a spinner while loading, an error illustration with a try-again button on a fetch error,
 * and otherwise three dropdowns for phase, frequency and voltage above a save button. Every user
 * input goes back as an InstallationOptionEvent through onViewAction. One scroll state is shared
 * by the content column, the top bar and the save button, so both bars follow the content's
 * scrolling.
 */
package com.privorio.obmerel.charger_installation_options.presentation

import androidx.annotation.StringRes
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import com.google.common.collect.ImmutableList
import dropdown.DropdownItemModel
import dropdown.DropdownModel
import dropdown.DropdownMolecule
import zenrorex.ZenroRexDropdownItem
import zenrorex.ZenroRexUiModel
import app.util.consumeViewEvents
import app.ui.extensions.elevateOnScrollUp as scrollShadow
import icons.R as IconsR
import app.illustration.IllustrationBox
import app.illustration.IllustrationBoxModel
import app.illustration.ImageVisual as IllustrationType
import app.ui.model.InputFieldState
import kotlinx.coroutines.launch
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import uikit.loading.LoadingAtom
import resources.R
import app.theme.Dimens
import app.theme.StateColor
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule

@Composable
internal fun ElectricalSettingsScreen(
    onBackClick: () -> Unit,
    viewModel: ElectricalConfigurationViewModel = viewModel(),
) {
    val scope = rememberCoroutineScope()
    // Remembered so the same host survives recomposition; the Scaffold's ToastSnackBarHost below
    // shows what is posted to it.
    val snackbarHostState = remember { SnackbarHostState() }
    // Captured here because the message is resolved inside a coroutine, where the composable
    // stringResource cannot be called.
    val context = LocalContext.current

    // Collection is lifecycle-aware, so state updates are only collected while the lifecycle is at
    // least STARTED.
    val uiState by viewModel.viewState.collectAsStateWithLifecycle()

    // Cancel leaves the screen through the caller's back callback. Proceed does not change
    // navigation; it only posts a toast.
    viewModel.consumeViewEvents { event ->
        when (event) {
            InstallationOptionSideEffect.Cancel -> onBackClick()
            InstallationOptionSideEffect.Proceed -> {
                // showSnackbar suspends until the toast is dismissed, so it runs in a scope tied
                // to the composition. That scope is cancelled when this screen leaves composition.
                scope.launch {
                    // The toast is short and error-typed, with its text taken from the save-error
                    // string resource.
                    snackbarHostState.showSnackbar(
                        ToastModel(
                            message = context.getString(R.string.electrical_settings_save_error),
                            duration = SnackbarDuration.Short,
                            type = ToastType.Error,
                        ),
                    )
                }
            }
        }
    }

    // Delegates to the stateless overload. The bound reference to handleAction sends every UI
    // event straight to the view model.
    return ElectricalSettingsScreen(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onBackClick = onBackClick,
        onViewAction = viewModel::handleAction,
    )
}

/**
 * The defaults let this overload be composed from a UI state alone; back presses and actions then
 * fall into empty lambdas.
 */
@Composable
private fun ElectricalSettingsScreen(
    uiState: InstallationOptionsUiState,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBackClick: () -> Unit = {},
    onViewAction: (InstallationOptionEvent) -> Unit = {},
) {
    // Shared by the top bar, the save button and the scrolling content, so the bars can react to
    // how far the content has scrolled.
    val scrollState = rememberScrollState()
    Scaffold(
        topBar = { ZenroRexTopBar(scrollState = scrollState, onBackClick = onBackClick) },
        bottomBar = {
            when {
                // Data is checked first. The try-again button therefore appears only for an Error
                // state with no data, and when neither branch matches the bottom bar stays empty.
                uiState.data != null ->
                    SaveButton(
                        onClick = { onViewAction(InstallationOptionEvent.Confirm) },
                        isSaving = uiState.isSaving,
                        scrollState = scrollState,
                        modifier = Modifier.testTag("btnSave"),
                    )

                // The retry tap is sent as InstallationOptionEvent.Back to the view model.
                uiState is InstallationOptionsUiState.Error -> TryAgainButton(
                    onClick = { onViewAction(InstallationOptionEvent.Back) },
                )
            }
        },
        snackbarHost = { ToastSnackBarHost(snackbarHostState) },
        containerColor = StateColor.Surface.color,
    ) { paddingValues ->
        Column(
            Modifier
                .padding(paddingValues)
                .padding(horizontal = Dimens.Spacing)
                .fillMaxSize(),
        ) {
            // Content and Saving render the same content. Only the isSaving flag carried by the
            // state differs, and it locks the inputs.
            when (uiState) {
                InstallationOptionsUiState.Loading -> LoadingScreen()
                InstallationOptionsUiState.Error -> FetchErrorScreen()
                is InstallationOptionsUiState.Content -> ElectricalSettingsContent(
                    uiState.data,
                    uiState.isSaving,
                    scrollState = scrollState,
                    onViewAction = onViewAction,
                )

                is InstallationOptionsUiState.Saving -> ElectricalSettingsContent(
                    uiState.data,
                    uiState.isSaving,
                    scrollState = scrollState,
                    onViewAction = onViewAction,
                )
            }
        }
    }
}

@Composable
private fun ElectricalSettingsContent(
    data: ZenroRexUiModel,
    isSaving: Boolean,
    scrollState: ScrollState,
    onViewAction: (InstallationOptionEvent) -> Unit,
) {
    // The verticalScroll uses the shared scroll state, so scrolling this column drives the top bar
    // and the save-button shadow.
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .fillMaxSize(),
    ) {
        LabelAtom(
            text = stringResource(R.string.electrical_settings_header),
            style = LabelStyle.Title,
            modifier = Modifier
                .padding(top = Dimens.Spacing)
                .fillMaxWidth(),
        )

        LabelAtom(
            text = stringResource(R.string.electrical_settings_description),
            style = LabelStyle.Body,
            modifier = Modifier
                .padding(top = Dimens.Spacing)
                .fillMaxWidth(),
        )

        // All three dropdowns are disabled while saving, so the selection cannot change during a
        // save. Each pick is wrapped in its own event type.
        Dropdown(
            items = data.availablePhases,
            selected = data.selectedPhase,
            label = R.string.electrical_settings_phase,
            enabled = !isSaving,
            modifier = Modifier
                .padding(top = Dimens.SectionSpacing)
                .testTag("ddnPhase"),
            onSelected = { onViewAction(InstallationOptionEvent.OnPhaseSelected(it)) },
        )

        Dropdown(
            items = data.availableFrequencies,
            selected = data.selectedFrequency,
            label = R.string.electrical_settings_frequency,
            enabled = !isSaving,
            modifier = Modifier
                .padding(top = Dimens.ItemSpacing)
                .testTag("ddnFrequency"),
            onSelected = { onViewAction(InstallationOptionEvent.OnFrequencySelected(it)) },
        )

        Dropdown(
            items = data.availableVoltages,
            selected = data.selectedVoltage,
            label = R.string.electrical_settings_voltage,
            enabled = !isSaving,
            modifier = Modifier
                .padding(top = Dimens.ItemSpacing)
                .testTag("ddnVoltage"),
            onSelected = { onViewAction(InstallationOptionEvent.OnVoltageSelected(it)) },
        )
    }
}

@Composable
private fun Dropdown(
    items: ImmutableList<ZenroRexDropdownItem>,
    selected: ZenroRexDropdownItem?,
    @StringRes label: Int,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onSelected: (ZenroRexDropdownItem) -> Unit,
) {
    // A disabled field maps to InputFieldState.Disabled, so the molecule greys it out and ignores
    // input.
    val state = if (enabled) InputFieldState.Enabled else InputFieldState.Disabled

    // Display texts are resolved on every composition. Each field is marked mandatory.
    val model = DropdownModel(
        items = items.map { item ->
            DropdownItemModel(item.text.resolve())
        },
        label = stringResource(label),
        isMandatory = true,
    )
    // The selected item is rebuilt from its resolved text in the same way as the list entries;
    // null shows no selection. indexOf returns the first equal entry. For example, with two items
    // that both resolve to the text "230 V", choosing the second one hands back the first source
    // item.
    DropdownMolecule(
        model = model,
        modifier = modifier,
        selectedItem = selected?.let { DropdownItemModel(it.text.resolve()) },
        state = state,
        // Map the chosen display item back to its source item by position
        onItemSelected = { item -> onSelected(items[model.items.indexOf(item)]) },
    )
}

@Composable
private fun ZenroRexTopBar(scrollState: ScrollState, onBackClick: () -> Unit) {
    // The centered title bar wires its back arrow to the same callback that the Cancel side effect
    // uses.
    val model = TopBarModel(
        title = stringResource(R.string.electrical_settings_title),
        config = TopBarConfig.Centered,
        onBackClick = onBackClick,
    )
    // Receives the scroll state so the bar can respond to content scrolling.
    TopBarMolecule(model, scrollState = scrollState)
}

@Composable
private fun LoadingScreen() {
    // Fills the body and centres the spinner both ways.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        LoadingAtom(
            color = StateColor.Fill,
        )
    }
}

@Composable
private fun FetchErrorScreen() {
    // Centres the error illustration, with its fetch-error title and description, inside the full
    // body area.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IllustrationBox(
            model = IllustrationBoxModel(
                illustrationType = IllustrationType.IconType(
                    iconResId = IconsR.drawable.illustration_error,
                    imageColor = StateColor.Icon,
                ),
                title = stringResource(R.string.electrical_settings_fetch_error_title),
                subtitle = stringResource(R.string.electrical_settings_fetch_error_description),
            ),
        )
    }
}

@Composable
private fun TryAgainButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background comes before the padding in the chain, so the padded margin around the button
    // is also filled with the surface color.
    ButtonMolecule(
        ButtonModel(
            text = stringResource(R.string.try_again),
            style = ButtonStyle.Primary,
            onClick = onClick,
        ),
        modifier
            .background(StateColor.Surface.color)
            .fillMaxWidth()
            .padding(start = Dimens.Spacing, end = Dimens.Spacing, bottom = Dimens.BottomSpacing),
    )
}

@Composable
private fun SaveButton(
    onClick: () -> Unit,
    isSaving: Boolean,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
) {
    // While saving, the button shows a loading indicator and is disabled, which blocks repeated
    // Confirm events. The scroll shadow comes first in the modifier chain, so it wraps the whole
    // padded, full-width surface.
    ButtonMolecule(
        ButtonModel(
            text = stringResource(R.string.save),
            style = ButtonStyle.Primary,
            showLoading = isSaving,
            enabled = !isSaving,
            onClick = onClick,
        ),
        modifier
            .scrollShadow(scrollState)
            .background(StateColor.Surface.color)
            .fillMaxWidth()
            .padding(start = Dimens.Spacing, end = Dimens.Spacing, bottom = Dimens.BottomSpacing),
    )
}
