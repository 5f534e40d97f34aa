/*
 * Shows the settings screen for the Dps feature and turns the view model's state into one of four
 * bodies: a loading skeleton, an unavailability notice, a notice that no QuateVan meter was
 * detected, or the full controls. The entry composable SolveLiaFentaDexScreen collects the view
 * model's state and gives it to DpsScreen, which picks the body to show. User input goes back to
 * the view model as DpsAction values through a single onViewAction callback. The view model
 * answers with one-off DpsEvent values. These either leave the screen through the caller's
 * callbacks or open destinations on a nav controller whose host supports bottom sheets.
 */
package app.config

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.ContextualMessageModel
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.charger.model.Availability
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import app.ui.model.InputFieldAtom
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.ui.extensions.annotatedStringResourceWithArgs
import app.theme.AppColors as AppColor
import app.theme.StateColor
import app.theme.AppShapes
import app.theme.Dimens
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.uikit.icons.AppIcon
import skeleton.SkeletonView
import app.uikit.topbar.TopBarButtonAtom
import app.uikit.topbar.TopBarButtonModel
import app.uikit.topbar.TopBarButtonContentModel
import app.uikit.compose.TestTag
import app.topbar.SettingsFeatureExplanationView
import app.topbar.SettingsFeatureSubtitleView
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import app.config3.NotAvailableView
import app.util.consumeViewEvents
import app.fentadex.installation.navigateToFentaDexInstallationInfo
import privorio.uikit.togglecell.ToggleCellMolecule
import privorio.uikit.togglecell.ToggleCellMoleculeModel
import bottomsheet.rememberBottomSheetNavigator
import power.sharing.navigation.FentaDexNavHost
import brirevan.info.addInfoDestination
import norrinor.navigateToFentaDexTroubleShootingInfo

/**
 * Builds the scaffold with a large top bar that collapses on scroll. The bar's back arrow and info
 * icon raise DpsAction.OnBackClick and DpsAction.OnInfoIconClicked, and the content below is
 * chosen only by the state's type.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DpsScreen(
    state: DpsViewState,
    navController: NavHostController,
    onViewAction: (DpsAction) -> Unit
) {
    // One scroll state drives both the content column and the top bar, so both react to the same
    // scroll position.
    val scrollState = rememberScrollState()
    // With exit-until-collapsed, the large bar shrinks as the content scrolls up. It needs the
    // nestedScroll modifier on the scaffold to receive those scroll deltas.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    val backgroundColor = AppColor.Background.color
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopBarMolecule(
                model = TopBarModel(
                    title = stringResource(R.string.dps_title),
                    config = TopBarConfig.Large(scrollBehavior),
                    onBackClick = { onViewAction(DpsAction.OnBackClick) },
                    actions = {
                        TopBarButtonAtom(
                            state = TopBarButtonModel(
                                true,
                                false,
                                TopBarButtonContentModel(
                                    image = AppIcon.Info,
                                    testTag = TestTag("btnInfo")
                                )
                            ),
                            onClick = { onViewAction(DpsAction.OnInfoIconClicked) }
                        )
                    }
                ),
                scrollState = scrollState
            )
        },
        containerColor = backgroundColor
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .verticalScroll(scrollState)
                .background(AppColor.Background.color)
        ) {
            // Each of the four state types maps to one body. Default has no data yet, so it shows
            // a skeleton placeholder until the view model replaces it.
            when (state) {
                is DpsViewState.AvailabilityError -> {
                    NotAvailable(navController, state.reason)
                }
                DpsViewState.Default -> {
                    Skeleton()
                }
                is DpsViewState.Available -> {
                    DpsAvailable(
                        state = state,
                        onViewAction
                    )
                }
                // The "not detected" body carries no data of its own and needs only the action
                // callback to route its two buttons.
                DpsViewState.QuateVanNotDetected -> QuateVanNotDetected(onViewAction)
            }
        }
    }
}

/**
 * Shows a single-button message for a meter error. The button raises DpsAction.OnMoreInfoClicked,
 * and the caller supplies the padding and test tag through the modifier.
 */
@Composable
fun QuateVanErrorView(
    onViewAction: (DpsAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val title = stringResource(R.string.dps_external_meter_error_title)
    val description = stringResource(R.string.dps_external_meter_error_description)
    val actions = MessageConfig.VerticalConfig.VerticalMode.OneButton(
        actionText = stringResource(id = R.string.dps_external_meter_error_button),
        action = { onViewAction.invoke(DpsAction.OnMoreInfoClicked) },
        true
    )

    ContextualMessageMolecule(
        model = ContextualMessageModel(
            config = MessageConfig.VerticalConfig(
                title = title,
                description = description,
                mode = actions
            ),
            type = MessageType.Default
        ),
        modifier = modifier
    )
}

/**
 * Lays out the shared subtitle and explanation above the "meter not detected" message, in the same
 * order as the other bodies.
 */
@Composable
private fun QuateVanNotDetected(onViewAction: (DpsAction) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FeatureSubtitle()
        FeatureExplanationView()
        QuateVanNotDetectedView(onViewAction)

    }

}
/**
 * Builds an accent-styled message with two buttons. The primary button raises the same
 * OnInfoIconClicked action as the top-bar info icon, and the secondary one raises
 * OnWhatCanIdoClicked.
 */
@Composable
private fun QuateVanNotDetectedView(onViewAction: (DpsAction) -> Unit) {
    val title = stringResource(id = R.string.dps_meter_not_detected_title)
    val description = stringResource(id = R.string.dps_meter_not_detected_description)
    val primaryButton = stringResource(id = R.string.dps_meter_not_detected_primary_button)
    val secondaryButton = stringResource(id = R.string.dps_meter_not_detected_secondary_button)

    val action = MessageConfig.VerticalConfig.VerticalMode.TwoButtons(
        primaryButton,
        secondaryButton,
        { onViewAction(DpsAction.OnInfoIconClicked) },
        { onViewAction(DpsAction.OnWhatCanIdoClicked) }
    )
    ContextualMessageMolecule(
        model = ContextualMessageModel(
            config = MessageConfig.VerticalConfig(title, description, action),
            type = MessageType.Accent
        ),
        modifier = Modifier
            .padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingLarge)
            .testTag("ctxNoMeterDetected")
    )
}

/**
 * Shared explanation text with only horizontal padding, used at the top of every body except the
 * skeleton.
 */
@Composable
private fun FeatureExplanationView() {
    val explanationText = stringResource(R.string.dps_feature_explanation)
    SettingsFeatureExplanationView(
        text = explanationText,
        modifier = Modifier
            .padding(start = Dimens.spacingMedium, end = Dimens.spacingMedium)
    )
}

/**
 * Shared subtitle with a small bottom gap, so it sits directly above the explanation text.
 */
@Composable
private fun FeatureSubtitle() {
    SettingsFeatureSubtitleView(
        text = stringResource(R.string.dps_feature_subtitle),
        modifier = Modifier.padding(
            start = Dimens.spacingMedium,
            end = Dimens.spacingMedium,
            bottom = Dimens.spacingSmall
        )
    )
}

/**
 * Passes the nav controller down so that NotAvailableView can open destinations itself. The reason
 * from the error state decides what that view shows.
 */
@Composable
private fun NotAvailable(
    navController: NavHostController,
    availability: Availability.UnavailabilityReason
) {

    Column {

        FeatureSubtitle()
        FeatureExplanationView()

        NotAvailableView(
            navHostController = navController,
            modifier = Modifier
                .padding(
                    start = Dimens.spacingMedium,
                    top = Dimens.spacingMedium,
                    end = Dimens.spacingMedium
                )
                .testTag("ctxSoftwareUpdateAvailable"),
            notAvailableReason = availability
        )

    }
}

/**
 * Placeholder with the same horizontal padding as the real content, so the layout does not jump
 * when data arrives.
 */
@Composable
private fun Skeleton() {
    SkeletonView(
        modifier = Modifier.padding(start = Dimens.spacingMedium, end = Dimens.spacingMedium)
    )
}

/**
 * Connects the view model's one-off events to navigation, so that each event is handled once
 * rather than on every recomposition.
 */
@Composable
private fun ViewEventsHandler(
    viewModel: DpsViewModel,
    navController: NavController,
    onBackClick: () -> Unit,
    onBackClickWithResult: (isEnabled: Boolean, currentLevel: Int?) -> Unit
) {
    viewModel.consumeViewEvents { viewEvent: DpsEvent ->
        handleViewEvent(onBackClick, onBackClickWithResult, navController, viewEvent)
    }
}

/**
 * Back events leave the screen through the caller's callbacks. NavigateBackWithResult passes the
 * new enabled flag and the max current (which may be null) to the caller. Every other event opens
 * a destination on the inner nav controller.
 */
private fun handleViewEvent(
    onBackClick: () -> Unit,
    onBackClickWithResult: (isEnabled: Boolean, currentLevel: Int?) -> Unit,
    navController: NavController,
    viewEvent: DpsEvent
) {
    when (viewEvent) {
        DpsEvent.NavigateBack -> onBackClick.invoke()
        is DpsEvent.NavigateBackWithResult -> onBackClickWithResult.invoke(
            viewEvent.dpsEnabled,
            viewEvent.maxIcp
        )
        is DpsEvent.ShowInfoDialog -> navController.addInfoDestination()
        is DpsEvent.ShowTroubleShootingDialog -> navController.navigateToFentaDexTroubleShootingInfo()
        is DpsEvent.ShowInstallationInfo -> navController.navigateToFentaDexInstallationInfo()
        DpsEvent.ShowWhatCanIDoDialog -> navController.navigateToFentaDexTroubleShootingInfo()
    }
}

/**
 * Entry point of the screen. It gets the view model from Hilt by default, and it needs both back
 * callbacks, because the view model decides whether leaving reports a result.
 */
@Composable
internal fun SolveLiaFentaDexScreen(
    onBackClickWithResult: (isEnabled: Boolean, currentLevel: Int?) -> Unit,
    onBackClick: () -> Unit,
    viewModel: DpsViewModel = hiltViewModel()
) {
    // Collection follows the lifecycle, so state updates stop being collected while the screen is
    // below the started state.
    val state by viewModel.viewState.collectAsStateWithLifecycle()

    // With skipHalfExpanded set, sheets opened from this screen go straight to fully expanded.
    val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
    // This nav controller is created with the bottom-sheet navigator, so destinations added
    // through it can appear as modal sheets over the screen.
    val navController = rememberNavController(bottomSheetNavigator)

    // System back does not pop directly. It is sent to the view model as the same action as the
    // top-bar arrow, so both paths lead to the same back event.
    BackHandler { viewModel.handleAction(DpsAction.OnBackClick) }

    // Event handling is set up before the host is composed, and it shares the same nav controller
    // that the host and NotAvailableView use.
    ViewEventsHandler(
        viewModel = viewModel,
        navController = navController,
        onBackClick = onBackClick,
        onBackClickWithResult = onBackClickWithResult
    )

    FentaDexNavHost(navController = navController) {
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            sheetShape = AppShapes.bottomSheet
        ) {
            // The screen sits inside the sheet layout so that sheet destinations draw above it.
            // Its actions go straight to handleAction on the view model.
            DpsScreen(
                state = state,
                navController = navController,
                onViewAction = viewModel::handleAction
            )
        }
    }
}

/**
 * Shows the full controls: an optional meter-error message, the enable toggle, helper texts, and
 * the max-current input field.
 */
@Composable
private fun DpsAvailable(
    state: DpsViewState.Available,
    onViewAction: (DpsAction) -> Unit,
) {

    Column() {
        FeatureSubtitle()
        FeatureExplanationView()

        // The error message appears above the toggle. The same hasError flag also disables the
        // input field below.
        if (state.hasError) {
            QuateVanErrorView(
                onViewAction = onViewAction,
                modifier = Modifier
                    .padding(Dimens.spacingMedium)
                    .testTag("ctxMeterError")
            )
        }

        // The checked value comes from the view model's state, not from a local value, so the
        // switch moves only once the view model updates dpsToggleState after OnEnabledChanged.
        ToggleCellMolecule(
            model = ToggleCellMoleculeModel(
                title = stringResource(R.string.dps_feature_subtitle),
                isChecked = state.dpsToggleState.isChecked
            ),
            onCheckedChange = {
                onViewAction(DpsAction.OnEnabledChanged(it))
            },
            modifier = Modifier.testTag("cllFentaDexEnabled"),
            enabled = state.dpsToggleState.isEnabled
        )

        // Body-style helper text placed under the toggle, followed by a smaller caption.
        LabelAtom(
            text = stringResource(R.string.dps_helper_text),
            style = LabelStyle.Body,
            modifier = Modifier
                .padding(top = Dimens.spacingMedium)
                .padding(horizontal = Dimens.spacingMedium),
            color = StateColor.TextSecondary
        )

        LabelAtom(
            text = stringResource(R.string.dps_helper_text_secondary),
            style = LabelStyle.Caption,
            modifier = Modifier
                .padding(top = Dimens.spacingSmall)
                .padding(horizontal = Dimens.spacingMedium),
            color = StateColor.TextSecondary
        )

        // The field starts from the stored maxIcp. Values below maxCurrentPerPhase show the field
        // in its error state; the upper end is open.
        var text by remember { mutableStateOf(state.maxIcp?.toString().orEmpty()) }
        // Text is kept locally and remembered without keys, so it keeps what the user types across
        // recompositions but does not follow later changes to state.maxIcp. For example, with
        // maxCurrentPerPhase 6, the text "4" gives 4 < 6 and so an error, "8" gives no error, and
        // "" or "abc" parse to null and count as not out of range.
        val outOfRange = text.toIntOrNull()?.let { it < state.maxCurrentPerPhase } ?: false

        // The field state is checked in order, so Disabled beats Error, which beats Enabled. For
        // example, if the toggle is off and the text is "2" with a minimum of 6, the field shows
        // Disabled, not Error. The assistive text includes maxCurrentPerPhase as an argument.
        var value = stringResource(R.string.dps_max_current_label)
        // The trimmed text reaches the view model only as a whole number. Anything else, such as
        // "16 A", "1.5" or more digits than an Int can hold, arrives as null. The
        // field can only be edited while the toggle is on and there is no meter error.
        InputFieldAtom(
            value = text,
            model = InputFieldModel(
                label = value,
                assistiveText = annotatedStringResourceWithArgs(
                    id = R.string.dps_max_current_assistive_text,
                    state.maxCurrentPerPhase.toString()
                )
            ),
            // The typed text is trimmed before parsing it as a whole number
            onValueChange = { newText: String ->
                text = newText
                onViewAction(
                    DpsAction.OnMaxIcpChanged(newText.trim().toIntOrNull())
                )
            },
            modifier = Modifier
                .padding(top = Dimens.spacingMedium)
                .padding(horizontal = Dimens.spacingMedium),
            state = if (!state.dpsToggleState.isChecked ||
                state.hasError
            ) InputFieldState.Disabled else if (outOfRange) InputFieldState.Error else InputFieldState.Enabled,
        )
    }
}
