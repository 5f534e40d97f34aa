/*
 * Renders a two-page flow screen driven by AlsaRiaViewModel, whose collected view state selects
 * which page is shown and what it contains. Back presses and screen resume are not handled locally
 * but sent to the view model as actions, and taps inside the content go through the same
 * handleAction entry point. The view model answers with one-off effects, which ViewEventHandler
 * turns into opening a URI, showing a snackbar, opening or popping the confirm-to-leave bottom
 * sheet, or closing the screen through the caller's callback. The content sits inside a
 * ModalBottomSheetLayout so that sheet destinations appear over it.
 */
package app.alsaria

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import bottomsheet.rememberBottomSheetNavigator as rememberSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import app.toast.ToastType.NoInternet as OfflineToastType
import app.toast.ToastModel
import app.toast.ToastType
import app.toast.launchToast
import app.util.ComposeOnResume as OnResumeEffect
import app.util.consumeViewEvents
import kotlinx.coroutines.launch
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import app.alsaria.AlsaRiaViewState.Step
import app.alsaria.FlexProgramsEvent as AlsaRiaViewAction
import app.theme.AppColors
import app.theme.AppShapes
import io.AlsaRiaInfoView
import alsaria.navigation.AlsaRiaNavHost
import alsaria.navigation.navigateToConfirmToLeave as navigateToConfirmToLeaveBottomSheet
import resources.R

@Composable
private fun AlsaRiaContent(
    state: AlsaRiaViewState,
    onEvent: (AlsaRiaViewAction) -> Unit,
    snackbarHostState: SnackbarHostState
) {
    // The page count is fixed at two: the info page plus a single page that every flow step
    // renders into, so moving between flow steps animates to the same page rather than adding
    // pages.
    val pagerState = rememberPagerState(pageCount = { 2 })

    // Keyed on currentStep, so each step change restarts the effect and scrolls to that step's
    // page, and a newer step change cancels an animation still running.
    LaunchedEffect(state.currentStep) {
        pagerState.animateScrollToPage(state.currentStep.pageNumber)
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(AppColors.SurfacePrimary.color)
    ) {
        // Pages follow the current step; swiping between them is disabled.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
            beyondViewportPageCount = 1,
            userScrollEnabled = false
        ) { page ->
            // Content is chosen from the page index: the info page always shows the info view, and
            // the other page shows the current flow step when there is one.
            if (page == Step.InfoStep.pageNumber) {
                AlsaRiaInfoView(onViewAction = onEvent)
            } else when (val currentStep = state.currentStep) {
                // The non-info page is empty while the state is still at the info step; it can
                // still be composed then because beyondViewportPageCount keeps one neighbouring
                // page alive.
                Step.InfoStep -> {
                }
                is Step.FlowStepState -> {
                    showFlowView(
                        step = currentStep.flowStep,
                        viewState = state,
                        onViewAction = onEvent,
                        snackbarHostState = snackbarHostState
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
internal fun AlsaRiaScreen(
    closeScreen: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AlsaRiaViewModel = hiltViewModel()
) {
    val snackbarHostState = remember { SnackbarHostState() }
    // skipHalfExpanded makes sheets open fully expanded instead of stopping at a half-height
    // state.
    val bottomSheetNavigator = rememberSheetNavigator(skipHalfExpanded = true)
    // The controller is built with the bottom sheet navigator so sheet destinations, such as the
    // confirm-to-leave sheet, can be navigated to and popped by ViewEventHandler.
    val navController = rememberNavController(bottomSheetNavigator)

    OnResumeEffect { viewModel.handleAction(AlsaRiaViewAction.OnCreateView) }

    // Back never leaves the screen directly; the screen closes only when the view model emits a
    // CloseScreen effect.
    BackHandler { viewModel.handleAction(AlsaRiaViewAction.OnBackClick) }

    ViewEventHandler(
        viewModel = viewModel,
        navController = navController,
        snackbarHostState = snackbarHostState,
        closeScreen = closeScreen
    )

    val state by viewModel.viewState.collectAsStateWithLifecycle()

    // Accepting the confirm-to-leave sheet is reported as OnRemindLaterClick, and dismissing it as
    // OnDismissConfirmToLeaveClick.
    AlsaRiaNavHost(
        navController = navController,
        onAcceptConfirmToLeaveBottomSheet = { viewModel.handleAction(AlsaRiaViewAction.OnRemindLaterClick) },
        onDismissConfirmToLeaveBottomSheet = { viewModel.handleAction(AlsaRiaViewAction.OnDismissConfirmToLeaveClick) }
    ) {
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            modifier = modifier,
            sheetShape = AppShapes.bottomSheet
        ) {
            AlsaRiaContent(
                state = state,
                onEvent = viewModel::handleAction,
                snackbarHostState = snackbarHostState
            )
        }
    }
}

@Composable
private fun ViewEventHandler(
    viewModel: AlsaRiaViewModel,
    navController: NavController,
    snackbarHostState: SnackbarHostState,
    closeScreen: () -> Unit
) {
    // Snackbar coroutines run in this composition-bound scope, so they are cancelled when the
    // handler leaves composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    viewModel.consumeViewEvents { effect ->
        when (effect) {
            is ConfirmToLeaveEffect.NavigateToAlsaRia -> {
                uriHandler.openUri(effect.url)
            }

            // Both error effects show a short snackbar; the no-internet one goes through the
            // launchToast helper with the offline toast type, while the generic one below calls
            // showSnackbar itself with the error type.
            ConfirmToLeaveEffect.ShowNoInternetConnectionError ->
                scope.launchToast(
                    ToastModel(
                        context.getString(R.string.no_internet_connection),
                        duration = SnackbarDuration.Short,
                        type = OfflineToastType
                    ),
                    snackbarHostState
                )

            ConfirmToLeaveEffect.ShowGenericError -> scope.launch {
                snackbarHostState.showSnackbar(
                    ToastModel(
                        context.getString(R.string.generic_error),
                        duration = SnackbarDuration.Short,
                        type = ToastType.Error
                    )
                )
            }

            ConfirmToLeaveEffect.DismissConfirmToLeaveBottomSheet -> {
                // Pops whatever entry is on top of the back stack, so it closes the sheet only
                // when the sheet is that top entry.
                navController.popBackStack()
            }

            ConfirmToLeaveEffect.NavigateToConfirmToLeaveBottomSheet -> {
                navController.navigateToConfirmToLeaveBottomSheet()
            }

            is ConfirmToLeaveEffect.CloseScreen -> {
                closeScreen()
            }
        }
    }
}
