/*
 * Shows a single on/off setting for automatic updates, as a thin Compose layer over
 * AutomaticUpdatesViewModel. The public composable sets up the back handler, the effect consumer,
 * the OnCreate action carrying the update source and a nav host with a bottom sheet for unsaved
 * changes. It then draws the stateless private overload from viewModel.viewState. User input goes
 * back only as actions through handleAction. The view model replies with new state, or with
 * one-off effects that ViewEventsHandler turns into navigation, toasts or the unsaved-changes
 * sheet.
 */
package app.settings.automaticupdates

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.res.ids.ResourceIds
import automaticupdates.AutomaticUpdatesNavHost as UnsavedChangesNavHost
import app.toast.ToastModel
import app.toast.ToastType
import app.toast.ToastSnackBarHost
import app.toast.launchToast
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import app.uikit.label.LabelAtom as Label
import app.uikit.label.LabelStyle
import charging.limit.state.LoadingView
import app.unsavedchanges.navigateToUnsavedChangesBottomSheet
import app.util.ConsumeEffects
import app.util.ComposeOnCreate as OnCreateEffect
import app.theme.AppColors
import app.theme.AppShapes
import app.theme.AppTheme
import app.theme.Dimens
import app.ui.extensions.elevateOnScrollUp as bottomShadowOnScroll
import app.ui.unsavedchanges.UnsavedChangesCallback
import app.updates.analytics.UpdateSource
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import settings.commons.view.LoadingErrorView
import privorio.uikit.togglecell.ToggleCellMolecule
import privorio.uikit.togglecell.ToggleCellMoleculeModel
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import app.settings.automaticupdates.AutomaticUpdatesAction as AutomaticUpdatesViewAction
import app.settings.automaticupdates.AutomaticUpdatesEffect as AutomaticUpdatesViewEvent

@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun AutomaticUpdatesScreen(
    source: UpdateSource,
    onNavigateBack: () -> Unit,
    onSaveChangesSuccess: () -> Unit,
    viewModel: AutomaticUpdatesViewModel = hiltViewModel()
) {
    // The bottom sheet navigator is created first because the nav controller is built with it. The
    // same instance is later passed to ModalBottomSheetLayout, so sheet destinations opened
    // through navController are drawn in that layout.
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    val navController = rememberNavController(bottomSheetNavigator)
    // This is remembered so the Scaffold's snackbar host and the toasts launched in
    // ViewEventsHandler share one instance across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    // System back does not call onNavigateBack directly. It sends OnBackClick, the same action as
    // the top bar arrow, so the view model can answer with either NavigateBack or
    // ShowUnsavedChangesDialog.
    BackHandler {
        viewModel.handleAction(AutomaticUpdatesViewAction.OnBackClick)
    }
    // This must sit outside AppTheme and the nav host because it needs the navController and
    // snackbarHostState created above, not anything the theme provides.
    ViewEventsHandler(
        viewModel = viewModel,
        snackbarHostState = snackbarHostState,
        navController = navController,
        onNavigateBack = onNavigateBack,
        onSaveChangesSuccess = onSaveChangesSuccess,
    )
    // The caller's UpdateSource reaches the view model only through this OnCreate action.
    OnCreateEffect {
        viewModel.handleAction(AutomaticUpdatesViewAction.OnCreate(source))
    }
    val state by viewModel.viewState.collectAsStateWithLifecycle()
    // This is remembered so the nav host always gets the same listener object. Confirm and cancel
    // on the sheet become the two dialog actions, and the view model decides what follows.
    val unsavedChangesCallback = remember {
        object : UnsavedChangesCallback {
            override fun onConfirm() {
                viewModel.handleAction(AutomaticUpdatesViewAction.OnUnsavedChangesDialogAcceptClicked)
            }

            override fun onCancel() {
                viewModel.handleAction(AutomaticUpdatesViewAction.OnUnsavedChangesDialogCancelClicked)
            }
        }
    }

    AppTheme {
        UnsavedChangesNavHost(
            navController = navController,
            unsavedChangesBottomSheetListener = unsavedChangesCallback
        ) {
            ModalBottomSheetLayout(
                bottomSheetNavigator = bottomSheetNavigator,
                sheetShape = AppShapes.bottomSheet
            ) {
                // This resolves to the private overload by its parameters. It receives the
                // collected state and forwards every UI action straight to handleAction.
                AutomaticUpdatesScreen(
                    snackbarHostState = snackbarHostState,
                    state = state,
                    onEvent = viewModel::handleAction
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AutomaticUpdatesScreen(
    snackbarHostState: SnackbarHostState,
    state: AutomaticUpdatesViewState,
    onEvent: (AutomaticUpdatesViewAction) -> Unit
) {
    // One scroll state is shared by the top bar, the content column and the save bar's shadow, so
    // all three react to the same scroll position.
    val scrollState = rememberScrollState()
    // This behaviour is hooked into the Scaffold through nestedScroll, so the large top bar
    // collapses as the content scrolls up.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopBarMolecule(
                model = TopBarModel(
                    title = stringResource(ResourceIds.automatic_updates_title),
                    config = TopBarConfig.Large(scrollBehavior),
                    onBackClick = { onEvent(AutomaticUpdatesViewAction.OnBackClick) }
                ),
                scrollState = scrollState
            )
        },
        snackbarHost = {
            ToastSnackBarHost(
                snackbarHostState = snackbarHostState
            )
        },
        containerColor = AppColors.ScreenBackground.color
    ) { paddingValues ->
        when (state.state) {
            is AutomaticUpdatesViewState.State.Loading -> {
                LoadingView(
                    modifier = Modifier
                        .padding(paddingValues)
                        .padding(start = Dimens.spacingMedium, end = Dimens.spacingMedium)
                )
            }

            is AutomaticUpdatesViewState.State.Saving,
            is AutomaticUpdatesViewState.State.Loaded -> {
                // Saving and Loaded draw the same content. Saving only disables the toggle and
                // puts the save button into its loading look, so the user's pending value stays
                // visible while the save runs.
                AutomaticUpdatesContent(
                    padding = paddingValues,
                    scrollState = scrollState,
                    state = state,
                    onEvent = onEvent
                )
            }

            // The retry button sends OnTryAgainClick, leaving it to the view model to reload and
            // move the state back to Loading.
            AutomaticUpdatesViewState.State.LoadError -> {
                LoadingErrorView(
                    onTryAgainAction = { onEvent(AutomaticUpdatesViewAction.OnTryAgainClick) }
                )
            }
        }
    }
}

@Composable
private fun ViewEventsHandler(
    viewModel: AutomaticUpdatesViewModel,
    snackbarHostState: SnackbarHostState,
    navController: NavHostController,
    onNavigateBack: () -> Unit,
    onSaveChangesSuccess: () -> Unit,
) {
    // Effects are handled outside composition, so toasts need a coroutine scope tied to this
    // composable to show the suspending snackbar.
    val scope = rememberCoroutineScope()
    // The context is read here because stringResource cannot be called inside the effect lambda.
    // Messages are resolved with getString at the time each effect arrives.
    val context = LocalContext.current
    ConsumeEffects(viewModel) { event ->
        when (event) {
            AutomaticUpdatesViewEvent.NavigateBack -> onNavigateBack()
            AutomaticUpdatesViewEvent.OnSaveSuccess -> onSaveChangesSuccess()
            AutomaticUpdatesViewEvent.ShowNoInternetAvailableToast -> {
                launchToast(
                    scope = scope,
                    model = ToastModel(
                        message = context.getString(ResourceIds.no_internet_connection),
                        duration = SnackbarDuration.Short,
                        type = ToastType.Default
                    ),
                    snackbarHostState = snackbarHostState
                )
            }

            AutomaticUpdatesViewEvent.ShowSaveError -> {
                launchToast(
                    scope = scope,
                    model = ToastModel(
                        message = context.getString(ResourceIds.save_changes_error),
                        duration = SnackbarDuration.Short,
                        type = ToastType.Error
                    ),
                    snackbarHostState = snackbarHostState
                )
            }

            // The sheet opens through the nav controller. The user's answer comes back through
            // unsavedChangesCallback, not through this handler.
            AutomaticUpdatesViewEvent.ShowUnsavedChangesDialog -> {
                navController.navigateToUnsavedChangesBottomSheet()
            }
        }
    }
}

@Composable
private fun AutomaticUpdatesContent(
    padding: PaddingValues,
    scrollState: ScrollState,
    state: AutomaticUpdatesViewState,
    onEvent: (AutomaticUpdatesViewAction) -> Unit
) {
    // This is the only flag the content uses from the state type. Loaded and Saving differ here
    // just by this value.
    val isSaving = state.state is AutomaticUpdatesViewState.State.Saving

    Column(
        modifier = Modifier
            .padding(padding)
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {
        Label(
            text = stringResource(ResourceIds.automatic_updates_description),
            style = LabelStyle.Body,
            modifier = Modifier.padding(start = Dimens.spacingMedium, end = Dimens.spacingMedium)
        )

        // checked shows state.currentData, the value being edited rather than the saved one. The
        // toggle cannot be changed while a save is running.
        Toggle(
            checked = state.currentData,
            enabled = !isSaving,
            onEvent = onEvent,
            modifier = Modifier.weight(1f),
        )

        // This bar holds the save button. Its shadow follows scrollState, and its background is
        // the bottom bar colour at 80% alpha, so scrolled content shows faintly behind it.
        Box(
            modifier = Modifier
                .bottomShadowOnScroll(scrollState)
                .background(AppColors.BottomBarBackground.color.copy(alpha = 0.8f))
        ) {
            // The button is enabled only when not saving and isDataChanged is true. For example,
            // Loaded with no edits leaves it disabled, and Saving leaves it disabled with the
            // spinner shown.
            ButtonMolecule(
                model = ButtonModel(
                    text = stringResource(ResourceIds.action_save),
                    style = ButtonStyle.Primary,
                    enabled = !isSaving && state.isDataChanged,
                    showLoading = isSaving,
                    onClick = { onEvent(AutomaticUpdatesViewAction.OnSaveClick) }
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.spacingMedium)
                    .testTag("btnSave")
            )
        }
    }
}

/**
 * The toggle holds no state of its own. A tap only sends OnToggleCheckChanged with the new value,
 * and the switch moves once the view model updates currentData.
 */
@Composable
private fun Toggle(
    checked: Boolean,
    enabled: Boolean,
    onEvent: (AutomaticUpdatesViewAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The test tag is added to the caller's modifier instead of replacing it, so the weight passed
    // from the content column still applies.
    ToggleCellMolecule(
        model = ToggleCellMoleculeModel(
            title = stringResource(ResourceIds.automatic_updates_toggle_title),
            isChecked = checked
        ),
        onCheckedChange = { isChecked -> onEvent(AutomaticUpdatesViewAction.OnToggleCheckChanged(isChecked)) },
        modifier = modifier.testTag("cllAutomaticUpdatesStatus"),
        enabled = enabled
    )
}
