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
import app.icons.AppIcons
import app.navigation.CompositeNavigator
import app.navigation.local.LocalCompositeNavigator
import app.res.ids.ResourceIds
import app.settings.timezone.navigateToTimeZone
import app.tariff.navigateToTariffConfig
import app.solnotor.navigateToSolnoTor
import app.template.ScreenInfo
import app.topbar.TopBarConfiguration
import app.template.data
import app.theme.Dimens
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.toast.launchToast
import app.ui.model.InputFieldState
import app.ui.navigationcell.NavigationCellModel
import app.ui.navigationcell.NavigationCellMolecule
import app.util.CollectViewEvents
import fullscreen.dropdown.DropdownItem
import fullscreen.dropdown.DropdownModel
import fullscreen.dropdown.FullScreenDropdownMolecule
import kotlinx.coroutines.CoroutineScope
import melroLix.MelroLixDestination
import melroLix.MelroLixNavHost

@Composable
fun ElectricityCostScreen(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    viewModel: ElectricityCostViewModel = hiltViewModel(),
) {

    // Collection stops while the lifecycle is below STARTED and resumes with the latest state.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    val navigator = LocalCompositeNavigator.current
    val nestedNavController = rememberNavController()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Keys are the values the handler captures, so it is rebuilt when any of them changes.
    // snackbarHostState is remembered without keys and keeps one instance, so it needs no key.
    val onEvent: (ElectricityCostEvent) -> Unit = remember(scope, context, navigator, nestedNavController) {
        { event -> handleEvent(scope, context, snackbarHostState, navigator, nestedNavController, event) }
    }
    // One-off events such as navigation and toasts arrive here, separate from the persistent view
    // state.
    CollectViewEvents(viewModel, ElectricityCostEvent::class, onEvent)

    // Time zone and tariff setup run as destinations of this nested host, so their results come
    // back here as actions instead of through the app navigator.
    MelroLixNavHost(
        nestedNavController,
        { viewModel.handleAction(ElectricityCostAction.OnTimeZoneUpdated) },
        { result ->
            if (result != null) {
                viewModel.handleAction(ElectricityCostAction.OnTariffConfigured(true, result.isUpdated))
            } else {
                viewModel.handleAction(ElectricityCostAction.OnTariffConfigured(false, false))
            }
        },
    ) {
        Scaffold(
            snackbarHost = { ToastSnackBarHost(snackbarHostState) }
        ) { paddingValues ->
            FeatureTemplateScreen(
                viewModel,
                ScreenInfo(MelroLixDestination.route, MelroLixDestination.analyticsName),
                TopBarConfiguration(stringResource(ResourceIds.electricityCostTitle)),
                onNavigateBack,
                buttonText = stringResource(ResourceIds.saveButton),
                isLoading = false,
                onSuccess = onSaveSettingsSuccess,
            ) {
                ElectricityCostContent(
                    modifier = Modifier.padding(paddingValues),
                    uiModel = viewState.data(),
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
    Column(modifier = modifier.fillMaxWidth().padding(bottom = Dimens.spacing)) {

        Box(modifier = Modifier.padding(horizontal = Dimens.spacing)) {
            // The UI model allows at most one contextual message. NONE leaves the padded box
            // empty.
            when (uiModel.messageType) {
                ElectricityCostMessageType.NONE -> Unit
                ElectricityCostMessageType.CHARGER_VERSION -> ContextualMessageChargerVersion(
                    onClick = { onViewAction(ElectricityCostAction.OnUpdateChargerSelected) }
                )
                ElectricityCostMessageType.NO_TIME_ZONE -> ContextualMessageNoTimeZone(
                    onClick = { onViewAction(ElectricityCostAction.OnSetTimezoneSelected) }
                )
                ElectricityCostMessageType.NO_CURRENCY -> ContextualMessageNoCurrency()
            }
        }

        ElectricityCostSelection(
            navigationCell = NavigationCellModel(
                title = stringResource(ResourceIds.electricityCostLabel),
                description = if (uiModel.showNoTariff) {
                    stringResource(ResourceIds.tariffTypeNone)
                } else {
                    uiModel.tariffScreenName()
                },
                state = if (uiModel.isTariffSelectionEnabled) {
                    NavigationCellModel.State.ENABLED
                } else {
                    NavigationCellModel.State.DISABLED
                },
                accessory = NavigationCellModel.Accessory.Icon(AppIcons.navigationArrow),
                onClick = { onViewAction(ElectricityCostAction.OnElectricityCostTypeSelected) }
            )
        )

        CurrencySelection(
            uiModel = uiModel,
            onCurrencySelected = { onViewAction(ElectricityCostAction.OnCurrencySelected(it)) }
        )
    }
}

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
    ContextualMessageMolecule(
        ContextualMessageModel(
            MessageConfig.VerticalConfig(
                null,
                stringResource(ResourceIds.chargerVersionMessage),
                MessageConfig.VerticalConfig.Action.Button(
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
    Box(
        modifier = Modifier
            .padding(
                horizontal = Dimens.spacing,
                vertical = Dimens.spacing
            )
    ) {
        // A picked entry maps back to the first currency whose formatted name starts with the
        // picked text. Items are built from those same names, so an exact match always exists. If
        // an earlier name is a prefix of the picked one, that earlier currency wins. With no
        // match, no action is sent.
        FullScreenDropdownMolecule(
            selectedItem = DropdownItem(uiModel.selectedCurrency.formattedName),
            dropdownModel = DropdownModel(
                items = uiModel.currencies.map { DropdownItem(it.formattedName) },
                label = stringResource(ResourceIds.currencyLabel),
                isSearchable = true,
                selectedText = uiModel.selectedCurrency.formattedName,
                isFullScreen = true,
            ),
            state = InputFieldState.Enabled,
            onItemSelected = { item ->
                // Maps the picked dropdown entry back to its currency
                uiModel.currencies.firstOrNull { currency ->
                    currency.formattedName.startsWith(item.name)
                }?.let(onCurrencySelected)
            }
        )
    }
}

private fun handleEvent(
    scope: CoroutineScope,
    context: Context,
    snackbarHostState: SnackbarHostState,
    navigator: CompositeNavigator,
    navController: NavHostController,
    event: ElectricityCostEvent,
) {
    when (event) {
        // Time zone, tariff setup and summary use the nested controller. The software update goes
        // to the outer navigator with the event's source.
        ElectricityCostEvent.NavigateToSetTimezone -> navController.navigateToTimeZone()
        is ElectricityCostEvent.NavigateToSoftwareUpdate -> navigator.onSourceSelected(event.source)
        ElectricityCostEvent.NavigateToElectricityCostType -> navController.navigateToTariffConfig()
        is ElectricityCostEvent.NavigateToSummary -> navController.navigateToSolnoTor(event.tariffSaved)
        // context.getString is used because this runs outside composition. The toast runs in the
        // screen's composition scope, so it is cancelled when the screen leaves.
        ElectricityCostEvent.ShowOnTimeZoneChangeSuccess -> scope.launchToast(
            model = ToastModel(
                text = context.getString(ResourceIds.timeZoneChangeSuccess),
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
    // TOU and FLAT differ only in the leading label. Blank provider or name parts are dropped, so
    // with both blank only the label is shown. With both present the result is "label, provider,
    // name".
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
        TariffType.NONE -> listOf(stringResource(ResourceIds.tariffTypeNone))
    }.joinToString(", ")
}
