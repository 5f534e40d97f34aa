/*
 * Builds a settings screen whose body and save button depend on the state collected from
 * EvmeRoConfigViewModel. User input goes one way, as EvmeRoConfigEvent values passed to
 * viewModel.handleAction. Results come back another way, as EvmeRoConfigEffect values that
 * ViewEventsHandler turns into navigation or a success snackbar. The view state unwraps to one of
 * three EvmeRoState cases, and each picks its own body: configuration controls, a "not
 * bidirectional" message or a "not detected" message. In the configuration body the toggle and the
 * radio group each report the full pair of toggle value and mode index, so the view model always
 * receives both together.
 */
package com.privorio.zenririx.eco_smart

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.di5.ResourceIds
import app.drawables.DrawableRes
import app.toast.ToastModel
import app.toast.ToastSnackBarHost as ToastSnackbarHost
import app.toast.ToastType
import app.toast.launchToast
import app.topbar.SettingsViewState
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.unwrapState
import app.ui.navigationcell.NavigationCellModel
import app.ui.navigationcell.NavigationCellMolecule
import app.uikit.compose.TestTag
import app.uikit.label.LabelStyle as LabelVariant
import app.uikit.label.LabelAtom as labelAtom
import app.uikit.topbar.TopBarButtonAtom
import app.uikit.topbar.TopBarButtonContentModel
import app.uikit.topbar.TopBarButtonModel
import app.util.consumeViewEvents as consumeFilteredViewEvents
import app.theme.AppShapes
import app.theme.Dimens
import app.compose.ui.FeatureTemplateScreen
import app.dalreto.TroubleShootingSource as ConnectivityScreen
import app.dalreto.navigateToMeterTroubleShootingInfo
import app.flags3.navigateToEvmeRoInfo
import evmero.meterinfo.navigateToEvmeRoMetersInfo
import evmero.navigation.EvmeRoConfigNavHost
import evmero.navigation.EvmeRoRoute
import talviVo.navigateToTalviVo
import phase.Phase
import ui.radiogroup.RadioGroupElement
import ui.radiogroup.RadioGroupModel
import ui.radiogroup.RadioGroupOrganism
import privorio.uikit.togglecell.ToggleCellMolecule
import privorio.uikit.togglecell.ToggleCellMoleculeModel
import bottomsheet.rememberBottomSheetNavigator
import kotlinx.coroutines.CoroutineScope

/**
 * Entry composable for the screen; it owns the navigation objects and the snackbar state and hands
 * them to both the effect handler and the layout, so effects act on the same graph and host the
 * user sees.
 */
@Composable
@Suppress("LongMethod")
fun EvmeRoConfigScreen(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    viewModel: EvmeRoConfigViewModel = hiltViewModel()
) {
    val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
    // The same bottomSheetNavigator goes to the nav controller and to ModalBottomSheetLayout
    // below, so sheet destinations reached through navController are drawn inside that layout.
    val navController = rememberNavController(bottomSheetNavigator)
    // Remembered so one host state survives recomposition; the Scaffold's snackbar host and the
    // effect handler share it.
    val snackbarHostState = remember { SnackbarHostState() }
    // Called on every composition with the same controller and host state that the layout below
    // uses.
    ViewEventsHandler(viewModel, navController, snackbarHostState)
    with(viewModel) {
        val state = viewState.collectAsStateWithLifecycle()
        // Keyed on the view model, so the nav host gets a stable callback that is rebuilt only
        // when a different view model instance arrives; a phase chosen inside the nav graph comes
        // back as OnSavePhaseSuccess.
        val onPhaseSelected = remember(this) {
            fun(phase: Phase) {
                handleAction(EvmeRoConfigEvent.OnSavePhaseSuccess(phase))
            }
        }

        // The trailing lambda is the main screen content, drawn as the host's start content, while
        // the phase callback is wired into the graph's routes.
        EvmeRoConfigNavHost(
            navController = navController,
            onSavePhaseSuccess = onPhaseSelected
        ) {
            ModalBottomSheetLayout(
                bottomSheetNavigator = bottomSheetNavigator,
                sheetShape = AppShapes.instance.bottomSheet
            ) {
                Scaffold(
                    snackbarHost = { ToastSnackbarHost(snackbarHostState) }
                ) { paddingValues ->
                    val topBarConfiguration = TopBarConfiguration(
                        title = stringResource(ResourceIds.eco_smart_top_bar_title),
                        actions = {
                            TopBarButtonAtom(
                                state = TopBarButtonModel(
                                    isVisible = true,
                                    isLoading = false,
                                    content = TopBarButtonContentModel(
                                        image = DrawableRes.ic_info,
                                        testTag = TestTag("btnInfo"),
                                    )
                                ),
                                onClick = { handleAction(EvmeRoConfigEvent.OnInfoIconClicked) }
                            )
                        }
                    )
                    // showButton is recomputed from the current state on each recomposition, so
                    // the save button appears and disappears as the state moves between the
                    // Available and message cases.
                    FeatureTemplateScreen(
                        viewModel = viewModel,
                        startDestinationParams = StartDestinationParams(
                            EvmeRoRoute.route,
                            EvmeRoRoute.navArguments
                        ),
                        topBarConfiguration = topBarConfiguration,
                        onNavigateBack = onNavigateBack,
                        subtitle = stringResource(ResourceIds.eco_smart_screen_title),
                        showButton = isSaveButtonVisible(state),
                        onSaveSettingsSuccess = onSaveSettingsSuccess,
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(paddingValues)
                        ) {
                            // Exhaustive over EvmeRoState. A new state needs a branch here and
                            // in isSaveButtonVisible.
                            when (val phaseState = state.unwrapState()) {
                                is EvmeRoState.Available -> {
                                    // Each branch builds its own remembered forwarding lambda
                                    // keyed on the view model, which gives child composables a
                                    // stable reference across recompositions; all three lambdas
                                    // forward to handleAction.
                                    val onEvent = remember(viewModel) {
                                        fun(event: EvmeRoConfigEvent) {
                                            handleAction(event)
                                        }
                                    }
                                    EvmeRoEnabled(phaseState.uiModel, onEvent)
                                }
                                EvmeRoState.MeterNotBidirectional -> {
                                    val onEvent = remember(viewModel) {
                                        fun(event: EvmeRoConfigEvent) {
                                            handleAction(event)
                                        }
                                    }
                                    EvmeRoNotBidirectional(onEvent)
                                }
                                EvmeRoState.MeterNotDetected -> {
                                    val onEvent = remember(viewModel) {
                                        fun(event: EvmeRoConfigEvent) {
                                            handleAction(event)
                                        }
                                    }
                                    EvmeRoNotDetected(onEvent)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Maps every effect case to a navigation call or a snackbar; the when is exhaustive, so a new
 * EvmeRoConfigEffect case needs a branch here.
 */
@Composable
private fun ViewEventsHandler(
    viewModel: EvmeRoConfigViewModel,
    navController: NavHostController,
    snackbarHostState: SnackbarHostState
) {
    // Snackbar coroutines run in this composition-bound scope, so a toast still pending is
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Keyed on every value the lambda captures, so a new controller, host state, scope or context
    // yields a new handler instead of a stale one.
    val onEffect: (EvmeRoConfigEffect) -> Unit =
        remember(snackbarHostState, navController, coroutineScope, context) {
            { sideEffect: EvmeRoConfigEffect ->
                when (sideEffect) {
                    EvmeRoConfigEffect.ShowEvmeRoConfigInfoScreen -> navController.navigateToEvmeRoInfo()
                    EvmeRoConfigEffect.ShowMeterInfoScreen -> navController.navigateToEvmeRoMetersInfo()
                    EvmeRoConfigEffect.ShowTroubleShootingInfoScreen -> {
                        // The troubleshooting destination is opened with the ECO_SMART source
                        // value.
                        navController.navigateToMeterTroubleShootingInfo(ConnectivityScreen.ECO_SMART)
                    }
                    EvmeRoConfigEffect.ShowPhasesScreen -> navController.navigateToTalviVo()
                    // Resolves the message string through the captured context at the moment the
                    // effect arrives.
                    EvmeRoConfigEffect.ShowSettingsSavedSnackbar -> coroutineScope.showSnackbarMessage(snackbarHostState, context)
                }
            }
        }
    // The handler is registered together with EvmeRoConfigEffect::class, the effect type its when
    // covers.
    viewModel.consumeFilteredViewEvents(EvmeRoConfigEffect::class, onEffect)
}

/**
 * True only for Available; both message states hide the button, since they offer nothing to save.
 */
@Composable
private fun isSaveButtonVisible(state: State<SettingsViewState<EvmeRoState>>): Boolean {
    return when (state.unwrapState()) {
        is EvmeRoState.Available -> true
        EvmeRoState.MeterNotBidirectional -> false
        EvmeRoState.MeterNotDetected -> false
    }
}

/**
 * Extension on the caller's scope so the toast runs there; it shows the saved-settings text for a
 * short time with the success style.
 */
private fun CoroutineScope.showSnackbarMessage(snackbarHostState: SnackbarHostState, context: Context) {
    launchToast(
        this,
        ToastModel(context.getString(ResourceIds.settings_saved_message), SnackbarDuration.Short, type = ToastType.SUCCESS),
        snackbarHostState
    )
}

/**
 * Chooses between the full layout with the mode radio group and the reduced layout, according to
 * vm.isEcoModeCompatible.
 */
@Composable
private fun EvmeRoEnabled(vm: EvmeRoUiModel, onEvent: (EvmeRoConfigEvent) -> Unit) {
    if (vm.isEcoModeCompatible) {
        EvmeRoEnabledWithEcoModeAvailable(vm, onEvent)
    } else {
        EvmeRoEnabledWithEcoModeNotAvailable(vm, onEvent)
    }
}

/**
 * Keeps the toggle value and the selected radio option locally, so that either control can send
 * OnConfigChanged carrying both values; for example, checking the toggle while "full green" is
 * selected sends isChecked true with selectedOption 1.
 */
@Composable
private fun EvmeRoEnabledWithEcoModeAvailable(vm: EvmeRoUiModel, onEvent: (EvmeRoConfigEvent) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Seeded once from the model; remember has no key, so later model values do not reset it,
        // while the toggle's displayed check state below reads vm.toggleChecked directly.
        var toggleChecked by remember { mutableStateOf(vm.toggleChecked) }
        // The order defines the mode indexes: 0 is eco mode and 1 is full green;
        // vm.selectedElement and every selectedOption sent are indexes into this list.
        val radioOptions =
            listOf(
                RadioGroupElement(
                    title = stringResource(ResourceIds.eco_mode_title),
                    description = stringResource(ResourceIds.eco_mode_description),
                    testTag = "cllEcoMode",
                ),
                RadioGroupElement(
                    title = stringResource(ResourceIds.full_green_title),
                    description = stringResource(ResourceIds.full_green_description),
                    testTag = "cllFullGreen",
                )
            )
        // vm.selectedElement must be 0 or 1, or the lookup throws; the list is rebuilt on every
        // recomposition, so indexOf finds the remembered element only if RadioGroupElement
        // compares by value, and it yields -1 otherwise.
        val (radioElement, setRadioElement) = remember {
            mutableStateOf(radioOptions[vm.selectedElement])
        }
        // The meter error message sits above the toggle and its button sends
        // OnIHaveAMeterButtonClicked.
        if (vm.hasError) {
            MeterErrorMessage(onEvent)
        }
        if (vm.isOcppEnabled) {
            OcppEnabledWarningMessage()
        }
        ToggleCellMolecule(
            model = ToggleCellMoleculeModel(
                title = stringResource(ResourceIds.eco_smart_toggle_title),
                isChecked = vm.toggleChecked
            ),
            onCheckedChange = { state ->
                toggleChecked = state
                onEvent(
                    EvmeRoConfigEvent.OnConfigChanged(
                        isChecked = toggleChecked,
                        selectedOption = radioOptions.indexOf(radioElement)
                    )
                )
            },
            modifier = Modifier.testTag("cllEvmeRoEnabled"),
            enabled = vm.toggleEnabled
        )
        // Sits between the toggle and the mode heading and decides for itself whether to render.
        SelvoVanCell(vm, onEvent)
        labelAtom(
            text = stringResource(ResourceIds.eco_smart_mode_title),
            style = LabelVariant.Title,
            modifier = Modifier.padding(Dimens.instance.default),
        )
        // Enabled separately from the toggle through vm.radioGroupEnabled; a selection stores the
        // option locally, then sends its index together with the current toggle value.
        RadioGroupOrganism(
            model = RadioGroupModel(
                elements = radioOptions,
                selectedElement = radioElement,
                isEnabled = vm.radioGroupEnabled,
                showDividers = true,
                onSelected = { option ->
                    setRadioElement(option)
                    onEvent(
                        EvmeRoConfigEvent.OnConfigChanged(
                            isChecked = toggleChecked,
                            selectedOption = radioOptions.indexOf(option)
                        )
                    )
                },
            ),
            modifier = Modifier.testTag("rgEvmeRoMode")
        )
    }
}

/**
 * Layout without the mode radio group; a toggle change sends vm.selectedElement unchanged, so the
 * stored mode index goes back to the view model as it was.
 */
@Composable
private fun EvmeRoEnabledWithEcoModeNotAvailable(vm: EvmeRoUiModel, onEvent: (EvmeRoConfigEvent) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        var toggleChecked by remember { mutableStateOf(vm.toggleEnabled) }
        if (vm.hasError) {
            MeterErrorMessage(onEvent)
        }

        ToggleCellMolecule(
            model = ToggleCellMoleculeModel(
                title = stringResource(ResourceIds.eco_smart_toggle_title),
                isChecked = vm.toggleChecked
            ),
            onCheckedChange = { state ->
                toggleChecked = state
                onEvent(
                    EvmeRoConfigEvent.OnConfigChanged(
                        isChecked = toggleChecked,
                        selectedOption = vm.selectedElement
                    )
                )
            },
            modifier = Modifier.testTag("cllEvmeRoEnabled"),
            enabled = vm.toggleEnabled
        )
        SelvoVanCell(vm, onEvent)
    }
}

/**
 * Single-button message whose action asks for the meters information, which the effect handler can
 * open as ShowMeterInfoScreen.
 */
@Composable
private fun EvmeRoNotBidirectional(onEvent: (EvmeRoConfigEvent) -> Unit) {
    ContextualMessageMolecule(
        ContextualMessageModel(
            config = MessageConfig.VerticalConfig(
                title = stringResource(ResourceIds.meter_not_bidirectional_title),
                description = stringResource(ResourceIds.meter_not_bidirectional_description),
                mode = MessageConfig.VerticalConfig.VerticalMode.OneButton(
                    actionText = stringResource(ResourceIds.meter_not_bidirectional_button),
                    action = { onEvent(EvmeRoConfigEvent.OnMoreInfoAboutMetersButtonClicked) }
                )
            ),
            type = MessageType.Default
        ),
        modifier = Modifier.padding(
            horizontal = Dimens.instance.default,
            vertical = Dimens.instance.verticalPadding
        ),
    )
}

/**
 * Two-button accent message: the secondary button sends OnWhatCanBeDoneButtonClicked and the main
 * button sends OnMoreInfoAboutMetersButtonClicked.
 */
@Composable
private fun EvmeRoNotDetected(onEvent: (EvmeRoConfigEvent) -> Unit) {
    ContextualMessageMolecule(
        ContextualMessageModel(
            config = MessageConfig.VerticalConfig(
                title = stringResource(ResourceIds.meter_not_detected_title),
                description = stringResource(ResourceIds.meter_not_detected_description),
                mode = MessageConfig.VerticalConfig.VerticalMode.TwoButtons(
                    secondaryActionText = stringResource(ResourceIds.meter_not_detected_first_button),
                    mainActionText = stringResource(ResourceIds.meter_not_detected_second_button),
                    secondaryAction = { onEvent(EvmeRoConfigEvent.OnWhatCanBeDoneButtonClicked) },
                    mainAction = { onEvent(EvmeRoConfigEvent.OnMoreInfoAboutMetersButtonClicked) }
                )
            ),
            type = MessageType.Accent
        ),
        modifier = Modifier.padding(
            horizontal = Dimens.instance.default,
            vertical = Dimens.instance.verticalPadding
        ),
    )
}

/**
 * Shared by both enabled layouts whenever vm.hasError is set; its one button sends
 * OnIHaveAMeterButtonClicked.
 */
@Composable
private fun MeterErrorMessage(onEvent: (EvmeRoConfigEvent) -> Unit) {
    ContextualMessageMolecule(
        ContextualMessageModel(
            config = MessageConfig.VerticalConfig(
                title = stringResource(ResourceIds.meter_error_title),
                description = stringResource(ResourceIds.meter_error_description),
                mode = MessageConfig.VerticalConfig.VerticalMode.OneButton(
                    actionText = stringResource(ResourceIds.meter_error_button),
                    action = { onEvent(EvmeRoConfigEvent.OnIHaveAMeterButtonClicked) }
                )
            ),
            type = MessageType.Default
        ),
        modifier = Modifier
            .padding(horizontal = Dimens.instance.default)
            .padding(top = Dimens.instance.default)
            .testTag("contextualMessage"),
    )
}

/**
 * Text-only horizontal notice with its action hidden, so it raises no events; it appears only in
 * the layout with eco mode available.
 */
@Composable
private fun OcppEnabledWarningMessage() {
    ContextualMessageMolecule(
        ContextualMessageModel(
            config = MessageConfig.HorizontalConfig(
                description = stringResource(ResourceIds.ocpp_enabled_warning),
                mode = MessageConfig.HorizontalConfig.Action.Hidden
            ),
            type = MessageType.Accent
        ),
        modifier = Modifier
            .padding(horizontal = Dimens.instance.default)
            .padding(top = Dimens.instance.default)
            .testTag("contextualMessageOcpp"),
    )
}

/**
 * Renders nothing unless vm.isPhaseVisible; in every case tapping the cell sends
 * OnPhasesCellClicked.
 */
@Composable
private fun SelvoVanCell(vm: EvmeRoUiModel, onEvent: (EvmeRoConfigEvent) -> Unit) {
    if (vm.isPhaseVisible) {
        // An error takes precedence over the toggle: hasError gives ERROR even when the toggle is
        // on; with no error, checked true and enabled false gives DISABLED, and only checked and
        // enabled together give ENABLED.
        val phaseState = when {
            vm.hasError -> NavigationCellModel.CellState.ERROR
            vm.toggleChecked && vm.toggleEnabled -> NavigationCellModel.CellState.ENABLED
            else -> NavigationCellModel.CellState.DISABLED
        }
        NavigationCellMolecule(
            model = NavigationCellModel(
                title = stringResource(ResourceIds.active_phases_title),
                description = vm.phase.providePhaseDescription(),
                variant = NavigationCellModel.Variant.Icon(DrawableRes.ic_phases),
                state = phaseState,
                action = { onEvent(EvmeRoConfigEvent.OnPhasesCellClicked) }
            ),
            modifier = Modifier.testTag("lblActivePhases")
        )
    }
}

/**
 * Composable because it reads string resources; exhaustive over the two Phase values, so a new
 * phase needs a description here.
 */
@Composable
private fun Phase.providePhaseDescription() =
    when (this) {
        Phase.PHASE_1 -> stringResource(ResourceIds.phase_1_description)
        Phase.PHASE_3 -> stringResource(ResourceIds.phase_3_description)
    }
