/*
 * Hosts the multi-step flow for inviting a user to chargers: an email step, a charger selection
 * step, a recap step and a sending step, shown one at a time in a pager. The public composable
 * dispatches OnCreate, collects the view model's state and hands one-shot effects to
 * handleViewEvent, which closes the screen or shows snackbars. The private composable builds the
 * scaffold, top bar and back handling. ScreenContent scrolls the pager to match state.currentStep.
 * Every user action goes back to the view model through handleAction.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.invite.bottombar.BottomBarView as InviteUserBottomBar
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.extensions.conditionalModifier as conditional
import modifiers.disabled
import app.ui.ToggleListener as BackHandlerHolder
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserEvent as InviteUserToChargersViewAction
import app.theme.AppColors
import app.theme.AppTheme
import app.toast.ToastType.ErrorWithType as ErrorToastType
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import translations.R

@Composable
fun InviteUserToChargersScreen(
    viewModel: InviteUserToChargersViewModel = hiltViewModel(),
    onBackClick: () -> Unit = ::emptyAction,
) {
    // ComposeOnCreate wraps the OnCreate dispatch so the view model can start its initial work
    // when the screen is created.
    ComposeOnCreate { dispatchInitEvent(viewModel) }

    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // Effects are collected here, outside AppTheme, using the same scope and snackbar host that
    // the scaffold below displays.
    ViewEventHandler(
        viewModel = viewModel,
        onBackClick = onBackClick,
        scope = coroutineScope,
        snackbarHostState = snackbarHostState
    )

    AppTheme {
        InviteUserToChargersScreen(
            state = readState(viewState),
            snackbarHostState = snackbarHostState,
            onEvent = { event -> viewModel.handleAction(event) }
        )
    }
}

/**
 * Default for onBackClick, so a CloseScreen effect does nothing unless the caller passes a real
 * navigation callback.
 */
private fun emptyAction() {}

/**
 * Both the system back and the top bar back send OnBackClicked to the view model instead of
 * navigating directly; the view model can then answer with CloseScreen.
 */
private fun sendDismissEvent(onEvent: (InviteUserToChargersViewAction) -> Unit) =
    onEvent(InviteUserToChargersViewAction.OnBackClicked)

private fun dispatchInitEvent(viewModel: InviteUserToChargersViewModel) =
    viewModel.handleAction(InviteUserToChargersViewAction.OnCreate)

/**
 * Reading value during composition makes this screen recompose whenever the collected state
 * changes.
 */
private fun readState(state: State<InviteUserToChargersViewState>) = state.value

@Composable
private fun InviteUserToChargersScreen(
    state: InviteUserToChargersViewState,
    snackbarHostState: SnackbarHostState,
    onEvent: (InviteUserToChargersViewAction) -> Unit,
) {
    val toolbarState = remember { mutableStateOf(true) }
    val exitAllowed = remember { mutableStateOf(true) }

    // Recomputed only when the step changes; for example, EmailInputView gives true, while
    // SendingView gives false, which disables the top bar back and makes system back do nothing.
    val showHandler = remember(state.currentStep) { state.currentStep != InviteUserPage.SendingView }

    // Always enabled, so system back never falls through to default navigation while this screen
    // is shown; during SendingView the press is simply consumed.
    BackHandler(enabled = true) {
        if (showHandler) sendDismissEvent(onEvent)
    }

    // Lets the pages toggle the toolbar and the bottom bar state
    val backHandlerHolder = remember {
        object : BackHandlerHolder {
            override fun setEnabled(value: Boolean) {
                // With false, the top bar gets the disabled modifier below, while its back button
                // still follows showHandler.
                toolbarState.value = value
            }

            override fun setSelected(value: Boolean) {
                exitAllowed.value = value
            }
        }
    }

    // The content receives the scaffold padding, so the pager and bottom bar sit below the top bar
    // and clear the snackbar area.
    Scaffold(
        topBar = {
            val modifier = Modifier.conditional(!toolbarState.value, { disabled() })
            val topBarModel = TopBarModel(
                title = stringResource(R.string.invite_user_to_chargers_title),
                isBackEnabled = showHandler,
                onBackClick = { sendDismissEvent(onEvent) },
            )
            TopBarMolecule(topBarModel, modifier)
        },
        snackbarHost = { ToastSnackBarHost(snackbarHostState) }
    ) { paddingValues ->
        ScreenContent(paddingValues, state, backHandlerHolder, exitAllowed.value, onEvent)
    }
}

/**
 * Counts every InviteUserPage entry, so the pager's size follows the enum.
 */
private fun getPageCount() = InviteUserPage.entries.size

@Composable
private fun ScreenContent(
    paddingValues: PaddingValues,
    state: InviteUserToChargersViewState,
    onEvent: BackHandlerHolder,
    showBack: Boolean,
    onAction: (InviteUserToChargersViewAction) -> Unit,
) {
    // The page count is taken from InviteUserPage entries, so a new entry adds a pager page.
    // findByPageNumber has to map every index below that count.
    val pagerState = rememberPagerState(pageCount = { getPageCount() })

    // Keyed on the step, so each step change restarts the effect and cancels any animation still
    // running from the previous change.
    LaunchedEffect(state.currentStep) {
        pagerState.animateScrollToPage(state.currentStep.pageNumber)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .background(AppColors.Background.primary)
    ) {
        // User swiping is off, so the page changes only when the view model changes currentStep.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
            userScrollEnabled = false
        ) { pageNumber ->
            when (InviteUserPage.findByPageNumber(pageNumber)) {
                InviteUserPage.EmailInputView -> {
                    EmailStepInputView(
                        state = state.emailInputState,
                        onViewAction = onAction,
                        modifier = Modifier.fillMaxSize()
                    )
                }

                InviteUserPage.ChargersSelectionView -> {
                    // The holder is passed as scrollableContentListener, letting this page toggle
                    // the top bar and the bottom bar's back through setEnabled and setSelected.
                    SelectChargersToInviteToView(
                        state = state.chargersSelectionState,
                        scrollableContentListener = onEvent,
                        onViewAction = onAction,
                    )
                }

                InviteUserPage.RecapView -> {
                    // Recap gets the whole view state, since it summarises data from the earlier
                    // steps.
                    RecapView(viewState = state, scrollableContentListener = onEvent)
                }

                InviteUserPage.SendingView -> {
                    SendingView(state = state.sendingState)
                }
            }
        }

        // exitAllowed reaches the bottom bar as showBack, so a page calling setSelected(false)
        // hides or blocks its back action. The top bar back is still governed only by showHandler.
        InviteUserBottomBar(state, showBack, onAction)
    }
}

@Composable
private fun ViewEventHandler(
    viewModel: InviteUserToChargersViewModel,
    onBackClick: () -> Unit,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
) {
    val context = LocalContext.current
    // Each effect is forwarded together with the current Context, which is needed to resolve
    // snackbar strings.
    viewModel.consumeViewEvents { event ->
        handleViewEvent(onBackClick, scope, snackbarHostState, context, event)
    }
}

private fun handleViewEvent(
    onBackClick: () -> Unit,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    context: Context,
    event: InviteUserEffect,
) {
    when (event) {
        // Leaves the screen through the caller's callback; with the default emptyAction nothing
        // happens.
        InviteUserEffect.CloseScreen -> onBackClick()
        InviteUserEffect.ShowNoInternetConnection -> {
            // showSnackbar suspends until the snackbar is dismissed, so it is launched in the
            // composition scope rather than blocking effect handling; leaving the screen cancels
            // it.
            scope.launch {
                snackbarHostState.showSnackbar(
                    ToastModel(
                        message = context.getString(R.string.no_internet_connection),
                        duration = SnackbarDuration.Short,
                        type = ErrorToastType,
                    )
                )
            }
        }

        // Same short snackbar flow as above, but styled as a warning rather than an error.
        InviteUserEffect.ShowSomethingWentWrong -> {
            scope.launch {
                snackbarHostState.showSnackbar(
                    ToastModel(
                        message = context.getString(R.string.something_went_wrong),
                        duration = SnackbarDuration.Short,
                        type = ToastType.Warning,
                    )
                )
            }
        }
    }
}
