/*
 * Renders the electricity cost settings screen from the view model's state: a warning banner, a
 * tariff navigation cell and a searchable currency dropdown. User taps become
 * ElectricityCostAction values, which go to the view model's handleAction. The view model answers
 * with one-off ElectricityCostEvent values, and handleEvent turns them into nested navigation, an
 * activity start or a success toast. The nested nav host wraps the scaffold and reports time zone
 * changes and tariff flow results back as actions. One SnackbarHostState is shared by the scaffold
 * and handleEvent, so toasts appear on this screen.
 */
package evbetor.presentation

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.charger.model.ChargerCurrency
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.compose.ui.FeatureTemplateScreen
import app.res.ids.ResourceIds
import settings.timezone.navigateWithLargeTopBar as navigateToTimeZone
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.unwrapState
import com.privorio.software_solvefen.presentation.ChargerSoftwareUpdateActivity
import app.theme.Dimens
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.toast.launchToast
import app.ui.model.InputFieldState
import app.ui.navigationcell.NavigationCellModel
import app.ui.navigationcell.NavigationCellMolecule
import app.util.consumeViewEvents
import fullscreen.dropdown.DropdownItem
import fullscreen.dropdown.DropdownModel
import fullscreen.dropdown.FullScreenDropdownMolecule
import kotlinx.coroutines.CoroutineScope
import app.solnotor.addSolnoTorDestination
import app.tariff.navigateToTariffConfig
import melroLix.MelroLixDestination
import melroLix.ElectricityCostNavHost as MelroLixNavHost

@Composable
internal fun ElectricityCostScreen(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    viewModel: ElectricityCostViewModel = hiltViewModel(),
) {

    // Collection runs only while the lifecycle is at least started, so the state is not updated
    // for a screen in the background.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    // The same remembered controller goes to the nav host and is captured by onEvent, so
    // navigation events drive the graph the host shows.
    val nestedNavController = rememberNavController()
    // Kept across recompositions, because the scaffold's host and the toasts launched from
    // handleEvent must use one instance.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // The lambda is rebuilt only when the scope, context or controller change. snackbarHostState
    // is not a key, but it is itself remembered and so stays the same object.
    val onEvent: (ElectricityCostEvent) -> Unit = remember(scope, context, nestedNavController) {
        { event -> handleEvent(scope, context, snackbarHostState, nestedNavController, event) }
    }
    // Each ElectricityCostEvent the view model emits reaches onEvent, which forwards it to
    // handleEvent.
    viewModel.consumeViewEvents(ElectricityCostEvent::class, onEvent)

    // The second argument turns a finished time zone change into OnTimeZoneChanged. The third maps
    // the tariff flow's result into OnTariffSaved.
    MelroLixNavHost(
        nestedNavController,
        { viewModel.handleAction(ElectricityCostAction.OnTimeZoneChanged) },
        { result ->
            if (result != null) {
                // A non-null result means the tariff was saved, and its showSurvey flag is passed
                // through unchanged.
                viewModel.handleAction(ElectricityCostAction.OnTariffSaved(true, result.showSurvey))
            } else {
                // A null result is sent as not saved and with no survey, whatever happened in the
                // flow.
                viewModel.handleAction(ElectricityCostAction.OnTariffSaved(false, false))
            }
        },
    ) {
        // The scaffold's paddingValues are applied to the content below so it is not drawn under
        // the snackbar area.
        Scaffold(
            snackbarHost = { ToastSnackBarHost(snackbarHostState) }
        ) { paddingValues ->
            FeatureTemplateScreen(
                viewModel,
                StartDestinationParams(MelroLixDestination.route(), MelroLixDestination.navArguments()),
                TopBarConfiguration(stringResource(ResourceIds.electricityCostTitle)),
                onNavigateBack,
                onSaveSettingsSuccess = onSaveSettingsSuccess,
            ) {
                // Every action from the content goes straight to handleAction. The content itself
                // keeps no state.
                ElectricityCostContent(
                    modifier = Modifier.padding(paddingValues),
                    uiModel = viewState.unwrapState(),
                    onViewAction = { action -> viewModel.handleAction(action) },
                )
            }
        }
    }
}

@Composable
fun ElectricityCostContent(
    uiModel: ElectricityCostUiModel,
    modifier: Modifier = Modifier,
    onViewAction: (ElectricityCostAction) -> Unit,
) {
    // Only the bottom gets outer spacing; each child sets its own horizontal and top spacing.
    Column(modifier = modifier.fillMaxWidth().padding(bottom = Dimens.spacing)) {

        Box(modifier = Modifier.padding(horizontal = Dimens.spacing)) {
            // At most one warning is shown, chosen by uiModel.warning. NONE draws nothing inside
            // the box.
            when (uiModel.warning) {
                ElectricityWarning.NONE -> Unit
                // The version and time zone warnings carry a button that sends an action. The
                // no-currency warning has no button.
                ElectricityWarning.CHARGER_VERSION -> ContextualMessageChargerVersion(
                    onClick = { onViewAction(ElectricityCostAction.OnSetVersionSelected) }
                )
                ElectricityWarning.NO_TIME_ZONE -> ContextualMessageNoTimeZone(
                    onClick = { onViewAction(ElectricityCostAction.OnSetTimezoneSelected) }
                )
                ElectricityWarning.NO_CURRENCY -> ContextualMessageNoCurrency()
            }
        }

        ElectricityCostSelection(
            navigationCell = NavigationCellModel(
                title = stringResource(ResourceIds.electricityCostLabel),
                description = if (uiModel.tariffNotFoundError) {
                    stringResource(ResourceIds.tariffTypeNone)
                } else {
                    uiModel.tariffScreenName()
                },
                state = if (uiModel.tariffButtonEnabled) {
                    NavigationCellModel.CellState.ENABLED
                } else {
                    NavigationCellModel.CellState.DISABLED
                },
                action = { onViewAction(ElectricityCostAction.OnElectricityCostSelected) }
            )
        )

        CurrencySelection(
            uiModel = uiModel,
            onCurrencySelected = { onViewAction(ElectricityCostAction.OnCurrencySelected(it)) }
        )
    }
}

/**
 * Wraps the navigation cell to add top spacing, matching the contextual messages above it.
 */
@Composable
private fun ElectricityCostSelection(
    navigationCell: NavigationCellModel,
) {
    NavigationCellMolecule(
        navigationCell,
        modifier = Modifier.padding(top = Dimens.itemSpacing)
    )
}

@Composable
private fun ContextualMessageChargerVersion(onClick: () -> Unit) {
    // Primary-styled message in a vertical layout with one button, whose press calls onClick.
    ContextualMessageMolecule(
        ContextualMessageModel(
            MessageConfig.VerticalConfig(
                null,
                stringResource(ResourceIds.chargerVersionMessage),
                MessageConfig.VerticalConfig.VerticalMode.OneButton(
                    stringResource(ResourceIds.contextualMessageAction),
                    onClick,
                    true,
                ),
            ),
            MessageType.Primary
        ),
        modifier = Modifier.padding(top = Dimens.itemSpacing)
    )
}

@Composable
private fun ContextualMessageNoCurrency() {
    // Accent-styled single-row message with no action, so the user gets nothing to tap.
    ContextualMessageMolecule(
        ContextualMessageModel(
            MessageConfig.OneRow(
                null,
                stringResource(ResourceIds.noCurrencyMessage),
                null,
            ),
            MessageType.Accent
        ),
        modifier = Modifier.padding(top = Dimens.itemSpacing)
    )
}

@Composable
private fun ContextualMessageNoTimeZone(onClick: () -> Unit) {
    // Accent-styled message with a side button, whose press calls onClick.
    ContextualMessageMolecule(
        ContextualMessageModel(
            MessageConfig.HorizontalConfig(
                stringResource(ResourceIds.noTimeZoneMessage),
                MessageConfig.HorizontalConfig.Action.Button(
                    stringResource(ResourceIds.contextualMessageAction),
                    onClick,
                ),
            ),
            MessageType.Accent
        ),
        modifier = Modifier.padding(top = Dimens.itemSpacing)
    )
}

@Composable
private fun CurrencySelection(
    uiModel: ElectricityCostUiModel,
    onCurrencySelected: (ChargerCurrency) -> Unit,
) {
    // The same spacing is used on all four sides.
    Box(
        modifier = Modifier
            .padding(
                horizontal = Dimens.spacing,
                vertical = Dimens.spacing
            )
    ) {
        // A picked entry maps back to the first currency whose formatted name equals the
        // picked text. Items are built from those same names, so an exact match always exists.
        // With no match, no action is sent.
        FullScreenDropdownMolecule(
            selectedItem = DropdownItem(uiModel.selectedCurrency.formattedName),
            model = DropdownModel(
                items = uiModel.currencies.map { DropdownItem(it.formattedName) },
                label = stringResource(ResourceIds.currencyLabel),
                isSearchable = true,
            ),
            state = InputFieldState.Enabled,
            onItemSelected = { item ->
                // Maps the picked dropdown entry back to its currency
                uiModel.currencies.firstOrNull { currency ->
                    currency.formattedName == item.name
                }?.let(onCurrencySelected)
            }
        )
    }
}

/**
 * This is a plain function, not a composable, so it reads strings with context.getString and
 * cannot use stringResource.
 */
private fun handleEvent(
    scope: CoroutineScope,
    context: Context,
    snackbarHostState: SnackbarHostState,
    navController: NavHostController,
    event: ElectricityCostEvent,
) {
    when (event) {
        // The time zone, the tariff's set-up and its summary use the nested controller; the software
        // update opens with the event's source, as the settings open it.
        ElectricityCostEvent.NavigateToSetTimezone -> navController.navigateToTimeZone()
        ElectricityCostEvent.NavigateToElectricityCostType -> navController.navigateToTariffConfig()
        is ElectricityCostEvent.NavigateToSummary ->
            navController.addSolnoTorDestination(tariffSaved = event.tariffSaved, showSurvey = event.showSurvey)
        is ElectricityCostEvent.NavigateToSoftwareUpdate ->
            context.startActivity(ChargerSoftwareUpdateActivity.createIntent(context = context, source = event.source))
        // The toast is launched in the composition's scope, so it is cancelled if the screen
        // leaves composition.
        ElectricityCostEvent.ShowOnTimeZoneChangeSuccess -> scope.launchToast(
            ToastModel(
                message = context.getString(ResourceIds.timeZoneChangeSuccess),
                duration = SnackbarDuration.Short,
                type = ToastType.Success
            ),
            snackbarHostState = snackbarHostState
        )
    }
}

// Tariff type label followed by the provider and tariff name when they are not blank
@Composable
private fun ElectricityCostUiModel.tariffScreenName(): String {
    // For example, a FLAT tariff with a blank provider and the name "Night" gives the flat label
    // followed by ", Night", because takeUnless turns the blank provider into null and
    // listOfNotNull drops it.
    return when (tariffType) {
        TariffType.TOU -> listOfNotNull(
            stringResource(ResourceIds.tariffTypeTou),
            tariffProvider.takeUnless { it.isBlank() },
            tariffName.takeUnless { it.isBlank() },
        )
        TariffType.FLAT -> listOfNotNull(
            stringResource(ResourceIds.tariffTypeFlat),
            tariffProvider.takeUnless { it.isBlank() },
            tariffName.takeUnless { it.isBlank() },
        )
        // NONE shows only its label; the provider and name are ignored even if they are set.
        TariffType.NONE -> listOf(stringResource(ResourceIds.tariffTypeNone))
    }.joinToString(", ")
}
