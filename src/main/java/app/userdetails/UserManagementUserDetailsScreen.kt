/*
 * Renders the user-details screen of user management and connects it to UserDetailsViewModel. UI
 * input is sent to the view model as UserAccessViewEvent values through handleAction, and the
 * collected viewState is rendered by ScreenContent and DataContent. One-off UserAccessEffect
 * values come back through ViewEventHandler, which shows toasts, opens the unsaved-changes bottom
 * sheet or closes the screen. Two objects are shared across the composables. The remembered
 * SnackbarHostState is written by ViewEventHandler and displayed by the Scaffold, and the nav
 * controller built on the bottom-sheet navigator drives both UnsavedChangesNavHost and
 * ModalBottomSheetLayout.
 */
package app.userdetails

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import charging.animation.ChargingAnimationSpecs
import app.resources.R
import app.theme.Dimens
import app.theme.AppColors
import app.theme.AppShapes
import app.theme.PrivorioTheme
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.toast.launchToast
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import uikit.organisms.alertdialog.AlertDialogOrganism as AlertDialog
import app.ui.alertdialog.AlertDialogButtonModel
import app.ui.alertdialog.AlertDialogModel
import app.ui.alertdialog.AlertDialogStyle
import skeleton.SkeletonView
import app.ui.unsavedchanges.UnsavedChangesCallback
import app.unsavedchanges.UnsavedChangesNavHost
import app.unsavedchanges.navigateToUnsavedChangesBottomSheet
import app.userdetails.UserDetailsViewState.ScreenState
import app.util.consumeViewEvents
import app.util.ComposeOnCreate as OnCreateEffect
import app.util5.toImmutableList
import chargers.groupusers.view.NoInternetView
import chargers.groupusers.view.SomethingWentWrongView
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import kotlinx.coroutines.launch

/**
 * Entry composable that builds the shared navigation and snackbar state, wires back handling,
 * effect handling and unsaved-changes callbacks to the view model, and hosts the content inside a
 * modal bottom-sheet layout.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun UserManagementUserDetailsScreen(
    closeScreen: () -> Unit,
    onUserAccessRemoved: () -> Unit,
    viewModel: UserDetailsViewModel = hiltViewModel()
) {
    // Asks the view model to start its initial work by passing the OnCreate event through
    // OnCreateEffect.
    OnCreateEffect(onCreateAction = { viewModel.handleAction(UserAccessViewEvent.OnCreate) })

    val bottomSheetNavigator = rememberBottomSheetNavigator()
    // The controller is created from the same bottomSheetNavigator given to
    // ModalBottomSheetLayout, so bottom-sheet destinations it navigates to appear in that layout.
    val navController = rememberNavController(bottomSheetNavigator)
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    // Remembered so the same host survives recomposition, because toasts are queued on it by
    // ViewEventHandler and rendered by the Scaffold's ToastSnackBarHost.
    val snackbarHostState = remember { SnackbarHostState() }

    // System back sends the same OnBackClicked event as the top-bar arrow, so the view model
    // applies one rule for both, whether that means closing or asking about unsaved changes.
    BackHandler { viewModel.handleAction(UserAccessViewEvent.OnBackClicked) }

    ViewEventHandler(
        viewModel = viewModel,
        snackbarHostState = snackbarHostState,
        navController = navController,
        closeScreen = closeScreen,
        onUserAccessRemoved = onUserAccessRemoved,
    )

    // remember without keys builds the callback once and keeps it across recompositions, capturing
    // the viewModel from the first composition.
    val unsavedChangesCallback = remember {
        object : UnsavedChangesCallback {
            override fun onConfirm() {
                viewModel.handleAction(UserAccessViewEvent.OnUnsavedChangesDialogAcceptClicked)
            }

            override fun onCancel() {
                viewModel.handleAction(UserAccessViewEvent.OnUnsavedChangesDialogCancelClicked)
            }
        }
    }

    UnsavedChangesNavHost(navController, unsavedChangesCallback) {
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            sheetShape = AppShapes.bottomSheet,
        ) {
            // Every UI action is forwarded unchanged to viewModel.handleAction.
            ScreenContent(
                viewState = viewState,
                snackbarHostState = snackbarHostState,
                onAction = { action -> viewModel.handleAction(action) },
            )
        }
    }
}

/**
 * Draws the themed Scaffold with top bar and toast host, picks the body from
 * viewState.screenState, and overlays the delete-access dialog when the dialog state asks for it.
 */
@Composable
private fun ScreenContent(
    viewState: UserDetailsViewState,
    snackbarHostState: SnackbarHostState,
    onAction: (UserAccessViewEvent) -> Unit,
) {
    // Hoisted here so the top bar receives the same scroll state that UserDetailsView scrolls,
    // letting the bar react to list scrolling.
    val lazyListState: LazyListState =
        rememberLazyListState()

    PrivorioTheme {

        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.Background.Default.color),
            topBar = {
                TopBarMolecule(
                    model = TopBarModel(
                        title = stringResource(id = R.string.user_management_user_title),
                        config = TopBarConfig.LeftAligned,
                        onBackClick = { onAction(UserAccessViewEvent.OnBackClicked) },
                    ),
                    scrollState = lazyListState,
                )
            },
            snackbarHost = {
                ToastSnackBarHost(snackbarHostState)
            },
        ) { paddingValues ->

            Box(
                modifier = Modifier
                    .background(AppColors.Background.Default.color)
                    .fillMaxSize()
                    .padding(paddingValues),
            ) {
                // Binding the state to a val lets the WithData branch smart-cast it and hand its
                // isEditMode and isSaving flags to DataContent.
                when (val currentScreenState = viewState.screenState) {
                    ScreenState.Loading -> Skeleton()

                    is ScreenState.WithData -> {
                        DataContent(currentScreenState, viewState, lazyListState, onAction)
                    }

                    // Each retry view sends its own event, so the view model can tell a
                    // no-internet retry apart from a general-error retry.
                    ScreenState.NoInternet -> NoInternetView(onViewAction = {
                        onAction(
                            UserAccessViewEvent.OnNoInternetTryAgainClicked
                        )
                    })

                    ScreenState.Error -> SomethingWentWrongView(onViewAction = {
                        onAction(
                            UserAccessViewEvent.OnErrorTryAgainClicked
                        )
                    })
                }
            }

            // The dialog is checked apart from screenState, so it draws on top of whichever body
            // is showing whenever the dialog state is Displayed, and its loading flag is passed to
            // the dialog as isLoading.
            viewState.dialogState.let { dialogState ->
                if (dialogState is UserDetailsViewState.DialogState.Displayed) {
                    AlertDialog(
                        AlertDialogModel(
                            title = stringResource(id = R.string.user_management_user_access_delete_access_title),
                            description = stringResource(id = R.string.user_management_user_access_delete_access_description),
                            style = AlertDialogStyle.DESTRUCTIVE,
                            isLoading = dialogState.loading,
                            secondaryButtonModel = AlertDialogButtonModel(
                                text = stringResource(id = R.string.common_cancel),
                                action = {
                                    onAction(
                                        UserAccessViewEvent.OnCancelRemoveUserAccessClicked
                                    )
                                },
                            ),
                            primaryButtonModel = AlertDialogButtonModel(
                                text = stringResource(id = R.string.common_delete),
                                action = {
                                    onAction(
                                        UserAccessViewEvent.OnConfirmRemoveUserAccessClicked
                                    )
                                },
                            ),
                        )
                    )
                }
            }
        }
    }
}

/**
 * Switches between the read-only user details and the charger editor according to isEditMode,
 * animating one out while the other comes in.
 */
@Composable
private fun DataContent(
    currentScreenState: ScreenState.WithData,
    currentViewState: UserDetailsViewState,
    lazyListState: LazyListState,
    onAction: (UserAccessViewEvent) -> Unit,
) {
    // Chargers the user currently has access to, recomputed only when the charger list changes
    val userChargers = remember(currentViewState.currentChargers) {
        // Only chargers with userHasAccess set are listed in the details view. For example, with
        // three chargers of which one has access, the details list shows that one charger.
        currentViewState.currentChargers.filter { it.userHasAccess }.toImmutableList()
    }

    // The two AnimatedVisibility blocks use opposite visible flags. Toggling isEditMode slides the
    // details out and fades the editor in, and during the transition both can be composed at once.
    AnimatedVisibility(
        visible = !currentScreenState.isEditMode,
        enter = ChargingAnimationSpecs.enterSlide,
        exit = ChargingAnimationSpecs.exitSlide
    ) {
        UserDetailsView(
            scrollState = lazyListState,
            user = currentViewState.user,
            onViewAction = onAction,
            chargers = userChargers,
        )
    }

    AnimatedVisibility(
        visible = currentScreenState.isEditMode,
        enter = ChargingAnimationSpecs.enterFade,
        exit = ChargingAnimationSpecs.exitFade
    ) {

        // Unlike the details view, the editor gets the full, unfiltered charger list together with
        // the saving flag and isDataChanged as editable.
        EditChargersView(
            onViewAction = onAction,
            isLoading = currentScreenState.isSaving,
            chargers = currentViewState.currentChargers,
            editable = currentViewState.isDataChanged,
        )
    }

}


/**
 * Placeholder shown while screenState is Loading, inset by the large spacing.
 */
@Composable
private fun Skeleton() {
    SkeletonView(
        modifier = Modifier
            .padding(Dimens.spacingL),
    )
}

/**
 * Maps each UserAccessEffect from the view model to a UI side effect: closing, reporting removal,
 * showing a toast or opening the unsaved-changes sheet.
 */
@Composable
private fun ViewEventHandler(
    viewModel: UserDetailsViewModel,
    snackbarHostState: SnackbarHostState,
    navController: NavHostController,
    closeScreen: () -> Unit,
    onUserAccessRemoved: () -> Unit,
) {
    // Strings are read through the Context because the effect callbacks run outside composition,
    // where stringResource cannot be called.
    val context = LocalContext.current
    // showSnackbar is a suspend call, so each toast is launched in this composition-bound scope
    // instead of blocking the effect handler.
    val scope = rememberCoroutineScope()

    viewModel.consumeViewEvents { effect ->
        when (effect) {
            UserAccessEffect.CloseScreen -> closeScreen()

            UserAccessEffect.ShowEditChargersSuccessToast -> {
                scope.launch {
                    snackbarHostState.showSnackbar(
                        ToastModel(
                            message = context.getString(R.string.user_management_user_access_save_changes_success),
                            duration = SnackbarDuration.Short,
                            type = ToastType.Info
                        )
                    )
                }
            }

            // Shows the same no-connection warning toast as ShowNoInternetAvailableToast below,
            // but through a direct scope.launch instead of launchToast.
            UserAccessEffect.ShowNoInternetConnection -> {
                scope.launch {
                    snackbarHostState.showSnackbar(
                        ToastModel(
                            message = context.getString(R.string.no_connection_subtitle),
                            duration = SnackbarDuration.Short,
                            type = ToastType.Warning.NoConnection
                        )
                    )
                }
            }

            // The caller is told about the removal before the screen is closed, so the callback
            // runs while this screen is still active.
            UserAccessEffect.UserAccessRemoved -> {
                onUserAccessRemoved()
                closeScreen()
            }

            UserAccessEffect.ShowSaveErrorToast -> {
                // launchToast takes the scope, the model and the host, and stands in for the
                // explicit launch-and-showSnackbar pattern used above.
                scope.launchToast(
                    ToastModel(
                        message = context.getString(R.string.user_management_user_access_save_changes_error),
                        duration = SnackbarDuration.Short,
                        type = ToastType.Error
                    ),
                    snackbarHostState
                )
            }

            UserAccessEffect.ShowSomethingWentWrong -> {
                scope.launchToast(
                    ToastModel(
                        message = context.getString(R.string.common_unknown_networkerror_description),
                        duration = SnackbarDuration.Short,
                        type = ToastType.Error
                    ),
                    snackbarHostState
                )
            }

            UserAccessEffect.ShowNoInternetAvailableToast -> {
                scope.launchToast(
                    ToastModel(
                        message = context.getString(R.string.no_connection_subtitle),
                        duration = SnackbarDuration.Short,
                        type = ToastType.Warning.NoConnection
                    ),
                    snackbarHostState
                )
            }

            // Opens the unsaved-changes sheet, and the user's answer comes back through
            // unsavedChangesCallback as the accept or cancel event.
            UserAccessEffect.ShowUnsavedChangesDialog -> {
                navController.navigateToUnsavedChangesBottomSheet()
            }
        }
    }
}
