/*
 * Shows a bottom-sheet screen for switching a limit setting on or off and choosing its percentage,
 * driven by LorleRenViewModel. LorleRenView collects the view model's state and shows one of three
 * sheets: loading, a retry screen, or the editing content. Every user input goes back to the view
 * model as a LorleRenViewAction through handleAction. One-shot ScreenEffect events come back
 * through consumeViewEvents into handleViewEvent, which either calls a navigation callback or
 * shows a toast in the snackbar host that the content Scaffold also uses.
 */
package lorleren

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.util.BackPressHandler
import app.util.consumeViewEvents
import app.topbar2.NavigationIcon
import app.topbar2.TopBarModel
import app.topbar2.TopBarStyle
import app.topbar2.topBarMolecule
import app.theme.AppColors
import app.theme.AppDimensions
import app.theme.AppShapes
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.toast.launchToast
import bottomsheet.BottomSheetLayout
import bottomsheet.rememberBottomSheetLayoutState
import app.resources.ids.R
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

/**
 * Shown while the state is Empty, in the same 95%-height sheet as the other two screens so the
 * layout does not jump when the state changes.
 */
@Composable
private fun LoadingScreen() {
    BottomSheetLayout(
        sheetState = rememberBottomSheetLayoutState(skipPartiallyExpanded = true),
        modifier = Modifier.fillMaxHeight(0.95f),
        shape = AppShapes.bottomSheet
    ) {
        LoadingIndicator()
    }
}

/**
 * Shown for PageNotLoaded. The callbacks are passed to SomethingWentWrong by position, back first
 * and retry second, so that order must match its parameters.
 */
@Composable
private fun NoInternetScreen(
    onRetry: () -> Unit,
    onNavigateBack: () -> Unit
) {
    BottomSheetLayout(
        sheetState = rememberBottomSheetLayoutState(skipPartiallyExpanded = true),
        modifier = Modifier.fillMaxHeight(0.95f),
        shape = AppShapes.bottomSheet
    ) {
        SomethingWentWrong(onNavigateBack, onRetry)
    }
}

/**
 * No control here keeps local state. The toggle and slider show only what currentConfiguration
 * holds, so a change appears on screen only after the view model emits a new Success state.
 */
@Composable
private fun LorleRenLimitContent(
    state: ScreenState.Success,
    snackbarHostState: SnackbarHostState,
    onViewAction: (LorleRenViewAction) -> Unit
) {
    BottomSheetLayout(
        sheetState = rememberBottomSheetLayoutState(skipPartiallyExpanded = true),
        modifier = Modifier.fillMaxHeight(0.95f),
        shape = AppShapes.bottomSheet
    ) {
        Scaffold(
            topBar = {
                topBarMolecule(
                    TopBarModel(
                        title = stringResource(R.string.safety_charge_title),
                        navigationIcon = NavigationIcon.Back,
                        style = TopBarStyle.Default,
                        onNavigationClick = { onViewAction(LorleRenViewAction.OnBackClicked) }
                    )
                )
            },
            snackbarHost = { ToastSnackBarHost(snackbarHostState) }
        ) { internalPadding ->
            Column(
                modifier = Modifier
                    .padding(internalPadding)
                    .background(AppColors.Background.primary)
                    .fillMaxSize()
            ) {
                // weight(1f) gives this column all the height the button does not use, which keeps
                // the save button pinned to the bottom of the sheet.
                Column(modifier = Modifier.weight(1f)) {

                    LabelAtom(
                        text = stringResource(R.string.safety_charge_description),
                        style = LabelStyle.Body,
                        modifier = Modifier.padding(horizontal = AppDimensions.screenHorizontalPadding)
                    )

                    // The toggle shows a loading state and reports changes as OnToggleChanged
                    // while a save is running.
                    ToggleCellMolecule(
                        model = ToggleCellMoleculeModel(
                            title = stringResource(R.string.safety_charge_title),
                            isChecked = state.currentConfiguration.isEnabled,
                        ),
                        onCheckedChange = { onViewAction(LorleRenViewAction.OnToggleChanged(it)) },
                        isLoading = state.isSaving
                    )

                    // The range 5 to 30 is fixed here, not taken from state. Dragging to 20 sends
                    // OnSliderValueChanged(20), and the thumb rests at 20 only once state carries
                    // limit 20. onValueChangeFinished is empty, so each intermediate value is sent
                    // as it changes. The slider is disabled while saving.
                    SliderMolecule(
                        model = SliderModel(
                            minValue = 5,
                            maxValue = 30,
                            selectedValue = state.currentConfiguration.limit,
                            unitValueText = "%",
                            hintText = stringResource(R.string.safety_charge_hint),
                        ),
                        enabledState = if (state.isSaving) EnabledState.DISABLED else EnabledState.ENABLED,
                        alignment = SliderAlignment.START,
                        onValueChanged = { onViewAction(LorleRenViewAction.OnSliderValueChanged(it)) },
                        onValueChangeFinished = {}
                    )

                    InfoMessageAtom(
                        InfoMessageModel(
                            title = null,
                            message = stringResource(R.string.safety_charge_info)
                        ),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(horizontal = AppDimensions.screenHorizontalPadding)
                    )

                }

                // Whether the button is enabled depends only on isSavingEnabled, which the view
                // model computes. A click sends OnSaveClicked, and success is reported later
                // through the OnSuccessfullySetLimit effect.
                ButtonMolecule(
                    ButtonModel(
                        text = stringResource(R.string.safety_charge_save),
                        style = ButtonStyle.Primary,
                        enabled = state.isSavingEnabled,
                        showLoading = state.isSaving,
                        onClick = { onViewAction(LorleRenViewAction.OnSaveClicked) }
                    ),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = AppDimensions.screenHorizontalPadding)
                        .fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Entry point. Neither callback is called directly from the UI: both back paths send an action,
 * and navigation happens only when the view model answers with a ScreenEffect.
 */
@Composable
fun LorleRenView(
    onNavigateBack: () -> Unit,
    onSuccessfullySetLimit: () -> Unit,
    viewModel: LorleRenViewModel = hiltViewModel()
) {
    // System back is routed through the view model as OnSystemBack, so the view model decides
    // whether to emit NavigateBack.
    BackPressHandler(onBackPressed = { viewModel.handleAction(LorleRenViewAction.OnSystemBack) })
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered so one instance survives recomposition. The same host is handed to the Scaffold
    // and to handleViewEvent, so the toasts it launches show in the content screen.
    val snackbarHostState = remember { SnackbarHostState() }
    // collectAsStateWithLifecycle collects the flow only while the lifecycle is at least STARTED.
    val state by viewModel.viewState.collectAsStateWithLifecycle()

    viewModel.consumeViewEvents { event ->
        handleViewEvent(onNavigateBack, onSuccessfullySetLimit, scope, context, snackbarHostState, event)
    }

    // Copied into a local val because the delegated state property cannot be smart-cast to the
    // Success or PageNotLoaded type.
    when (val currentState = state) {
        is ScreenState.Success -> {
            LorleRenLimitContent(
                state = currentState,
                snackbarHostState = snackbarHostState,
                onViewAction = viewModel::handleAction
            )
        }
        ScreenState.Empty -> LoadingScreen()

        is ScreenState.PageNotLoaded -> {
            // Retry sends back the retryData carried by this PageNotLoaded state, so the view
            // model gets the data it attached to the failed load.
            NoInternetScreen(
                onRetry = {
                    viewModel.handleAction(LorleRenViewAction.OnRetryClicked(currentState.retryData))
                },
                onNavigateBack = { viewModel.handleAction(LorleRenViewAction.OnBackClicked) }
            )
        }
    }
}

/**
 * Turns each one-shot effect into a side effect. Navigation effects call straight through, and
 * error effects show a short toast.
 */
private fun handleViewEvent(
    onNavigateBack: () -> Unit,
    onSuccessfullySetLimit: () -> Unit,
    scope: CoroutineScope,
    context: Context,
    snackbarHostState: SnackbarHostState,
    event: ScreenEffect
) {
    when (event) {
        ScreenEffect.NavigateBack -> onNavigateBack.invoke()
        ScreenEffect.OnSuccessfullySetLimit -> onSuccessfullySetLimit.invoke()
        ScreenEffect.ShowError -> {
            // The toast coroutine runs in the composition's scope, so it is cancelled if
            // LorleRenView leaves composition.
            scope.launchToast(ToastModel(
                message = context.getString(R.string.error_generic),
                duration = SnackbarDuration.Short,
                type = ToastType.Error
            ), snackbarHostState)
        }
        // Same as ShowError, but with the no-internet message and toast type.
        ScreenEffect.ShowErrorNoInternet -> {
            scope.launchToast(ToastModel(
                message = context.getString(R.string.error_no_internet),
                duration = SnackbarDuration.Short,
                type = ToastType.NoInternet
            ), snackbarHostState)
        }
    }
}
