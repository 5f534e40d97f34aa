/*
 * Builds the configuration screen for a group of chargers from a view model's state and sends each
 * user action back to it as an event. ScreenContent makes a local nav controller on top of a
 * bottom-sheet navigator and collects the view state. It wraps the feature template in a nav host
 * and a modal sheet layout, and ViewEventsHandler turns one-off view events into navigation on
 * that controller. A Primary state shows editable number of chargers, max current per phase,
 * minimum current per charger, a DPS cell and an optional clear cell. A Secondary state shows
 * paired or unpaired content. Each input change sends the whole pair of values, taking the other
 * field's value from the current state, so the fields always show what the state holds.
 */
package charger.bravalor

import app.flags2.registerDestination
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.common.collect.ImmutableList
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.compose.ui.FeatureTemplateScreen
import bottomsheet.rememberBottomSheetNavigator
import app.bravalor.clear.clearBravaLorDialog
import app.bravalor.confirm.navigateToBravaLorSaveConfirm
import app.theme.AppColors
import app.theme.AppShapes
import app.theme.Dimens
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import app.ui.navigationcell.NavigationCellModel
import app.ui.navigationcell.NavigationCellMolecule
import app.uikit.compose.TestTag
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.uikit.topbar.TopBarButtonAtom
import app.uikit.topbar.TopBarButtonModel
import app.uikit.topbar.TopBarButtonContentModel
import app.util.consumeViewEvents
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import charger.bravalor.view.BravaLorSecondaryPairedCtxMsg as BravaLorSecondaryPairedContent
import charger.bravalor.view.BravaLorSecondaryUnpairedCtxMsg as BravaLorSecondaryUnpairedContent
import app.util5.empty
import app.util5.immutableListOf
import extensions.toStringOrEmpty
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.unwrapState
import icons.R as IconsR
import power.sharing.navigation.navigateToFentaDexConfig
import bravalor.BravaLorNavHost
import bravalor.BravaLorRoute
import bravalor.info.navigateToBravaLorInfo
import resources.R
import ui.radiogroup.RadioGroupElement
import ui.radiogroup.RadioGroupModel
import ui.radiogroup.RadioGroupOrganism
import validation.RangeValidableInput as RangeValidator
import validation.Validator
import validation.validateWith

/**
 * The view model parameter has a default but sits before a required one, so callers pass
 * onSaveSettingsSuccess by name or as the trailing lambda. That same callback goes to both the nav
 * host and the feature template.
 */
@Composable
fun ScreenContent(
    onNavigateBack: () -> Unit,
    viewModel: BravaLorViewModel = hiltViewModel(),
    onSaveSettingsSuccess: () -> Unit
) {
    // With skipHalfExpanded set, sheets open fully instead of stopping at half height. The nav
    // controller on the next line is built from this navigator, and the ModalBottomSheetLayout
    // below uses it too, so sheet destinations pushed on the controller appear in that layout.
    val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
    val navController = rememberNavController(bottomSheetNavigator)

    // Events are handled with the same controller the nav host below uses, so info, save
    // confirmation, troubleshooting, DPS and clear destinations open inside this screen's graph.
    ViewEventsHandler(viewModel, navController, onNavigateBack)

    // Holds the latest state only while the lifecycle is at least started. Every read below
    // unwraps this one State, so a new state recomposes the template flag and the config body
    // together.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()

    // Callbacks are positional: save confirmed, save cancelled, then DPS configured with its
    // enabled flag and max ICP.
    BravaLorNavHost(
        navController,
        { viewModel.handleAction(EvmeRoEvent.OnSaveConfirmationConfirm) },
        { viewModel.handleAction(EvmeRoEvent.OnSaveConfirmationCancel) },
        { enabled, maxIcp ->
            viewModel.handleAction(EvmeRoEvent.OnDpsResult(enabled, maxIcp))
        },
        onSaveSettingsSuccess,
    ) {
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            sheetShape = AppShapes.bottomSheet,
        ) {
            // The Boolean from isPrimaryState is worked out again on each state change, so the
            // template always knows whether the Primary or Secondary layout is shown.
            FeatureTemplateScreen(
                viewModel,
                StartDestinationParams(BravaLorRoute.route(), BravaLorRoute.navArguments()),
                TopBarConfiguration(
                    title = stringResource(R.string.power_sharing_title),
                    actions = {
                        TopBarButtonAtom(
                            state = TopBarButtonModel(
                                true,
                                false,
                                TopBarButtonContentModel(
                                    image = IconsR.drawable.ic_info,
                                    testTag = TestTag("info_icon"),
                                ),
                            ),
                            onClick = { viewModel.handleAction(EvmeRoEvent.OnInfoIconClicked) },
                        )
                    },
                ),
                onNavigateBack,
                stringResource(R.string.power_sharing_feature_label),
                stringResource(R.string.power_sharing_feature_description),
                viewState.unwrapState().isPrimaryState(),
                onSaveSettingsSuccess = onSaveSettingsSuccess,
            ) {
                Column(modifier = Modifier.fillMaxSize()) {
                    BravaLorConfig(
                        state = viewState.unwrapState(),
                        onEvent = viewModel::handleAction
                    )
                }
            }
        }
    }
}

/**
 * Maps each view event to one action, either leaving the screen or pushing a destination on the
 * given controller.
 */
@Composable
private fun ViewEventsHandler(
    viewModel: BravaLorViewModel,
    navController: NavController,
    onNavigateBack: () -> Unit
) {
    // NavigateBack ends in onNavigateBack. Only the remaining effects push
    // destinations onto the local nav controller.
    viewModel.consumeViewEvents(EvmeRoViewEvent::class) { event ->
        when (event) {
            EvmeRoViewEvent.NavigateBack -> onNavigateBack()
            EvmeRoViewEvent.ShowInfoDialog -> navController.navigateToBravaLorInfo()

            EvmeRoViewEvent.ShowSaveConfirmation -> {
                navController.navigateToBravaLorSaveConfirm()
                // The view model is told the confirmation was shown only after the navigation call
                // has pushed it.
                viewModel.handleAction(EvmeRoEvent.OnSaveConfirmationShown)
            }
            // The troubleshooting event is served by registerDestination on the local controller,
            // not by a BravaLor-specific helper.
            EvmeRoViewEvent.ShowBravaLorTroubleShootingScreen -> navController.registerDestination()
            EvmeRoViewEvent.ShowFentaDexConfigScreen -> navController.navigateToFentaDexConfig()
            EvmeRoViewEvent.NavigateToClearConfigScreen -> navController.clearBravaLorDialog()
            // The view model emits none of the other effects.
            else -> Unit
        }
    }
}

/**
 * Picks the layout from the two state kinds. This is the same split that isPrimaryState reports to
 * the template.
 */
@Composable
private fun BravaLorConfig(
    state: ConfigScreenState,
    onEvent: (EvmeRoEvent) -> Unit,
) {
    when (state) {
        is ConfigScreenState.Primary -> BravaLorPrimary(
            state = state,
            onEvent = onEvent
        )

        is ConfigScreenState.Secondary -> BravaLorSecondary(
            state = state,
            onEvent = onEvent
        )
    }
}

@Composable
private fun BravaLorPrimary(
    state: ConfigScreenState.Primary,
    onEvent: (EvmeRoEvent) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The error and the not-configured warning exclude each other, and the error wins. With
        // hasError true and isConfigured false, only the error message is drawn.
        if (state.hasError) {
            BravaLorErrorContextualMessage(onEvent = onEvent)
        } else if (state.isConfigured.not()) {
            BravaLorNotConfiguredWarningContextualMessage()
        }
        // Fields are laid out top to bottom: count, max current, minimum current choice, then the
        // optional DPS and clear cells.
        NumberOfChargersInputField(
            state = state,
            onEvent = onEvent
        )
        MaxCurrentPerPhaseInputField(
            state = state,
            onEvent = onEvent
        )
        MinCurrentPerChargerRadioGroup(
            state = state,
            onEvent = onEvent
        )
        // The DPS cell is skipped for Hidden, so its Hidden description (an empty string) is never
        // shown.
        if (state.dpsCellViewState !is DpsCellViewState.Hidden) {
            DPSNavigationCell(
                state = state,
                onEvent = onEvent
            )
        }
        if (state.canClearConfiguration) {
            // DPSNavigationCell draws its own top divider. When that cell is hidden, showError is
            // true and the clear cell draws the divider in its place, so exactly one divider sits
            // above the lower cells.
            ClearConfigurationCell(
                showError = state.dpsCellViewState is DpsCellViewState.Hidden,
                showDivider = true,
                onEvent = onEvent
            )
        }
    }
}

@Composable
private fun BravaLorSecondary(
    state: ConfigScreenState.Secondary,
    onEvent: (EvmeRoEvent) -> Unit,
) {
    // Vertical padding is applied first, then horizontal, giving 4x base spacing on top and both
    // sides and bottomSpacing below.
    val modifier = Modifier
        .padding(
            top = Dimens.baseSpacing4x,
            bottom = Dimens.bottomSpacing
        )
        .padding(horizontal = Dimens.baseSpacing4x)
    if (state.isPaired) {
        BravaLorSecondaryPairedContent(modifier)
    } else {
        BravaLorSecondaryUnpairedContent(modifier)
    }
    // In the Secondary layout the clear cell gets no top divider and no bottom divider.
    if (state.canClearConfiguration) {
        ClearConfigurationCell(
            showError = false,
            showDivider = false,
            onEvent = onEvent
        )
    }
}

/**
 * Shown only for Primary states with hasError. It uses the Default message type.
 */
@Composable
private fun BravaLorErrorContextualMessage(
    onEvent: (EvmeRoEvent) -> Unit,
) {
    // The single button sends OnWhatCanBeDoneButtonClicked: it opens the troubleshooting sheet.
    val messageConfig = MessageConfig.VerticalConfig(
        title = stringResource(R.string.power_sharing_error_title),
        description = stringResource(R.string.power_sharing_error_description),
        mode = MessageConfig.VerticalConfig.VerticalMode.OneButton(
            actionText = stringResource(R.string.power_sharing_error_button),
            action = { onEvent(EvmeRoEvent.OnWhatCanBeDoneButtonClicked) },
        )
    )
    ContextualMessageMolecule(
        model = ContextualMessageModel(
            config = messageConfig,
            type = MessageType.Default
        ),
        modifier = Modifier
            .padding(horizontal = Dimens.baseSpacing4x)
            .padding(top = Dimens.spacing)
            .testTag("ctxBravaLorConfigError"),
    )
}

/**
 * Takes no event callback because the one-row Accent message has no action. It is shown only when
 * there is no error and the setup is not configured.
 */
@Composable
private fun BravaLorNotConfiguredWarningContextualMessage(
) {
    val messageConfig = MessageConfig.OneRow(
        title = stringResource(R.string.power_sharing_not_configured_title),
        description = stringResource(R.string.power_sharing_not_configured_description),
    )
    ContextualMessageMolecule(
        model = ContextualMessageModel(
            config = messageConfig,
            type = MessageType.Accent
        ),
        modifier = Modifier
            .padding(horizontal = Dimens.baseSpacing4x)
            .padding(top = Dimens.spacing)
            .testTag("ctxBravaLorWarning"),
    )
}

@Composable
private fun DPSNavigationCell(
    state: ConfigScreenState.Primary,
    onEvent: (EvmeRoEvent) -> Unit
) {
    // The divider above the DPS cell is inset by 4x base spacing on each side.
    Column {
        HorizontalDivider(
            color = AppColors.Border.divider,
            thickness = Dimens.dividerThickness,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.baseSpacing4x),
        )
        NavigationCellMolecule(
            model = NavigationCellModel(
                state = state.toDPSNavigationCellStatus(),
                variant = NavigationCellModel.Variant.Icon(IconsR.drawable.ic_brirevan),
                title = stringResource(R.string.brirevan_title),
                description = state.provideDPSNavigationCellDescription(),
                action = { onEvent(EvmeRoEvent.OnDPSNavigationCellClicked) },
            ),
            modifier = Modifier.testTag("lblDPS")
        )
    }
}

@Composable
private fun ClearConfigurationCell(
    showError: Boolean,
    showDivider: Boolean,
    onEvent: (EvmeRoEvent) -> Unit
) {
    Column {
        // The top divider is drawn only when the caller asks for it.
        if (showError) {
            HorizontalDivider(
                color = AppColors.Border.divider,
                thickness = Dimens.dividerThickness,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.baseSpacing4x),
            )
        }
        // The clear cell is always ENABLED, whatever the DPS state is. showDivider only controls
        // the molecule's own divider.
        NavigationCellMolecule(
            model = NavigationCellModel(
                state = NavigationCellModel.CellState.ENABLED,
                variant = NavigationCellModel.Variant.Icon(IconsR.drawable.ic_reset),
                title = stringResource(R.string.power_sharing_clear_configuration_title),
                description = stringResource(R.string.power_sharing_clear_configuration_description),
                showDivider = showDivider,
                action = { onEvent(EvmeRoEvent.OnClearConfigurationCellClicked) },
            ),
            modifier = Modifier.testTag("cllResetConfig")
        )
    }
}

@Composable
private fun MaxCurrentPerPhaseInputField(
    state: ConfigScreenState.Primary,
    onEvent: (EvmeRoEvent) -> Unit
) {
    // Pressing Done clears focus, which ends editing and hides the keyboard.
    val focusManager = LocalFocusManager.current
    // The shown text comes from the state value, not from what was typed. The field turns Error
    // when the value falls outside the state's min and max current range, and the same bounds are
    // printed in the assistive text.
    val input = state.maxCurrentPerPhase
        .toStringOrEmpty()
        .validateWith(
            RangeValidator(
                minValue = state.minCurrentRange,
                maxValue = state.maxCurrentRange
            )
        )
    // The change handler keeps only digits before parsing, so typing 2a5 sends 25 and clearing the
    // field sends null. The current charger count is resent unchanged alongside it.
    InputFieldAtom(
        value = input.input,
        state = if (input.isValid()) InputFieldState.Enabled else InputFieldState.Error,
        model = InputFieldModel(
            label = stringResource(R.string.power_sharing_max_current_label),
            hint = stringResource(R.string.power_sharing_max_current_label),
            assistiveText = stringResource(
                R.string.power_sharing_max_current_range_hint,
                state.minCurrentRange,
                state.maxCurrentRange
            ),
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        modifier = Modifier
            .padding(horizontal = Dimens.baseSpacing4x)
            .padding(bottom = Dimens.baseSpacing4x)
            .testTag("txfMaxCurrent"),
        onValueChange = { value ->
            // Only the digits of the typed text are parsed.
            onEvent(
                EvmeRoEvent.OnConfigChanged(
                    numberOfChargers = state.numberOfChargers,
                    maxCurrent = value.filter { it.isDigit() }.toIntOrNull()
                )
            )
        },
    )
}

/**
 * Works like the max current field, but its assistive text carries no range values and it is
 * padded on all four sides.
 */
@Composable
private fun NumberOfChargersInputField(
    state: ConfigScreenState.Primary,
    onEvent: (EvmeRoEvent) -> Unit
) {
    val focusManager = LocalFocusManager.current
    // Validation adds a second validator besides the range check, built from the same state. It
    // ties this field's validity to the state's error flag.
    val input = state.numberOfChargers
        .toStringOrEmpty()
        .validateWith(
            RangeValidator(
                minValue = state.minNumberOfChargersRange,
                maxValue = state.maxNumberOfChargersRange
            ),
            getNumberOfChargersMissMatchValidation(state)
        )
    // Edits send the parsed count together with the current max current. For example, typing 4
    // sends OnConfigChanged(4, maxCurrentPerPhase).
    InputFieldAtom(
        value = input.input,
        state = if (input.isValid()) InputFieldState.Enabled else InputFieldState.Error,
        model = InputFieldModel(
            label = stringResource(R.string.power_sharing_number_of_chargers_label),
            hint = stringResource(R.string.power_sharing_number_of_chargers_label),
            assistiveText = stringResource(R.string.power_sharing_number_of_chargers_hint),
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        modifier = Modifier
            .padding(Dimens.baseSpacing4x)
            .testTag("txfNumChargers"),
        onValueChange = { value ->
            // Only the digits of the typed text are parsed.
            onEvent(
                EvmeRoEvent.OnConfigChanged(
                    numberOfChargers = value.filter { it.isDigit() }.toIntOrNull(),
                    maxCurrent = state.maxCurrentPerPhase
                )
            )
        },
    )
}

/**
 * Draws a heading label, then a two-choice radio group. The group's selection is derived from
 * minCurrentPerCharger on each composition, and a tap sends the chosen option as an event.
 */
@Composable
private fun MinCurrentPerChargerRadioGroup(
    state: ConfigScreenState.Primary,
    onEvent: (EvmeRoEvent) -> Unit
) {
    LabelAtom(
        text = stringResource(R.string.power_sharing_min_current_label),
        style = LabelStyle.Heading,
        modifier = Modifier.padding(horizontal = Dimens.baseSpacing4x)
    )
    // The selection is matched by its position in this list in both directions, so the same list
    // instance is passed to toSelectedElement and toCurrentOption.
    val elements = getMinCurrentPerChargerRadioGroupElements()
    RadioGroupOrganism(
        model = RadioGroupModel(
            elements = elements,
            selectedElement = state.minCurrentPerCharger.toSelectedElement(
                elements
            ),
            isEnabled = true,
            showDividers = false,
            onSelected = { selectedElement ->
                onEvent(
                    EvmeRoEvent.OnMinCurrentPerChargerChanged(
                        minCurrentPerCharger = selectedElement.toCurrentOption(
                            elements
                        )
                    )
                )
            }
        ),
    )
}

/**
 * This is composable only because it reads the ampere unit through stringResource. Each title is
 * the enum entry's value followed by that unit string. The list order is fixed: 6A element first,
 * 10A element second.
 */
@Composable
private fun getMinCurrentPerChargerRadioGroupElements(): ImmutableList<RadioGroupElement> {
    return immutableListOf(
        RadioGroupElement(
            title = BradaTraState.CURRENT_6A.value.toString() + stringResource(R.string.unit_ampere),
            testTag = "cllMinCurrent6A",
        ),
        RadioGroupElement(
            title = BradaTraState.CURRENT_10A.value.toString() + stringResource(R.string.unit_ampere),
            testTag = "cllMinCurrent10A",
        )
    )
}

@Composable
private fun getNumberOfChargersMissMatchValidation(state: ConfigScreenState.Primary): Validator {
    // The validator ignores its input string and reports invalid whenever state.hasError is true.
    // The state is captured when the object is built in this composition.
    return object : Validator {
        override fun isValid(input: String): Boolean {
            return state.hasError.not()
        }
    }
}

/**
 * This is a plain, non-composable check that covers both state kinds without an else branch, so
 * adding a third kind makes this fail to compile until it is handled.
 */
fun ConfigScreenState.isPrimaryState(): Boolean {
    return when (this) {
        is ConfigScreenState.Primary -> true
        is ConfigScreenState.Secondary -> false
    }
}

@Composable
private fun ConfigScreenState.Primary.provideDPSNavigationCellDescription(): String {
    // Builds the DPS cell description from the DPS state. Disabled and MeterError map to fixed
    // strings, while Enabled shows its maxICP followed by the ampere unit; maxICP 25 gives 25 plus
    // that unit string.
    return when (val status = dpsCellViewState) {
        DpsCellViewState.Disabled -> stringResource(R.string.brirevan_disabled)
        DpsCellViewState.Hidden -> String.empty()
        DpsCellViewState.MeterError -> stringResource(R.string.brirevan_meter_error)
        is DpsCellViewState.Enabled -> status.maxICP.toString() + stringResource(R.string.unit_ampere)
    }
}

private fun ConfigScreenState.Primary.toDPSNavigationCellStatus(): NavigationCellModel.CellState {
    // Maps the DPS state to the cell state. Enabled with hasError and MeterError both give ERROR.
    // Enabled without an error, Disabled and Hidden give ENABLED through the else branch.
    return when (val status = dpsCellViewState) {
        is DpsCellViewState.Enabled -> if (status.hasError) NavigationCellModel.CellState.ERROR else NavigationCellModel.CellState.ENABLED
        DpsCellViewState.MeterError -> NavigationCellModel.CellState.ERROR
        else -> NavigationCellModel.CellState.ENABLED
    }
}

private fun RadioGroupElement.toCurrentOption(elements: ImmutableList<RadioGroupElement>): BradaTraState {
    // The position of the tapped element in the list picks the option: index 0 gives CURRENT_6A
    // and index 1 gives CURRENT_10A. Any other result, including -1 for an element not found in
    // the list, falls back to CURRENT_6A.
    return when (elements.indexOf(this)) {
        0 -> BradaTraState.CURRENT_6A
        1 -> BradaTraState.CURRENT_10A
        else -> BradaTraState.CURRENT_6A
    }
}

/**
 * Inverse of toCurrentOption: each option selects the list element at its fixed index, so a round
 * trip through both functions returns the same option.
 */
@Composable
private fun BradaTraState.toSelectedElement(elements: ImmutableList<RadioGroupElement>): RadioGroupElement {
    return when (this) {
        // Index 0 must be the 6A element and index 1 the 10A element. A third BradaTraState value
        // needs a new list entry here and a new branch in toCurrentOption.
        BradaTraState.CURRENT_6A -> elements[0]
        BradaTraState.CURRENT_10A -> elements[1]
    }
}
