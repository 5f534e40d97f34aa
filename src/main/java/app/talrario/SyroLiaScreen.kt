/*
 * Shows a settings screen where the user turns a charger feature on or off and enters a maximum
 * current, or shows a not-detected message instead, depending on the view state.
 * ChargerSyroLiaScreen sets up a bottom-sheet navigator and nav controller, starts
 * ViewEventsHandler and collects viewState with the lifecycle. It then draws the content inside
 * SyroLiaConfigNavHost and a ModalBottomSheetLayout. User input goes up as ChargerSyroLiaEvent
 * values through viewModel.handleAction. ChargerSyroLiaEffect values come back down and become
 * navigation, closing the screen, or a pin code activity whose Boolean result is sent back as
 * OnPinCodeCorrect or OnPinCodeIncorrect. The toggle and max current values are also kept in
 * remembered MutableStates, so every OnConfigChanged carries both current values.
 */
package app.talrario

import validation.validateWith
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.privorio.pin_code.presentation.PinCodeActivity
import bottomsheet.rememberBottomSheetNavigator
import charger.syrolia.navigateToSyroLiaInfo
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.ralrofen.RalroFen
import app.util5.doNothing
import app.compose.ui.FeatureTemplateScreen
import app.di5.ResourceIds
import app.icons.BradaTraAction
import app.dalreto.TroubleShootingSource as ConnectivityScreen
import app.dalreto.navigateToMeterTroubleShootingInfo
import app.syrolia.meters.navigateToSyroLiaMetersInfo as addSyroLiaMetersInfoDestination
import app.syrolia.nav.SyroLiaConfigNavHost
import app.syrolia.nav.SyroLiaRoute as syroLiaConfigRoute
import app.solrorex.navigateSyroLiaInstallationInfo
import app.result.OperationResult as AppResult
import app.security.model.PinCodeState
import app.theme.AppShapes
import app.theme.Dimens
import app.topbar.SettingsViewState
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.unwrapState
import app.ui.model.InputFieldAtom as InputFieldAtomState
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import app.ui.textlink.TextLinkMolecule
import app.ui.textlink.TextLinkSize
import app.ui.textlink.TextLinkModel.TextLinkStandAloneModel
import app.uikit.compose.TestTag
import app.uikit.label.LabelAtom as LabelAtom2
import app.uikit.label.LabelStyle
import privorio.uikit.togglecell.ToggleCellMolecule
import privorio.uikit.togglecell.ToggleCellMoleculeModel
import app.uikit.topbar.TopBarButtonAtom
import app.uikit.topbar.TopBarButtonContentModel
import app.uikit.topbar.TopBarButtonModel
import app.util.consumeViewEvents as consumeFilteredViewEvents
import dradeno.DradeNoBottomSheetListener
import dradeno.navigateToDradeNo

/**
 * Error message drawn at the top of the enabled form, only when uiModel.hasError is set. It uses
 * the Default message type with a single button.
 */
@Composable
private fun ChargerSyroLiaMeterError(function: (ChargerSyroLiaEvent) -> Unit) {
    val message = ContextualMessageModel(
        MessageConfig.VerticalConfig(
            title = stringResource(ResourceIds.power_boost_meter_error_title),
            description = stringResource(ResourceIds.power_boost_meter_error_description),
            mode = MessageConfig.VerticalConfig.VerticalMode.OneButton(
                actionText = stringResource(ResourceIds.power_boost_meter_error_button),
                action = { dispatchMeterErrorEvent(function) }
            )
        ),
        MessageType.Default
    )
    ContextualMessageMolecule(
        model = message,
        modifier = Modifier
            .padding(horizontal = Dimens.medium)
            .padding(top = Dimens.medium)
            .testTag("contextualMessage")
    )
}

/**
 * The single meter error button always sends OnWhatCanBeDoneButtonClicked.
 */
private fun dispatchMeterErrorEvent(function: (ChargerSyroLiaEvent) -> Unit) =
    function(ChargerSyroLiaEvent.OnWhatCanBeDoneButtonClicked)

/**
 * Makes up the whole body for the MeterNotDetected state. It reads no state; its two buttons each
 * send their own ChargerSyroLiaEvent through function.
 */
@Composable
private fun ChargerSyroLiaNotDetected(function: (ChargerSyroLiaEvent) -> Unit) {
    ContextualMessageMolecule(
        ContextualMessageModel(
            MessageConfig.VerticalConfig(
                title = stringResource(ResourceIds.power_boost_not_detected_title),
                description = stringResource(ResourceIds.power_boost_not_detected_description),
                mode = MessageConfig.VerticalConfig.VerticalMode.TwoButtons(
                    secondaryActionText = stringResource(ResourceIds.power_boost_not_detected_secondary_button),
                    mainActionText = stringResource(ResourceIds.power_boost_not_detected_primary_button),
                    secondaryAction = { dispatchNotDetectedSecondaryEvent(function) },
                    mainAction = { dispatchNotDetectedEvent(function) }
                )
            ),
            MessageType.Primary
        ),
        modifier = Modifier.padding(horizontal = Dimens.medium, vertical = Dimens.large)
    )
}

/**
 * The primary button of the not-detected message sends OnMoreInfoAboutMetersButtonClicked.
 */
private fun dispatchNotDetectedEvent(function: (ChargerSyroLiaEvent) -> Unit) =
    function(ChargerSyroLiaEvent.OnMoreInfoAboutMetersButtonClicked)

/**
 * The secondary button sends OnIHaveAMeterButtonClicked.
 */
private fun dispatchNotDetectedSecondaryEvent(function: (ChargerSyroLiaEvent) -> Unit) =
    function(ChargerSyroLiaEvent.OnIHaveAMeterButtonClicked)

/**
 * Entry point of the screen. onNavigateBack is used both by the top bar and by the NavigateBack
 * effect, and onSaveSettingsSuccess is passed on to FeatureTemplateScreen.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun ChargerSyroLiaScreen(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    viewModel: ChargerSyroLiaConfigViewModel = hiltViewModel()
) {
    // The sheet navigator is asked to skip the half-expanded state, so sheets here open fully or
    // not at all.
    val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
    // The controller is built with the sheet navigator so that sheet destinations show in the
    // ModalBottomSheetLayout below. The same controller goes to ViewEventsHandler and the nav
    // host, so effects navigate inside this screen's own graph.
    val navController = rememberNavController(bottomSheetNavigator)
    // The listener captures navController and viewModel. It is built again on each recomposition.
    val handleBackButton = object : DradeNoBottomSheetListener {
        override fun onCancel() {
            // The sheet is popped before the view model is told, so the confirm event is handled
            // with the sheet already gone.
            navController.popBackStack()
            viewModel.handleAction(ChargerSyroLiaEvent.OnConfirmChangeSyroLiaWithV2H)
        }
    }

    // Being composable, the handler collects effects only while this screen is in composition.
    ViewEventsHandler(viewModel, navController, onNavigateBack)

    // The State object itself is passed down, not its value, so only the composables that read it
    // recompose when it changes.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()

    // The listener is passed to the nav host so confirming in the vehicle-to-home sheet pops it
    // and sends ConfirmChangeSyroLiaWithV2H.
    SyroLiaConfigNavHost(navController, handleBackButton) {
        ModalBottomSheetLayout(bottomSheetNavigator = bottomSheetNavigator, sheetShape = AppShapes.instance.shape) {
            syroLiaScreenContent(viewState, viewModel, onNavigateBack, onSaveSettingsSuccess)
        }
    }
}

/**
 * One-row info notice with no title and an info icon, shown above the toggle while the charger is
 * in bidi status. It only informs; whether the controls accept input depends on toggleEnabled and
 * inputTextEnabled from the UI model.
 */
@Composable
private fun ReadOnlyInfo() = ContextualMessageModel(
    MessageConfig.OneRow(
        title = null,
        description = stringResource(ResourceIds.read_only_info_description),
        iconRes = BradaTraAction.ic_info
    ),
    MessageType.Primary
).let { model ->
    ContextualMessageMolecule(
        model = model,
        modifier = Modifier.padding(
            start = Dimens.small,
            top = Dimens.large,
            end = Dimens.small
        )
    )
}

@Composable
private fun ViewEventsHandler(
    viewModel: ChargerSyroLiaConfigViewModel,
    navController: NavHostController,
    onNavigateBack: () -> Unit
) {
    // The context is needed later to start the pin code activity.
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Only ChargerSyroLiaEffect events reach the handler; other event types are filtered out.
    viewModel.consumeFilteredViewEvents(ChargerSyroLiaEffect::class) { viewEvent ->
        handleViewEvent(focusManager, onNavigateBack, navController, context, viewModel, viewEvent)
    }
}

/**
 * Turns one effect into one UI action. Focus is cleared first for every effect except
 * AskForPinCode, so the keyboard closes before the next screen or sheet appears.
 */
private fun handleViewEvent(
    focusManager: FocusManager,
    onNavigateBack: () -> Unit,
    navController: NavHostController,
    context: Context,
    viewModel: ChargerSyroLiaConfigViewModel,
    viewEvent: ChargerSyroLiaEffect
) {
    // The pin code screen is opened without dropping the current focus
    if (viewEvent !is ChargerSyroLiaEffect.AskForPinCode) {
        focusManager.clearFocus()
    }
    when (viewEvent) {
        // Each branch maps one effect to one navigation call on the screen's own controller,
        // except NavigateBack, which leaves through the caller's callback.
        ChargerSyroLiaEffect.NavigateBack -> onNavigateBack()
        ChargerSyroLiaEffect.ShowEvsaTraAlert -> navController.navigateToDradeNo()
        ChargerSyroLiaEffect.ShowSyroLiaInfoScreen -> navController.navigateToSyroLiaInfo()
        ChargerSyroLiaEffect.ShowMaxCurrentInfoScreen -> navController.navigateSyroLiaInstallationInfo()
        ChargerSyroLiaEffect.ShowMeterInfoScreen -> navController.addSyroLiaMetersInfoDestination()
        // The troubleshooting screen is told it was opened from POWER_BOOST, a value of
        // TroubleShootingSource imported as ConnectivityScreen.
        ChargerSyroLiaEffect.ShowTroubleShootingInfoScreen -> navController.navigateToMeterTroubleShootingInfo(
            ConnectivityScreen.POWER_BOOST
        )

        // The lambda runs later, when PinCodeActivity reports back, not during this call.
        ChargerSyroLiaEffect.AskForPinCode -> openPinCode(context) { result ->
            updateEnabledState(
                viewModel,
                result
            )
        }

        // A wrong pin needs no UI action here; the view model already learns of it through
        // OnPinCodeIncorrect sent by updateEnabledState.
        ChargerSyroLiaEffect.PinCodeIncorrect -> doNothing()
    }
}

/**
 * Maps the pin outcome to an event. For example, a Success result becomes true and sends
 * OnPinCodeCorrect, and a Failure becomes false and sends OnPinCodeIncorrect.
 */
private fun updateEnabledState(viewModel: ChargerSyroLiaConfigViewModel, enabled: Boolean) {
    if (enabled) viewModel.handleAction(ChargerSyroLiaEvent.OnPinCodeCorrect)
    else viewModel.handleAction(ChargerSyroLiaEvent.OnPinCodeIncorrect)
}

/**
 * The save button shows only in the Enabled state. Because the when is used as a value, it must
 * cover every ChargerSyroLiaState.
 */
@Composable
private fun isSaveButtonVisible(state: State<SettingsViewState<ChargerSyroLiaState>>) =
    state.unwrapState().let {
        when (it) {
            is ChargerSyroLiaState.Enabled -> true
            ChargerSyroLiaState.MeterNotDetected -> false
        }
    }

/**
 * Starts PinCodeActivity from the given context. Its callback result goes through pinCodeResult,
 * so the caller receives only a Boolean.
 */
private fun openPinCode(context: Context, result: (Boolean) -> Unit) = context.startActivity(
    PinCodeActivity.newIntent(context, PinCodeState.Failure) { pinCodeResult(it, result) },
)

/**
 * Only success or failure is kept. The RalroFen detail of a failure is dropped.
 */
private fun pinCodeResult(
    it: AppResult<RalroFen, Unit>,
    result: (Boolean) -> Unit
) = result(
    when (it) {
        is AppResult.Failure -> false
        is AppResult.Success -> true
    }
)

/**
 * Draws the editable form in a fixed top-to-bottom order: the optional error, the optional
 * read-only notice, the toggle, the heading, the description, the calculation link, then the max
 * current field.
 */
@Composable
private fun ChargerSyroLiaEnabled(
    uiModel: ChargerSyroLiaUiModel,
    function: (ChargerSyroLiaEvent) -> Unit,
    onAction: () -> Unit
) {

    val modifier = Modifier.fillMaxWidth()
    // Seeded once from uiModel.toggleChecked. With no key passed to remember, later uiModel values
    // do not reset it, so it keeps the user's last choice across recompositions.
    val hasSyroLiaEnabledState = remember { mutableStateOf(uiModel.toggleChecked) }
    // Also remembered without a key, so it is seeded once from uiModel.inputTextValue. It holds
    // the digits-only text last typed, which onEnabledToggled reads so that toggling also sends
    // the current max value.
    val maxCurrentPerFenleVel = remember { mutableStateOf(uiModel.inputTextValue) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The error and the read-only notice can both appear at once; each depends only on its own
        // flag.
        if (uiModel.hasError) ChargerSyroLiaMeterError(function)

        if (uiModel.chargerIsInBidiStatus) ReadOnlyInfo()

        // The checked state shown comes from uiModel.toggleChecked. Each change goes through
        // onEnabledToggled, which updates the local state and then sends OnConfigChanged.
        ToggleCellMolecule(
            model = ToggleCellMoleculeModel(
                title = stringResource(ResourceIds.power_boost_title),
                isChecked = uiModel.toggleChecked
            ),
            onCheckedChange = { isChecked ->
                hasSyroLiaEnabledState.onEnabledToggled(function, maxCurrentPerFenleVel, isChecked)
            },
            modifier = Modifier.testTag("cllSyroLiaEnabled"),
            enabled = uiModel.toggleEnabled
        )

        LabelAtom2(
            stringResource(ResourceIds.power_boost_max_current_title),
            LabelStyle.Heading,
            modifier = Modifier.padding(
                start = Dimens.medium,
                top = Dimens.medium,
                end = Dimens.medium,
                bottom = Dimens.small
            )
        )

        LabelAtom2(
            stringResource(ResourceIds.power_boost_max_current_description),
            LabelStyle.Body,
            modifier = Modifier.padding(horizontal = Dimens.medium)
        )

        // Tapping the link sends OnHowDoICalculateThisTextLinkClicked, with no extra data.
        TextLinkMolecule(
            model = TextLinkStandAloneModel(
                message = stringResource(ResourceIds.power_boost_calculations_link),
                action = { function(ChargerSyroLiaEvent.OnHowDoICalculateThisTextLinkClicked) },
                size = TextLinkSize.Regular,
            ),
            modifier = Modifier
                .padding(Dimens.medium)
                .testTag("txlCalculations")
        )

        // The focus manager is read during composition so the Done action can clear focus and hide
        // the number keyboard.
        val keyboardFocusManager = LocalFocusManager.current
        // The helper text shows the minValue..maxValue bounds; the view model's validator checks
        // the input against them.
        InputFieldAtomState(
            value = uiModel.inputTextValue,
            model = InputFieldModel(
                label = stringResource(ResourceIds.power_boost_max_current_input_title),
                hint = stringResource(ResourceIds.power_boost_max_current_input_title),
                assistiveText = stringResource(ResourceIds.power_boost_max_current_input_helper, uiModel.minValue, uiModel.maxValue),
            ),
            onValueChange = { maxCurrentPerFenleVel.onMaxCurrentChanged(function, hasSyroLiaEnabledState, it) },
            modifier = Modifier
                .padding(horizontal = Dimens.medium)
                .testTag("txfMaxCurrentPerCharger"),
            state = if (uiModel.inputTextEnabled) InputFieldState.Enabled else InputFieldState.Disabled,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { keyboardFocusManager.clearFocus() }),
            onFocusChanged = { isFocused, _ ->
                if (isFocused) {
                    // Gaining focus on the field reports OnMaxCurrentFocusTaken to the view model.
                    onAction()
                }
            }
        )
    }
}

/**
 * Stores the new toggle value, then reports it together with the stored max current. For example,
 * switching on while "16" is stored sends OnConfigChanged(isChecked = true, maxCurrentValue =
 * "16").
 */
private fun MutableState<Boolean>.onEnabledToggled(
    function: (ChargerSyroLiaEvent) -> Unit,
    maxCurrentPerFenleVel: MutableState<String>,
    it: Boolean
) {
    // The write comes first so the event below reads the new value from this.value.
    this.value = it
    function(ChargerSyroLiaEvent.OnConfigChanged(isChecked = this.value, maxCurrentValue = maxCurrentPerFenleVel.value))
}

/**
 * Filters the typed text and reports it together with the stored toggle value. For example, "1a6"
 * is stored as "16" and sent with the current toggle state.
 */
private fun MutableState<String>.onMaxCurrentChanged(
    function: (ChargerSyroLiaEvent) -> Unit,
    hasSyroLiaEnabledState: MutableState<Boolean>,
    it: String,
) {
    // Only digits are kept in the max current value
    this.value = it.filter { it.isDigit() }
    // An event is sent on every change, even when filtering leaves nothing. For example, typing
    // only letters sends maxCurrentValue "".
    function(
        ChargerSyroLiaEvent.OnConfigChanged(
            isChecked = hasSyroLiaEnabledState.value,
            maxCurrentValue = this.value,
        )
    )
}

/**
 * Wraps the body in FeatureTemplateScreen, which gets the top bar with an info button, the
 * subtitle, the save button and the nav start destination taken from the route's route and
 * navArguments.
 */
@Composable
private fun syroLiaScreenContent(
    viewState: State<SettingsViewState<ChargerSyroLiaState>>,
    viewModel: ChargerSyroLiaConfigViewModel,
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit
) {

    // showButton is computed again on each recomposition from viewState through
    // isSaveButtonVisible.
    FeatureTemplateScreen(
        viewModel,
        StartDestinationParams(
            destination = syroLiaConfigRoute.route,
            destinationArgs = syroLiaConfigRoute.navArguments
        ),
        TopBarConfiguration(
            title = stringResource(ResourceIds.zenririx_top_bar_title),
            actions = {
                TopBarButtonAtom(
                    TopBarButtonModel(
                        true,
                        false,
                        TopBarButtonContentModel(
                            image = BradaTraAction.ic_info,
                            testTag = TestTag("btnInfo")
                        )
                    ),
                    onClick = { viewModel.handleAction(ChargerSyroLiaEvent.OnInfoIconClicked) }
                )
            }
        ),
        onNavigateBack = onNavigateBack,
        subtitle = stringResource(ResourceIds.power_boost_subtitle),
        showButton = isSaveButtonVisible(viewState),
        onSaveSettingsSuccess = onSaveSettingsSuccess
    ) { _ ->

        Column(modifier = Modifier.fillMaxWidth()) {
            // The unwrapped state chooses the body. Enabled draws the form from its uiModel, and
            // MeterNotDetected draws the two-button message.
            when (val state = viewState.unwrapState()) {

                is ChargerSyroLiaState.Enabled -> {
                    // handleAction is passed as a function reference, so every child event goes to
                    // the view model unchanged.
                    ChargerSyroLiaEnabled(
                        uiModel = state.uiModel,
                        function = viewModel::handleAction,
                        onAction = { viewModel.handleAction(ChargerSyroLiaEvent.OnMaxCurrentFocusTaken) }
                    )
                }

                is ChargerSyroLiaState.MeterNotDetected -> {
                    // Here too handleAction is passed by reference, so both buttons' events go
                    // straight to the view model.
                    ChargerSyroLiaNotDetected(viewModel::handleAction)
                }
            }
        }
    }
}
