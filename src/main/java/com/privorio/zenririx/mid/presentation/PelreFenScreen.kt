/*
 * Draws a settings screen for a meter and links it to PelreFenViewModel in both directions. User
 * taps become PelreFenEvent values sent through viewModel.handleAction. PelreFenEffect values
 * coming back go through ViewEventsHandler, which navigates on the navController shared with
 * PelreFenNavHost and the bottom sheet layout. The lifecycle-aware view state is unwrapped into a
 * PelreFenState: Available draws the toggle and settings cells and shows the save button, while
 * MeterNotDetected draws only a not-detected banner and hides the save button. Results from the
 * auto stop and serial number destinations return as events through the same handleAction path as
 * taps.
 */
package com.privorio.zenririx.mid.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import charger.mid.autostop.navigateToMidAutoStop
import bottomsheet.rememberBottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import app.charger.screens.ContextualMessageModel
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.charger.screens.render
import settings.mode.DisplayMode
import evmero.navigation.EvmeRoRoute
import app.compose.ui.FeatureTemplateScreen
import pelrefen.PelreFenNavHost
import caldatix.navigateToCaldaTix
import garlemex.navigateToGarleMex
import app.ui.navigationcell.NavigationCellModel
import app.ui.navigationcell.NavigationCellMolecule
import resources.R
import app.serialnumber.setResult
import app.uikit.compose.TestTag
import app.theme.AppShapes
import app.theme.Dimens
import privorio.uikit.togglecell.ToggleCellMolecule
import privorio.uikit.togglecell.ToggleCellMoleculeModel
import app.topbar.SettingsViewState
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.unwrapState
import app.uikit.topbar.TopBarButtonAtom
import app.uikit.topbar.TopBarButtonContentModel
import app.uikit.topbar.TopBarButtonModel
import app.charger.midmeter.navigateToMidMeterTroubleShooting as addMidMeterTroubleShootingDialog
import uikit.R as UiKitR
import app.util.consumeViewEvents

@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun PelreFenScreen(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    viewModel: PelreFenViewModel = hiltViewModel(),
) {
    // With skipHalfExpanded set to true, sheets open fully instead of stopping half open. This
    // navigator has to exist before the nav controller because it is passed into
    // rememberNavController, and the same instance is handed to ModalBottomSheetLayout so sheet
    // destinations render inside that layout.
    val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
    val navController = rememberNavController(bottomSheetNavigator)

    // The handler gets the same navController that PelreFenNavHost uses, so every effect-driven
    // navigation lands in that graph.
    ViewEventsHandler(viewModel = viewModel, navController = navController)

    // The State object itself is kept, not its value, because isSaveButtonVisible and unwrapState
    // both read from State; collection pauses while the lifecycle is below STARTED.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()

    // The two callbacks wrap values returned by the auto stop and serial number destinations in
    // events, so the view model takes results and taps through one entry point.
    PelreFenNavHost(
        navController = navController,
        onMidAutoStopSave = { newValue, mode ->
            viewModel.handleAction(PelreFenEvent.OnMidAutoStopSave(newValue, mode))
        },
        onSerialNumberChange = { serialNumber ->
            viewModel.handleAction(PelreFenEvent.OnSerialNumberChanged(serialNumber))
        },
    ) {
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            sheetShape = AppShapes.shape,
        ) {
            // showButton is worked out again from the current state on each recomposition, so the
            // save button follows Available and MeterNotDetected as they change.
            FeatureTemplateScreen(
                viewModel = viewModel,
                startDestinationParams = EvmeRoRoute.let { StartDestinationParams(it.route(), it.navArguments()) },
                topBarConfiguration = TopBarConfiguration(
                    title = stringResource(id = R.string.mid_meter_title),
                    actions = {
                        TopBarButtonAtom(
                            state = TopBarButtonModel(
                                isVisible = true,
                                isLoading = false,
                                content = TopBarButtonContentModel(
                                    image = UiKitR.drawable.ic_info,
                                    testTag = TestTag("btnInfo")
                                )
                            ),
                            onClick = {
                                viewModel.handleAction(PelreFenEvent.OnInfoIconClicked)
                            },
                        )
                    },
                ),
                onNavigateBack = onNavigateBack,
                showButton = viewState.isSaveButtonVisible(),
                onSaveSettingsSuccess = onSaveSettingsSuccess,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This when has no else, so a new PelreFenState fails to compile until it
                    // gets a branch here and in isSaveButtonVisible.
                    when (val state = viewState.unwrapState()) {
                        is PelreFenState.Available -> {
                            // MidAvailable is an extension on the ui model, so it reads the
                            // model's fields directly; every child event is passed on to
                            // handleAction unchanged.
                            state.uiModel.MidAvailable { viewModel.handleAction(it) }
                        }
                        PelreFenState.MeterNotDetected -> {
                            // Here the whole screen is only the banner: no toggle and no settings
                            // cells are drawn.
                            MidNotDetected { viewModel.handleAction(it) }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun PelreFenUiModel.MidAvailable(handleViewEvent: (PelreFenEvent) -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This when has no else branch, so it shows at most one message and nothing when neither
        // case holds. showMeterNotDetected wins over any error: if it is true and errorType is
        // SerialNumberMismatch, only the not-detected banner appears.
        when {
            showMeterNotDetected -> {
                MidNotDetected(handleViewEvent)
            }
            errorType != PelreFenError.None -> {
                ContextualErrorMessage(errorType, handleViewEvent)
            }
        }

        // Changing the toggle sends a full config. Only toggleChecked takes the new value, while
        // serialNumber, safetyMargin and the unit are copied from the current model, so the view
        // model always gets all four fields together.
        ToggleCellMolecule(
            modifier = Modifier.testTag("cllMidEnabled"),
            model = ToggleCellMoleculeModel(
                title = stringResource(R.string.mid_meter_enable),
                isChecked = toggleChecked,
            ),
            enabled = toggleEnabled,
            onCheckedChange = {
                handleViewEvent(
                    PelreFenEvent.OnConfigChanged(
                        toggleChecked = it,
                        serialNumber = serialNumber,
                        safetyMargin = safetyMargin,
                        safetyMarginUnit = safetyMarginMidUnitType,
                    ),
                )
            },
        )

        // When showPelreFenOptions is false, both the serial number cell and the safety margin
        // cell are left out, and only the toggle (plus any message) stays.
        if (showPelreFenOptions) {
            NavigationCellMolecule(
                model = NavigationCellModel(
                    title = stringResource(R.string.mid_meter_number_sn),
                    description = stringResource(R.string.mid_meter_number) + " : " + serialNumber,
                    variant = NavigationCellModel.Variant.Icon(
                        resource = errorMessageResId(errorType),
                    ),
                    state = when {
                        // A serial mismatch overrides the enabled flag. The cell shows ERROR even
                        // when serialNumberEnabled is false.
                        errorType is PelreFenError.SerialNumberMismatch -> NavigationCellModel.CellState.ERROR
                        serialNumberEnabled -> NavigationCellModel.CellState.ENABLED
                        else -> NavigationCellModel.CellState.DISABLED
                    },
                    hideNavigationIndicator = !serialNumberClickable,
                    action = {
                        if (serialNumberClickable) {
                            // If serialNumberClickable is false, the navigation indicator is
                            // hidden and a tap does nothing, so no event is sent.
                            handleViewEvent(PelreFenEvent.OnSerialNumberPressed)
                        }
                    },
                ),
                modifier = Modifier.testTag("lblMidMeter"),
            )

            // safetyMargin is shown as text followed by a space and the unit label for the current
            // display mode. Tapping this cell always sends OnSafetyMarginPressed, whatever its
            // enabled state.
            NavigationCellMolecule(
                model = NavigationCellModel(
                    title = stringResource(R.string.mid_safety_margin),
                    description = safetyMargin.toString() + " " + safetyMarginMidUnitType.provideMidUnitType(),
                    variant = NavigationCellModel.Variant.Icon(
                        resource = R.drawable.ic_ev_station_black,
                    ),
                    state = when {
                        // Here only safetyMarginEnabled is checked, so this cell has no error
                        // state of its own.
                        safetyMarginEnabled -> NavigationCellModel.CellState.ENABLED
                        else -> NavigationCellModel.CellState.DISABLED
                    },
                    hideNavigationIndicator = false,
                    action = {
                        handleViewEvent(PelreFenEvent.OnSafetyMarginPressed)
                    },
                ),
                modifier = Modifier.testTag("lblAutoStop"),
            )
        }
    }
}

/**
 * Returns the red alert icon for SerialNumberMismatch and the orange one for every other error
 * value, None included.
 */
private fun errorMessageResId(errorType: PelreFenError): Int {
    return when (errorType) {
        is PelreFenError.SerialNumberMismatch -> UiKitR.drawable.ic_alert_circled_red
        else -> R.drawable.ic_alert_circled_orange
    }
}

@Composable
private fun ContextualErrorMessage(
    errorType: PelreFenError,
    handleViewEvent: (PelreFenEvent) -> Unit,
) {
    // The message uses the Default type, unlike the Accent banner in MidNotDetected, and has
    // medium padding on the sides and top.
    render(ContextualMessageModel(
        config = errorType.provideContextualMessageConfig(handleViewEvent),
        type = MessageType.Default,
    ),
        modifier = Modifier.padding(horizontal = Dimens.medium).padding(top = Dimens.medium),
    )
}

@Composable
private fun PelreFenError.provideContextualMessageConfig(
    handleViewEvent: (PelreFenEvent) -> Unit,
): MessageConfig {
    // ContextualErrorMessage is only called when errorType is not None, so the else branch covers
    // every other non-None error. Only a serial mismatch gets a one-row message with no button;
    // all others get an outdated-firmware message with a single more-info button.
    return when (this) {
        is PelreFenError.SerialNumberMismatch -> {
            MessageConfig.OneRow(
                title = stringResource(id = R.string.mid_meter_sn_mismatch_error_label),
                description = stringResource(id = R.string.mid_meter_sn_different_error_label),
            )
        }
        else -> {
            MessageConfig.VerticalConfig(
                title = stringResource(id = R.string.mid_meter_firm_outdated_error_label),
                description = stringResource(id = R.string.mid_meter_firm_update_label),
                mode = MessageConfig.VerticalConfig.VerticalMode.OneButton(
                    actionText = stringResource(id = R.string.more_info_about_meters_button_text),
                    action = {
                        handleViewEvent(PelreFenEvent.OnMoreInfoAboutMetersInMeterErrorButtonClicked)
                    },
                    isMainActionStyle = true,
                ),
            )
        }
    }
}

@Composable
private fun DisplayMode.provideMidUnitType(): String {
    return when (this) {
        // ENERGY gets the energy unit label, and any other mode falls back to the power unit
        // label.
        DisplayMode.ENERGY -> stringResource(R.string.energy_unit_text)
        else -> stringResource(id = R.string.power_unit_text)
    }
}

@Composable
private fun MidNotDetected(handleViewEvent: (PelreFenEvent) -> Unit) {
    // The main button sends OnMoreInfoAboutMetersButtonClicked and the secondary one sends
    // OnIHaveAMeterButtonClicked. The more-info event differs from the one the firmware error
    // button sends, so the view model can tell the two sources apart.
    render(ContextualMessageModel(
        config = MessageConfig.VerticalConfig(
            title = stringResource(id = R.string.mid_meter_error_label),
            description = stringResource(id = R.string.mid_meter_error_label_description),
            mode = MessageConfig.VerticalConfig.VerticalMode.TwoButtons(
                secondaryActionText = stringResource(R.string.no_meters_dialog_button),
                mainActionText = stringResource(R.string.more_info_about_meters_button_text),
                secondaryAction = { handleViewEvent(PelreFenEvent.OnIHaveAMeterButtonClicked) },
                mainAction = { handleViewEvent(PelreFenEvent.OnMoreInfoAboutMetersButtonClicked) },
            ),
        ),
        type = MessageType.Accent,
    ),
        modifier = Modifier.padding(horizontal = Dimens.medium, vertical = Dimens.small),
    )
}

@Composable
private fun State<SettingsViewState<PelreFenState>>.isSaveButtonVisible(): Boolean {
    // Matches the branches of the screen's when, so the save button shows exactly when the
    // Available content is drawn.
    return when (unwrapState()) {
        is PelreFenState.Available -> true
        PelreFenState.MeterNotDetected -> false
    }
}

@Composable
private fun ViewEventsHandler(
    viewModel: PelreFenViewModel,
    navController: NavHostController,
) {
    // Only events of type PelreFenEffect reach this handler, and each one acts on the shared
    // navController.
    viewModel.consumeViewEvents(
        PelreFenEffect::class,
        onEvent = { event ->
            when (event) {
                // The info and meters-info effects take no data and simply navigate. The
                // troubleshooting effect uses the import alias addMidMeterTroubleShootingDialog
                // for navigateToMidMeterTroubleShooting.
                PelreFenEffect.ShowInfoScreen -> navController.navigateToCaldaTix()
                PelreFenEffect.ShowTroubleShootingScreen -> navController.addMidMeterTroubleShootingDialog()
                // The auto stop effect passes its value and mode on as navigation arguments. The
                // serial number effect calls setResult with the hasError flag and serialNumber
                // rather than navigating to a destination here.
                PelreFenEffect.ShowMetersInfoScreen -> navController.navigateToGarleMex()
                is PelreFenEffect.ShowAutoStopSetPointScreen -> navController.navigateToMidAutoStop(
                    autoStopValue = event.autoStopValue,
                    autoStopMode = event.autoStopMode,
                )
                is PelreFenEffect.ShowMidSerialNumberScreen -> navController.setResult(
                    hasError = event.hasError,
                    serialNumber = event.serialNumber,
                )
            }
        },
    )
}
