/*
 * Shows a screen that unlinks an EV. It has a description, a destructive unlink button and a
 * confirmation dialog that appears only while the view state says so. AlviLixView connects a Hilt
 * view model to the UI. It sends OnCreated once, collects the view state in a lifecycle-aware way,
 * and turns one-off view effects into navigation callbacks or short toasts. Every user interaction
 * travels back as an AlviLixViewAction into viewModel.handleAction. AlviLixContent and
 * UnlinkVehicleBody only read the state and forward actions, keeping nothing but scroll, top bar
 * and snackbar state of their own.
 */
package alvilix

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.Dimens
import app.theme.StateColor
import app.toast.NoInternetToastIcon
import app.toast.ToastIcon
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.launchToast
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.ui.alertdialog.AlertDialogButtonModel
import app.ui.alertdialog.AlertDialogModel
import app.ui.alertdialog.AlertDialogStyle
import app.ui.extensions.annotatedStringResourceWithArgs
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import app.util.consumeViewEvents
import designsystem.R as DesignSystemR
import molecule.button.ButtonStyle
import resources.R
import ui.button.model.ButtonModel
import ui.button.model.ButtonShortMolecule
import ui.button.model.ButtonSize
import uikit.organisms.alertdialog.AlertDialogOrganism as AlertDialog

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AlviLixContent(
    viewState: AlviLixViewState,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    onViewAction: (AlviLixViewAction) -> Unit
) {
    // The same ScrollState instance goes to topBarMolecule and to the body Column, so both read
    // one scroll position.
    val scrollState = rememberScrollState()
    // The top app bar state is remembered, so the collapse state survives recomposition; the
    // behavior is handed to the large top bar config.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // The snackbar host uses the SnackbarHostState created in AlviLixView, so toasts launched
    // there show up in this Scaffold.
    Scaffold(modifier = modifier, topBar = {
        topBarMolecule(
            TopBarModel(
                title = stringResource(R.string.unlink_ev),
                config = TopBarConfig.Large(scrollBehavior),
                onBackClick = { onViewAction(AlviLixViewAction.OnBackClick) },
            ),
            scrollState = scrollState
        )
    },
        snackbarHost = { ToastSnackBarHost(snackbarHostState = snackbarHostState) }, containerColor = StateColor.SurfacePrimary.color,
        content = { paddingValues -> UnlinkVehicleBody(paddingValues, scrollState, viewState, onViewAction) })
}

/**
 * Lays out the body inside the Scaffold's content slot; paddingValues come from the Scaffold and
 * keep content clear of the top bar.
 */
@Composable
private fun UnlinkVehicleBody(
    paddingValues: PaddingValues,
    scrollState: ScrollState,
    viewState: AlviLixViewState,
    onViewAction: (AlviLixViewAction) -> Unit
) {
    // Padding is applied before verticalScroll, so the inset stays fixed outside the scrolling
    // area instead of scrolling with the content.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxWidth()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        labelAtom(
            text = stringResource(R.string.unlink_ev_description),
            modifier = Modifier.padding(start = Dimens.horizontalMargin, end = Dimens.horizontalMargin),
            style = LabelStyle.Body
        )

        // The button never unlinks directly; it only sends OnUnlinkClick, and whether the dialog
        // appears depends on displayDialog in a later state.
        ButtonShortMolecule(
            model = ButtonModel(
                text = stringResource(R.string.unlink_ev),
                iconRes = DesignSystemR.drawable.ic_unlink,
                style = ButtonStyle.Destructive,
                size = ButtonSize.DefaultSize,
                onClick = { onViewAction(AlviLixViewAction.OnUnlinkClick) }
            ),
            modifier = Modifier.padding(
                start = Dimens.horizontalMargin,
                top = Dimens.sectionSpacing
            )
        )

        // The dialog is in the composition only while displayDialog is true; closing it requires a
        // state change, since neither button hides it locally.
        if (viewState.displayDialog) {
            // evName is spread as the only format argument of the description string; isLoading
            // lets the dialog reflect a running unlink, and confirm and cancel map to two separate
            // actions.
            AlertDialog(
                model = AlertDialogModel(
                    title = stringResource(R.string.unlink_ev_dialog_title),
                    description = annotatedStringResourceWithArgs(
                        R.string.unlink_ev_dialog_description,
                        args = *arrayOf(viewState.evName)
                    ),
                    style = AlertDialogStyle.DESTRUCTIVE,
                    isLoading = viewState.isLoading,
                    primaryButtonModel = AlertDialogButtonModel(
                        text = stringResource(R.string.unlink_ev),
                        action = { onViewAction(AlviLixViewAction.OnUnlinkConfirmationClick) }
                    ),
                    secondaryButtonModel = AlertDialogButtonModel(
                        text = stringResource(R.string.unlink_ev_dialog_cancel),
                        action = { onViewAction(AlviLixViewAction.OnConfirmationDialogDismissed) }
                    )
                )
            )
        }
    }
}

/**
 * Callers supply navigation for going back and for a finished unlink; the view model defaults to
 * the Hilt-provided instance.
 */
@Composable
internal fun AlviLixView(
    onNavigateBack: () -> Unit,
    onSuccessfullyUnlinked: () -> Unit,
    viewModel: AlviLixViewModel = hiltViewModel()
) {

    // The Unit key makes this run once each time the view enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.handleAction(AlviLixViewAction.OnCreated) }
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The SnackbarHostState is remembered so the same host instance is shared by toast launches
    // and the Scaffold across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    // Each ViewEffect maps either to one of the two navigation callbacks or to a short toast
    // launched on the remembered coroutine scope.
    viewModel.consumeViewEvents { event ->
        when (event) {
            ViewEffect.NavigateBack -> onNavigateBack()
            ViewEffect.AlviLixSuccessful -> onSuccessfullyUnlinked.invoke()
            // The message text is resolved through context.getString when the effect arrives.
            ViewEffect.ShowError -> launchToast(
                scope = scope,
                model = ToastModel(
                    message = context.getString(R.string.error_generic),
                    icon = ToastIcon.Error,
                    duration = SnackbarDuration.Short
                ),
                snackbarHostState = snackbarHostState
            )
            // Differs from the generic error only in its message and its dedicated no-internet
            // icon.
            ViewEffect.ShowNoInternetError -> launchToast(
                scope = scope,
                model = ToastModel(
                    message = context.getString(R.string.error_no_internet),
                    icon = NoInternetToastIcon,
                    duration = SnackbarDuration.Short
                ),
                snackbarHostState = snackbarHostState
            )
        }
    }
    // The method reference forwards every action from the content unchanged to handleAction.
    AlviLixContent(
        viewState = viewState,
        onViewAction = viewModel::handleAction,
        snackbarHostState = snackbarHostState
    )
}
