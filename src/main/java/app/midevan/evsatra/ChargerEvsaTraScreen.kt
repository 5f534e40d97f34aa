/*
 * Builds the Compose screen where a charger's discharge setting is turned on or off, with an
 * optional safety warning toggle and a numeric amount field. The screen reads viewModel.viewState,
 * hands its currentData to DataContainer, and sends every user action back through handleAction as
 * a ConfigEvent. One-off ConfigEffect values from the view model go to ViewEventsHandler, which
 * opens the pin code activity, navigates, or starts the installation flow. The results of those
 * flows come back as further events: a pin result becomes OnPinCodeCorrect or OnPinCodeIncorrect,
 * and returning from a launched activity or finishing configuration becomes OnConfigurationDone.
 */
package app.midevan.evsatra

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.privorio.pin_code.presentation.PinCodeActivity
import app.di5.ResourceIds
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule as ContextualMessageMolecule2
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import charger.evsatra.EvsaTraConfigNavHost
import charger.evsatra.EvsaTraDestination
import charger.evsatra.launchInstallationOptions
import charger.evsatra.navigateToEvsaTra
import app.compose.ui.FeatureTemplateScreen
import belbevio.BelbeVioWarningListener
import belbevio.navigateToBelbeVioWarning
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.icons.DrawableIds
import bottomsheet.rememberBottomSheetNavigator
import app.result.OperationResult as AppResult
import app.security.model.PinCodeState
import app.security.showPinCodeIncorrectMessage
import app.theme.AppShapes
import app.theme.Dimens
import app.theme.StateColor
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import app.uikit.label.LabelAtom as LabelAtom2
import app.uikit.label.LabelStyle
import privorio.uikit.togglecell.ToggleCellMolecule
import privorio.uikit.togglecell.ToggleCellMoleculeModel
import app.util.consumeViewEvents

@Composable
private fun DataContainer(state: DependencyState, onEvent: (ConfigEvent) -> Unit) {
    // Each dependency state other than Enabled shows only a message. GridCodeDependency and
    // SyroLiaDependency offer a button that raises the matching configure event.
    // CompatibleMeterRequired has no action.
    when (state) {
        is DependencyState.Enabled -> {
            // When the data is read-only, a message is placed above the settings, and V2HSettings
            // then drops its own top spacing so the two do not stack up.
            if (state.data.isReadOnly) ReadOnlyInfo()
            // Focusing the amount field sends OnV2HMaxCurrentFocusTaken. Every other change goes
            // through onEvent as an OnConfigChanged event.
            V2HSettings(state, onAmountFocused = { onEvent(ConfigEvent.OnV2HMaxCurrentFocusTaken) }, onEvent)
        }

        DependencyState.GridCodeDependency -> NotAvailableSolleVan(onEvent)
        DependencyState.SyroLiaDependency -> NotAvailableDynamicVellaRex(onEvent)
        DependencyState.CompatibleMeterRequired -> CompatibleMeterRequired()
    }
}

@Composable
private fun CompatibleMeterRequired() {
    ContextualMessageMolecule2(
        modifier = Modifier.padding(
            top = Dimens.verticalPadding,
            start = Dimens.horizontalPadding,
            end = Dimens.horizontalPadding
        ),
        model = ContextualMessageModel(
            config = MessageConfig.OneRow(
                title = null,
                description = stringResource(ResourceIds.compatibleMeterRequired),
                iconRes = DrawableIds.compatibleMeter,
            ),
            type = MessageType.Accent
        )
    )
}

@Composable
private fun NotAvailableDynamicVellaRex(onEvent: (ConfigEvent) -> Unit) {
    ContextualMessageMolecule2(
        modifier = Modifier.padding(
            top = Dimens.verticalPadding,
            start = Dimens.horizontalPadding,
            end = Dimens.horizontalPadding
        ),
        model = ContextualMessageModel(
            config = MessageConfig.VerticalConfig(
                title = null,
                description = stringResource(ResourceIds.dynamicVellaRexNotAvailable),
                mode = MessageConfig.VerticalConfig.VerticalMode.OneButton(
                    actionText = stringResource(ResourceIds.configureAction),
                    action = { onEvent(ConfigEvent.OnConfigureDynamicVellaRex) },
                    isMainActionStyle = true
                )
            ),
            type = MessageType.Primary,
        ),
    )
}

@Composable
private fun NotAvailableSolleVan(onEvent: (ConfigEvent) -> Unit) {
    ContextualMessageMolecule2(
        modifier = Modifier.padding(
            top = Dimens.verticalPadding,
            start = Dimens.horizontalPadding,
            end = Dimens.horizontalPadding
        ),
        model = ContextualMessageModel(
            config = MessageConfig.VerticalConfig(
                title = null,
                description = stringResource(ResourceIds.solleVanNotAvailable),
                mode = MessageConfig.VerticalConfig.VerticalMode.OneButton(
                    actionText = stringResource(ResourceIds.configureAction),
                    action = { onEvent(ConfigEvent.OnConfigureSolleVan) },
                    isMainActionStyle = true
                )
            ),
            type = MessageType.Primary,
        ),
    )
}

@Composable
private fun ReadOnlyInfo() {
    ContextualMessageMolecule2(
        modifier = Modifier.padding(
            top = Dimens.verticalPadding,
            start = Dimens.horizontalPadding,
            end = Dimens.horizontalPadding
        ),
        model = ContextualMessageModel(
            config = MessageConfig.OneRow(
                title = null,
                description = stringResource(ResourceIds.readOnlyInfo),
                iconRes = DrawableIds.readOnlyInfo
            ),
            type = MessageType.Primary,
        ),
    )
}

@Composable
private fun V2HSettings(
    state: DependencyState.Enabled,
    onAmountFocused: () -> Unit,
    onEvent: (ConfigEvent) -> Unit
) {
    // The top padding is zero in read-only mode because ReadOnlyInfo, drawn just above, already
    // adds vertical padding.
    Column(
        modifier = Modifier
            .padding(top = if (state.data.isReadOnly) 0.dp else Dimens.spacing)
            .fillMaxWidth()
    ) {
        // These remember calls have no keys, so the three values are taken from state.data only on
        // first composition. After that they hold the user's last input, and later changes to
        // state.data do not reset them.
        var dischargeStatus by remember { mutableStateOf(state.data.toggleChecked) }
        var showDischargeWarning by remember { mutableStateOf(state.data.safetyDischargeToggleChecked) }
        var amount by remember { mutableStateOf(state.data.inputTextValue) }

        // isChecked comes from state.data, not from the local dischargeStatus, so the switch only
        // shows a new position once the view model reflects the change back. Each callback sends
        // all three current values, giving the view model a full snapshot on every edit.
        ToggleCellMolecule(
            model = ToggleCellMoleculeModel(
                title = stringResource(ResourceIds.evsaTraToggleTitle),
                isChecked = state.data.toggleChecked,
                description = stringResource(ResourceIds.evsaTraToggleDescription)
            ),
            onCheckedChange = { enabled ->
                dischargeStatus = enabled
                onEvent(ConfigEvent.OnConfigChanged(dischargeStatus, showDischargeWarning, amount))
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = state.data.toggleEnabled
        )

        // When this toggle is hidden, showDischargeWarning keeps its seeded value, and that value
        // is still sent in every OnConfigChanged.
        if (state.data.safetyDischargeToggleVisible) {
            ToggleCellMolecule(
                model = ToggleCellMoleculeModel(
                    title = stringResource(ResourceIds.dischargeWarningToggleTitle),
                    isChecked = state.data.safetyDischargeToggleChecked,
                    description = stringResource(ResourceIds.dischargeWarningToggleDescription)
                ),
                onCheckedChange = { enabled ->
                    showDischargeWarning = enabled
                    onEvent(ConfigEvent.OnConfigChanged(dischargeStatus, showDischargeWarning, amount))
                },
                modifier = Modifier
                    .padding(top = Dimens.spacing)
                    .fillMaxWidth(),
                enabled = state.data.safetyDischargeToggleEnabled
            )
        }

        // Both labels use the disabled text color whenever inputTextEnabled is false, so they
        // match the state of the input field below.
        LabelAtom2(
            text = stringResource(ResourceIds.dischargeAmountTitle),
            style = LabelStyle.Title,
            modifier = Modifier.padding(
                top = Dimens.verticalPadding,
                start = Dimens.horizontalPadding,
                bottom = Dimens.spacing
            ),
            color = if (state.data.inputTextEnabled) StateColor.TextPrimary else StateColor.TextDisabled
        )

        LabelAtom2(
            text = stringResource(ResourceIds.dischargeAmountDescription),
            style = LabelStyle.Body,
            modifier = Modifier
                .padding(bottom = Dimens.spacing)
                .padding(horizontal = Dimens.horizontalPadding),
            color = if (state.data.inputTextEnabled) StateColor.TextPrimary else StateColor.TextDisabled
        )
        // The focus manager is captured here so the keyboard's Done action can clear focus and
        // close the keyboard.
        val focusManager = LocalFocusManager.current
        // The hint is the dischargeAmountMaxHint resource formatted with syroLiaCurrentInAmps, and
        // its bracketed part is then highlighted. Typed text such as "1a6" is reduced to "16"
        // before it is stored and sent, and an empty string is kept as is.
        InputFieldAtom(
            value = amount,
            model = InputFieldModel(
                label = stringResource(ResourceIds.dischargeAmountLabel),
                hint = stringResource(ResourceIds.dischargeAmountPlaceholder),
                assistiveText = buildHighlightedText(
                    stringResource(ResourceIds.dischargeAmountMaxHint, state.data.syroLiaCurrentInAmps)
                ),
            ),
            modifier = Modifier
                .padding(horizontal = Dimens.horizontalPadding)
                .fillMaxWidth(),
            onValueChange = { value ->
                // Only digits are kept from the typed amount
                amount = value.filter { it.isDigit() }
                onEvent(ConfigEvent.OnConfigChanged(dischargeStatus, showDischargeWarning, amount))
            },
            onFocusChanged = { focused, _ -> if (focused) onAmountFocused() },
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() }
            ),
            state = if (state.data.inputTextEnabled)
                InputFieldState.Enabled
            else
                InputFieldState.Disabled
        )
    }
}

// Highlights the part of the text between the parentheses
private fun buildHighlightedText(text: String): AnnotatedString {
    // The highlighted range is the first "(" up to the first ")", both excluded. For "ab(cd)e",
    // start is 2 + 1 = 3 and end is 5, so only "cd" gets the style.
    val start = text.indexOf("(") + 1
    val end = text.indexOf(")")
    return buildAnnotatedString {
        append(text)
        addStyle(
            LabelStyle.LabelStyleK.textStyle.toSpanStyle(),
            start = start,
            end = end
        )
    }
}

/**
 * Starts PinCodeActivity and reports only whether its result is an AppResult.Success. Any other
 * result is reported as false.
 */
private fun launchPinCode(context: Context, result: (Boolean) -> Unit) {
    context.startActivity(
        PinCodeActivity.newIntent(
            context,
            pinCodeMethod = PinCodeState.Cancelled
        ) { res ->
            result(res is AppResult.Success)
        }
    )
}

@Composable
fun ChargerEvsaTra(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    viewModel: ChargerEvsaTraViewModel = hiltViewModel(),
) {
    // With skipHalfExpanded set, bottom sheets shown through this navigator open fully and skip
    // the half-open stop. The same navigator is given to the NavController, so sheet destinations
    // are driven by navigation.
    val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
    val navController = rememberNavController(bottomSheetNavigator)
    // The activity result is not inspected. Any return from the launched activity, whatever its
    // result code, sends OnConfigurationDone.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.handleAction(ConfigEvent.OnConfigurationDone)
    }
    // Registered on every composition so that effects are collected while the screen is shown. The
    // launcher passed in is the one whose result feeds OnConfigurationDone above.
    viewModel.ViewEventsHandler(navController, onNavigateBack, launcher)
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    EvsaTraConfigNavHost(
        navController,
        onConfigurationDone = { viewModel.dispatchBack() },
        belbeVioWarningBottomSheetListener = object : BelbeVioWarningListener {
            // The warning destination is popped off navController first, and the view model is
            // told to disable afterwards.
            override fun onAccepted() {
                navController.popBackStack()
                viewModel.handleAction(ConfigEvent.OnConfirmDisableVehileToHome)
            }
        },
    ) {
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            sheetShape = AppShapes.bottomSheet,
        ) {
            // The save button is shown only when currentData is Enabled. Every dependency message
            // state hides it.
            FeatureTemplateScreen(
                viewModel = viewModel,
                startDestinationParams = StartDestinationParams(
                    EvsaTraDestination.route(),
                    EvsaTraDestination.navArguments()
                ),
                topBarConfiguration = TopBarConfiguration(title = stringResource(ResourceIds.evsaTraTitle)),
                onNavigateBack = onNavigateBack,
                subtitle = stringResource(ResourceIds.evsaTraSubtitle),
                showButton = viewState.value.currentData is DependencyState.Enabled,
                onSaveSettingsSuccess = onSaveSettingsSuccess,
            ) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // The view model's handleAction is passed directly, so the settings
                    // composables never hold a view model reference.
                    DataContainer(
                        state = viewState.value.currentData,
                        onEvent = viewModel::handleAction
                    )
                }
            }
        }
    }
}

@Composable
private fun ChargerEvsaTraViewModel.ViewEventsHandler(
    navController: NavHostController,
    onNavigateBack: () -> Unit,
    launchActivity: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    val context = LocalContext.current
    val localFocusManager = LocalFocusManager.current
    // Focus is cleared before every effect except AskForPinCode, so any open keyboard closes
    // before navigating or showing a message.
    consumeViewEvents(ConfigEffect::class) { event ->
        if (event !is ConfigEffect.AskForPinCode) localFocusManager.clearFocus()
        when (event) {
            // The boolean from the pin code activity is turned into a correct or incorrect event
            // by dispatchBooleanEvent.
            ConfigEffect.AskForPinCode -> launchPinCode(context) { dispatchBooleanEvent(value = it) }
            ConfigEffect.NavigateBack -> onNavigateBack()
            ConfigEffect.PinCodeIncorrect -> context.showPinCodeIncorrectMessage()
            // Grid codes are configured through the launcher created in ChargerEvsaTra, so
            // returning from that flow sends OnConfigurationDone.
            ConfigEffect.ConfigureSolleVan -> navController.launchInstallationOptions(launchActivity)
            // This effect opens the EvsaTra destination inside this screen's own navController,
            // not through the activity launcher.
            ConfigEffect.ConfigureVellaRex -> navController.navigateToEvsaTra()
            ConfigEffect.ShowDischargingSchedulesAlert -> navController.navigateToBelbeVioWarning()
        }
    }
}

/**
 * Turns the pin code outcome into one of two events. True sends OnPinCodeCorrect, and false sends
 * OnPinCodeIncorrect.
 */
private fun ChargerEvsaTraViewModel.dispatchBooleanEvent(value: Boolean) {
    if (value) handleAction(ConfigEvent.OnPinCodeCorrect) else handleAction(ConfigEvent.OnPinCodeIncorrect)
}

/**
 * Used as the nav host's onConfigurationDone, so finishing a nested configuration sends the same
 * event as returning from the launched activity.
 */
private fun ChargerEvsaTraViewModel.dispatchBack() {
    handleAction(ConfigEvent.OnConfigurationDone)
}
