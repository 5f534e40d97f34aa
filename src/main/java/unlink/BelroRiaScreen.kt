/*
 * Renders the unlink screen and connects it to BelroRiaViewModel in a one-way loop. The view
 * model's viewState is collected with lifecycle awareness and passed to the stateless
 * BelroRiaContent. That content draws an explanation, an unlink button and, when the state asks
 * for it, a confirmation dialog. Every input, including the top bar's back arrow and the initial
 * OnCreate, reaches viewModel.handleAction as a BelroRiaAction. Results come back as one-off
 * BelroRiaEvent values, which BelroRiaScreen turns into caller callbacks or into toasts shown
 * through a snackbar host state that it shares with the Scaffold.
 */
package unlink

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.scheduling.DrawableRes
import app.ui.extensions.annotatedStringResourceWithArgs
import app.theme.Dimens
import app.theme.StateColor
import app.topbar.SettingsFeatureExplanationView
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import app.ui.alertdialog.AlertDialogButtonModel
import app.ui.alertdialog.AlertDialogModel
import app.ui.alertdialog.AlertDialogStyle
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.toast.launchToast
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import ui.button.model.ButtonModel
import molecule.button.ButtonStyle
import uikit.organisms.alertdialog.AlertDialogOrganism as AlertDialog
import ui.button.model.ButtonShortMolecule
import ui.button.model.ButtonSize

/**
 * Stateless body that renders the given state and forwards every user input to onAction as an
 * BelroRiaAction.
 */
@Composable
private fun BelroRiaContent(
    paddingValues: PaddingValues,
    scrollState: ScrollState,
    state: BelroRiaViewState,
    onAction: (BelroRiaAction) -> Unit,
) {
    // The Scaffold padding is applied before verticalScroll, so the padding stays outside the
    // scrolling area. The scrollState is the same one the top bar receives.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxWidth()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SettingsFeatureExplanationView(
            text = stringResource(R.string.unlink_charger_explanation),
            modifier = Modifier.padding(start = Dimens.horizontalPadding, end = Dimens.horizontalPadding)
        )

        // The button is disabled while state.isLoading is true, so repeated taps during a request
        // send no extra OnBelroRiaClick actions.
        ButtonShortMolecule(
            ButtonModel(
                text = stringResource(R.string.unlink_charger_button_text),
                style = ButtonStyle.Destructive,
                iconRes = DrawableRes.icon_unlink_charger_24dp,
                size = ButtonSize.DefaultSize,
                enabled = !state.isLoading,
                onClick = { onAction(BelroRiaAction.OnBelroRiaClick) },

                ),
            modifier = Modifier
                .padding(start = Dimens.horizontalPadding, top = Dimens.verticalPadding)
                .testTag("btnUnlink"),
        )

        // The dialog is present only while displayDialog is true. Its buttons only send actions,
        // so closing it depends on the view model clearing that flag.
        if (state.displayDialog) {
            // The description formats state.cyraTra into its string resource. isLoading is passed
            // through so the dialog can reflect a running request. The primary button sends the
            // confirmation and the secondary button sends the dismissal.
            AlertDialog(
                AlertDialogModel(
                    title = stringResource(R.string.unlink_charger_dialog_title),
                    description = annotatedStringResourceWithArgs(R.string.unlink_charger_dialog_description, state.cyraTra),
                    style = AlertDialogStyle.DESTRUCTIVE,
                    isLoading = state.isLoading,
                    primaryButtonModel = AlertDialogButtonModel(
                        text = stringResource(R.string.unlink_charger_button_text),
                        action = { onAction(BelroRiaAction.OnUnlinkConfirmationClick) },
                    ),
                    secondaryButtonModel = AlertDialogButtonModel(
                        text = stringResource(R.string.common_cancel_button),
                        action = { onAction(BelroRiaAction.OnConfirmationDialogDismissed) },
                    )

                )
            )
        }
    }
}

/**
 * Opt-in is needed for the experimental Material3 top app bar APIs used below. The view model
 * defaults to a Hilt-provided instance, and the caller supplies only the two navigation callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BelroRiaScreen(
    onNavigateBack: () -> Unit,
    onBelroRiaSuccess: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: BelroRiaViewModel = hiltViewModel(),
) {

    // Scope for launching toasts
    val coroutineScope = rememberCoroutineScope()

    // Context for loading string resources
    val context = LocalContext.current

    // Snackbar state for toasts
    val snackbarHostState = remember { SnackbarHostState() }

    // One scroll state is shared by the content Column and TopBarMolecule, so both see the same
    // scroll position.
    val scrollState = rememberScrollState()

    // The exit-until-collapsed behavior lets the large top bar shrink as content scrolls up and
    // expand only once the content is back at the top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    // Observe the view state from the viewmodel
    val state by viewModel.viewState.collectAsStateWithLifecycle()

    // Consume one-off view events
    viewModel.consumeViewEvents { event: BelroRiaEvent ->
        when (event) {
            // The when covers all four BelroRiaEvent subtypes. A back tap goes through
            // handleAction first, and the screen leaves only when the view model answers with this
            // event.
            BelroRiaEvent.NavigateBack -> onNavigateBack()

            BelroRiaEvent.OnUnlinkSuccess -> {
                // On success, onNavigateBack is called first and then the caller's success
                // callback, so both leaving the screen and reporting the result happen.
                onNavigateBack()
                onBelroRiaSuccess()
            }

            BelroRiaEvent.ShowNoInternetAvailableToast -> {
                // The message is resolved from the current context at the moment the event
                // arrives.
                val errorMessage = context.getString(R.string.common_error_no_internet_available)
                // The toast is launched in the composition's coroutine scope and posted to the
                // snackbarHostState that the Scaffold's ToastSnackBarHost displays.
                coroutineScope.launchToast(
                    ToastModel(
                        message = errorMessage,
                        duration = SnackbarDuration.Short,
                        type = ToastType.Info,
                    ), snackbarHostState
                )
            }

            BelroRiaEvent.OnUnlinkError -> {
                // The unlink error shows a generic message as an Error toast, while the
                // missing-connection case above uses an Info toast.
                val errorMessage = context.getString(R.string.common_error_generic)
                coroutineScope.launchToast(
                    ToastModel(
                        message = errorMessage,
                        duration = SnackbarDuration.Short,
                        type = ToastType.Error,
                    ), snackbarHostState
                )
            }

        }
    }

    // Trigger an initial action when the screen is created
    ComposeOnCreate {
        // OnCreate goes through the same handleAction entry point as every user input.
        viewModel.handleAction(BelroRiaAction.OnCreate)
    }


    // The Scaffold hands its paddingValues to the content, which keeps the column clear of the top
    // bar and the snackbar host.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopBarMolecule(
                model = TopBarModel(
                    title = stringResource(R.string.unlink_charger_screen_title),
                    config = TopBarConfig.Large(
                        scrollBehavior
                    ),
                    onBackClick = { viewModel.handleAction(BelroRiaAction.OnBackClick) },
                ),
                scrollState = scrollState,
            )
        },
        snackbarHost = {
            ToastSnackBarHost(snackbarHostState)
        },
        containerColor = StateColor.Background.color,
    ) { paddingValues ->
        BelroRiaContent(
            paddingValues = paddingValues,
            scrollState = scrollState,
            state = state,
            onAction = { viewModel.handleAction(it) },
        )

    }
}
