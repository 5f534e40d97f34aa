/*
 * Shows a multi-step charger transfer flow in Compose. It reads the view model's state, turns the
 * current step into a pager page, and sends user actions back through handleAction. One-off
 * effects from the view model either show an error toast or close the screen. Pages report through
 * a shared ToggleListener whether the bottom button is enabled and whether they are scrolled.
 * Those two flags set the bottom bar's enablement and the top bar's border.
 */
package com.privorio.jalbemex.presentation.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.emobility.R
import app.theme.StateColor
import app.theme.PrivorioTheme
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import app.ui.ToggleListener
import app.ui.extensions.bottomBorder
import app.ui.extensions.conditionalModifier as conditional
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import bottombar.BottomBarView
import bottombar.EmailInputView
import bottombar.RecapView
import bottombar.SelectChargersToTransferView
import bottombar.TransferringView
import kotlinx.coroutines.launch

/**
 * This is a getter, so it is computed on each access: the pager gets one page per MainPage entry.
 */
private val pageCount get() = MainPage.entries.size

@Composable
fun TransferChargersScreen(
    onClose: () -> Unit = {},
    onTransferred: () -> Unit = {},
    viewModel: TransferChargersViewModel = hiltViewModel()
) {
    // The view model is notified once, when the screen is created; a resume keeps the step and the selection.
    ComposeOnCreate {
        viewModel.handleAction(MainEvent.OnCreate)
    }

    val state by viewModel.viewState.collectAsStateWithLifecycle()
    // The snackbar state is remembered, so pending toasts survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    viewModel.consumeViewEvents { event ->
        when (event) {
            MainEffect.ShowNoInternetConnectionError -> {
                // showSnackbar suspends until the toast is dismissed, so it runs in the
                // composition scope instead of blocking event handling.
                scope.launch {
                    snackbarHostState.showSnackbar(
                        ToastModel(
                            context.getString(R.string.unable_to_connect_network),
                            SnackbarDuration.Short,
                            type = ToastType.Error
                        )
                    )
                }
            }

            is MainEffect.CloseScreen -> {
                // onTransferred runs before onClose, so the caller learns of a completed transfer
                // before the screen is closed.
                if (event.transferred) {
                    onTransferred()
                }
                onClose()
            }
        }
    }

    PrivorioTheme {

        // Set by pages through setSelected. While it is false, the top bar draws its bottom
        // border.
        var toggleBottomBar by remember { mutableStateOf(value = false) }

        // Starts false, so the bottom bar stays disabled until a page reports through setEnabled.
        var isButtonEnabled by remember { mutableStateOf(value = false) }

        // The top bar's back action depends only on the step and is switched off only on
        // TransferringView.
        val isBackEnabled = remember(state.currentStep) {
            state.currentStep != MainPage.TransferringView
        }

        // Re-evaluated whenever the step or the transfer state changes
        val isBackHandlerEnabled = remember(state.currentStep, state.transferringState) {
            // System back is also blocked once the transfer state is Success, whatever the step.
            state.currentStep != MainPage.TransferringView &&
                state.transferringState !is TransferState.Success
        }

        // While the handler is disabled, the back press goes to the next handler in the dispatcher
        // instead of to the view model.
        BackHandler(enabled = isBackHandlerEnabled) {
            viewModel.handleAction(MainEvent.OnBackClicked)
        }

        // Remembered without keys, so the pages keep the same listener instance across
        // recompositions. Its writes to the two mutable states cause recomposition of the bars.
        val toggleListener = remember {
            object : ToggleListener {
                override fun setEnabled(enabled: Boolean) {
                    isButtonEnabled = enabled
                }

                override fun setSelected(selected: Boolean) {
                    toggleBottomBar = selected
                }
            }
        }
        Scaffold(
            topBar = {
                TopBarMolecule(
                    model = TopBarModel(
                        title = stringResource(app.emobility.R.string.title_jalbemex),
                        isBackEnabled = isBackEnabled,
                        onBackClick = {
                            viewModel.handleAction(MainEvent.OnBackClicked)
                        }
                    ),
                    modifier = Modifier.conditional(
                        condition = !toggleBottomBar,
                        ifTrue = { bottomBorder() }
                    )
                )
            },
            snackbarHost = {
                ToastSnackBarHost(snackbarHostState)
            }
        ) { paddingValues ->

            val pagerState = rememberPagerState { pageCount }

            // Keyed on the step, so each step change restarts the effect and cancels any scroll
            // animation still running. For example, moving from ChargersSelectionView to
            // EmailInputView scrolls to EmailInputView.pageNumber.
            LaunchedEffect(state.currentStep) {
                pagerState.animateScrollToPage(state.currentStep.pageNumber)
            }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(StateColor.SurfacePrimary.color)
            ) {
                // weight(1f) gives the pager all the height that the bottom bar does not take.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.weight(1f)
                ) { page ->
                    when (MainPage.fromPageNumber(page)) {
                        // The selection page gets the toggle listener, so its scroll position can
                        // hide the top bar border and its selection can enable the bottom button.
                        MainPage.ChargersSelectionView -> {
                            SelectChargersToTransferView(
                                state = state.chargersSelectionState,
                                scrollableContentListener = toggleListener,
                                modifier = Modifier.fillMaxSize(),
                                onViewAction = viewModel::handleAction
                            )
                        }

                        MainPage.EmailInputView -> {
                            EmailInputView(
                                state = state.emailInputState,
                                modifier = Modifier.fillMaxSize(),
                                onViewAction = viewModel::handleAction
                            )
                        }

                        // The recap page gets the whole view state, not a per-page sub-state. It
                        // cannot send actions, but it can still report through the listener.
                        MainPage.RecapView -> {
                            RecapView(
                                state = state,
                                scrollableContentListener = toggleListener,
                                modifier = Modifier.fillMaxSize()
                            )
                        }

                        // The transfer page only shows transferringState and has no action
                        // callback.
                        MainPage.TransferringView -> {
                            TransferringView(
                                state = state.transferringState,
                                modifier = Modifier.fillMaxSize()
                            )
                        }
                    }
                }
                // The bottom bar gets the whole state plus the enablement flag that pages report,
                // and sends its actions to the same view model.
                BottomBarView(
                    viewState = state,
                    isEnabled = isButtonEnabled,
                    onViewAction = viewModel::handleAction
                )
            }
        }
    }
}
