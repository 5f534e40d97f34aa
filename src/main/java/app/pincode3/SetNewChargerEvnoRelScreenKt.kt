/*
 * Shows a PIN entry screen driven by one view model, which receives user actions, publishes a
 * `PinViewState` and emits one-off `PinCodeEffect`s. Taps, typing and back presses become
 * `PinCodeViewAction`s sent through `events`. New state comes back through `viewState` and picks
 * which variant of `PinCodeScreen` is drawn. Effects go to `createEventHandler`, which navigates,
 * shows an error toast, reports success, or moves focus and the software keyboard. The focus
 * requester is shared by the rendered field and the keyboard effect.
 */
package app.pincode3

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import charger.securitywarning.enterTransition
import charger.securitywarning.exitTransition
import bottomsheet.rememberBottomSheetNavigator
import connection.ConnectionType
import app.connectionflow.navigateToConnectionFlow
import app.ui.unsavedchanges.UnsavedChangesCallback
import app.util.ConsumeEffects
import app.util.ComposeOnResume as OnResumeEffect
import logging.LogHelper
import app.screen.AppScreen
import app.theme.AppShapes
import app.theme.Dimens
import app.toast.ToastType
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.launchToast
import app.topbar2.TopBarMolecule as TopBar
import app.topbar2.TopBarModel
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.unsavedchanges.navigateToUnsavedChangesBottomSheet
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewStateHolder
import feature.setblepin.R
import feature.setblepin.navigation.SetNewChargerEvnoRelNavHost
import kotlinx.coroutines.CoroutineScope
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import uikit.passcode.InputPasscodeModel
import uikit.passcode.InputPasscodeMolecule

/**
 * All three view-model parameters default to the Hilt view model of the same class, and within one
 * owner `hiltViewModel` returns one instance. System back and the top-bar back arrow do not call
 * `onBackClicked` directly. They send `OnBackTap`, and the view model answers with either
 * `OnBackClicked` or `ShowUnsavedChangesDialog`.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SetNewChargerEvnoRelScreen(
    onEvnoRelChanged: () -> Unit,
    modifier: Modifier = Modifier,
    events: ActionHandler<PinCodeViewAction> = hiltViewModel<SetNewChargerEvnoRelViewModel>(),
    viewStateHolder: ViewStateHolder<PinViewState> = hiltViewModel<SetNewChargerEvnoRelViewModel>(),
    eventSource: ViewEventSource<PinCodeEffect> = hiltViewModel<SetNewChargerEvnoRelViewModel>(),
    onBackClicked: () -> Unit
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val sheetNavigator = rememberBottomSheetNavigator()
    // The nav controller is built with the bottom-sheet navigator, so the unsaved-changes
    // destination opens inside the `ModalBottomSheetLayout` below.
    val navController = rememberNavController(sheetNavigator)
    val scrollState = rememberScrollState()
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
    val scope = rememberCoroutineScope()

    val context = LocalContext.current
    // This requester is attached to the rendered `PinCodeScreen` and is also used by the
    // `ShowKeyboard` effect, so both must refer to this one remembered instance.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // `OnCreate` is sent on every resume, not just on first composition, so it also fires again
    // after returning from another screen or the background.
    OnResumeEffect(onResumeAction = { events.handleAction(PinCodeViewAction.OnCreate) })

    // Every effect from the view model is handed to `createEventHandler` together with the
    // navigation, toast and keyboard objects remembered above.
    ConsumeEffects(eventSource) { event ->
        createEventHandler(
            onBackClicked,
            navController,
            scope,
            context,
            snackbarHostState,
            onEvnoRelChanged,
            keyboardController,
            focusRequester,
            event
        )
    }

    val state by viewStateHolder.viewState.collectAsStateWithLifecycle()

    // The key is a boolean, so the effect restarts only when the state enters or leaves
    // `RepeatCode`, not on each update inside it, such as every typed digit. The inner check is
    // still needed because leaving `RepeatCode` also restarts the effect.
    LaunchedEffect(state is PinViewState.RepeatCode) {
        if (state is PinViewState.RepeatCode) events.handleAction(PinCodeViewAction.OnRepeatScreenShown)
    }

    BackHandler { events.handleAction(PinCodeViewAction.OnBackTap) }

    // Confirming the unsaved-changes sheet sends the accept action to the view model. Cancelling
    // sends nothing.
    val dialogListener = object : UnsavedChangesCallback {
        override fun onConfirm() {
            events.handleAction(PinCodeViewAction.OnUnsavedChangesDialogAcceptClicked)
        }

        override fun onCancel() {
            // The sheet closes itself; the entered PIN stays.
        }
    }

    SetNewChargerEvnoRelNavHost(navController, dialogListener) {
        ModalBottomSheetLayout(
            bottomSheetNavigator = sheetNavigator,
            sheetShape = AppShapes.bottomSheet
        ) {
            Scaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(scrollBehavior.nestedScrollConnection),
                topBar = {
                    TopBar(
                        model = TopBarModel(
                            title = stringResource(R.string.set_new_pin_title),
                            onBackClick = { events.handleAction(PinCodeViewAction.OnBackTap) }
                        ),
                        scrollState = scrollState
                    )
                },
                snackbarHost = { ToastSnackBarHost(snackbarHostState) }
            ) { paddingValues ->
                LogHelper.debug("@off recomposition pint")
                // Both branches draw the same `PinCodeScreen`, and the state's own resources
                // select the text. Only `RepeatCode` is wrapped in `AnimatedVisibility` with the
                // shared enter and exit transitions. The caller's `modifier` is applied here with
                // the focus requester, not to the `Scaffold`.
                when (state) {
                    is PinViewState.Loaded -> PinCodeScreen(
                        paddingValues,
                        state,
                        events,
                        modifier.focusRequester(focusRequester)
                    )

                    is PinViewState.RepeatCode -> AnimatedVisibility(
                        visible = true,
                        enter = enterTransition(),
                        exit = exitTransition()
                    ) {
                        PinCodeScreen(
                            paddingValues,
                            state,
                            events,
                            modifier.focusRequester(focusRequester)
                        )
                    }
                }
            }
        }
    }
}

// Reacts to the one-off events emitted by the view model.
private fun createEventHandler(
    onBackClicked: () -> Unit,
    navController: NavHostController,
    scope: CoroutineScope,
    context: Context,
    snackbarHostState: SnackbarHostState,
    onEvnoRelChanged: () -> Unit,
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    event: PinCodeEffect
) {
    // Each effect maps to exactly one reaction, and none of them sends an action back to the view
    // model.
    when (event) {
        PinCodeEffect.OnBackClicked -> onBackClicked()

        PinCodeEffect.ShowUnsavedChangesDialog -> navController.navigateToUnsavedChangesBottomSheet()

        // The toast runs in the screen's remembered coroutine scope, so it is cancelled if the
        // screen leaves composition.
        PinCodeEffect.OnSetNewPinError -> {
            launchToast(
                scope, ToastModel(
                    message = context.getString(R.string.set_new_pin_error),
                    duration = SnackbarDuration.Short,
                    type = ToastType.Error
                ), snackbarHostState
            )
        }

        // Opens the connection flow on this screen's nav controller with the Bluetooth type and
        // `AppScreen.SETTINGS`.
        PinCodeEffect.ShowReconnectionFlow -> navController.navigateToConnectionFlow(
            ConnectionType.BLUETOOTH,
            AppScreen.SETTINGS)

        PinCodeEffect.OnSetNewPinSuccess -> onEvnoRelChanged()

        // `keyboardController` can be null when no software keyboard controller is available, and
        // then both keyboard effects do nothing.
        PinCodeEffect.HideKeyboard -> keyboardController?.hide()

        // Focus is requested before showing the keyboard so that the keyboard has a focused field
        // to type into.
        PinCodeEffect.ShowKeyboard -> {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }
}

@Composable
private fun PinCodeScreen(
    paddingValues: PaddingValues,
    state: PinViewState,
    events: ActionHandler<PinCodeViewAction>,
    modifier: Modifier = Modifier
) {
    // Both state variants expose `uiModel`, `titleRes` and `subtitleRes`, which is why one
    // composable serves both.
    val uiModel = state.uiModel
    Box(
        modifier = modifier.padding(paddingValues).fillMaxSize()
    ) {
        Column(
            modifier = Modifier.padding(Dimens.contentPadding)
        ) {

            LabelAtom(
                text = stringResource(state.titleRes),
                style = LabelStyle.Headline,
                modifier = Modifier.padding(bottom = Dimens.contentPadding)
            )

            // The field is controlled: it shows `uiModel.currentPinCode`, and each edit sends the
            // full new text as `OnTextChange`. A typed digit therefore appears only after the view
            // model puts it into the state.
            InputPasscodeMolecule(
                model = InputPasscodeModel(
                    text = uiModel.currentPinCode,
                    length = uiModel.pinCodeLength,
                    supportingText = stringResource(uiModel.descriptionRes),
                    status = uiModel.buttonState
                ),
                onClick = { events.handleAction(PinCodeViewAction.OnTextTap) },
                onTextChange = { events.handleAction(PinCodeViewAction.OnTextChange(it)) }
            )
        }

        // The button shows `subtitleRes` and sends whatever `uiModel.buttonViewAction` holds, so
        // one button can submit the first entry or the repeat. It is aligned to the bottom of the
        // `Box`, over the column, with its own padding.
        ButtonMolecule(
            model = ButtonModel(
                style = ButtonStyle.Primary,
                text = stringResource(state.subtitleRes),
                enabled = uiModel.buttonEnabled,
                showLoading = uiModel.loading,
                onClick = {
                    events.handleAction(uiModel.buttonViewAction)
                },
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.contentPadding)
                .align(Alignment.BottomCenter)
        )
    }
}
