/*
 * Collects an email address on a welcome step, shows whether it is valid, and lets the user
 * continue or skip. WelcomeEmailScreen connects the view model to the UI: it sends OnCreateView,
 * turns system back into an action, and maps one-off events to closing the screen or opening the
 * QR scan route. State flows from viewModel.viewState into WelcomeEmailView, and every user
 * interaction flows back through a single onAction callback as a WelcomeEmailAction. The view
 * model decides validity; this code only reads isEmailValid and isEmailEmpty.
 */
package com.privorio.link_charger.presentation.welcome_email

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import drawables.DrawableRes
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageConfig
import app.welcome_email.WelcomeEmailNavHost as welcomeEmailNavHost
import link.charger.scanqr.ScanChargerQrDestination
import app.di5.ResourceIds
import app.theme.Dimens
import app.theme.StateColor
import app.theme.PrivorioTheme
import app.toast.ToastSnackBarHost
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule

@Composable
fun WelcomeEmailScreen(
    onCloseScreen: () -> Unit,
    viewModel: WelcomeEmailViewModel = hiltViewModel(),
) {
    // Calling handleAction directly in the composable body would run on every recomposition, so it
    // is handed to ComposeOnCreate as a callback instead.
    ComposeOnCreate(onCreateAction = { viewModel.handleAction(WelcomeEmailAction.OnCreateView) })
    // System back is not handled here. It becomes the same OnBackClick action that the top bar's
    // back arrow sends, so the view model handles both paths alike.
    BackHandler { viewModel.handleAction(WelcomeEmailAction.OnBackClick) }
    // The controller is remembered so it survives recomposition. It is created before the event
    // consumer because the scan-QR branch navigates with it, and it is also handed to the nav host
    // below.
    val navController = rememberNavController()
    // CloseScreen is delegated to the caller's onCloseScreen. NavigateToScanQrScreen pushes the
    // route onto this screen's own controller, not the caller's.
    viewModel.consumeViewEvents { event ->
        when (event) {
            WelcomeEmailEvent.CloseScreen -> onCloseScreen()
            WelcomeEmailEvent.NavigateToScanQrScreen -> {
                navController.navigate(ScanChargerQrDestination.route())
            }
        }
    }
    // Because of the delegated `by`, each read of state subscribes this composable, so new view
    // states trigger recomposition. Collection follows the lifecycle and pauses while the screen
    // is not started.
    val state by viewModel.viewState.collectAsStateWithLifecycle()
    PrivorioTheme() {
        // The email form is the content lambda passed to welcomeEmailNavHost, together with the
        // same controller that the scan-QR event navigates.
        welcomeEmailNavHost(navController) {
            WelcomeEmailView(
                state = state,
                onAction = viewModel::handleAction,
            )
        }
    }
}

@Composable
private fun WelcomeEmailView(
    state: WelcomeEmailViewState,
    onAction: (WelcomeEmailAction) -> Unit,
) {
    // Remembered so the host state persists across recompositions; it is passed to
    // ToastSnackBarHost.
    val snackbarHostState = remember { SnackbarHostState() }
    Scaffold(
        topBar = {
            topBarMolecule(
                TopBarModel(
                    title = stringResource(id = ResourceIds.welcomeEmailTitle),
                    onBackClick = { onAction(WelcomeEmailAction.OnBackClick) },
                )
            )
        },
        snackbarHost = {
            ToastSnackBarHost(snackbarHostState = snackbarHostState)
        },
        containerColor = StateColor.SurfacePrimary.color,
        content = { paddingValues: PaddingValues ->
            Column(
                modifier = Modifier.padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LabelAtom(
                    modifier = Modifier
                        .padding(horizontal = Dimens.spacing)
                        .padding(top = Dimens.spacing),
                    text = stringResource(id = ResourceIds.welcomeEmailDescription),
                    style = LabelStyle.LabelStyleO
                )
                // Receives the whole state, not just the text, because it also reads isEmailValid
                // for its error styling.
                EmailInputView(
                    modifier = Modifier.padding(top = Dimens.spacing),
                    state = state,
                    onAction = onAction,
                )
                ContextualMessageMolecule(
                    modifier = Modifier
                        .padding(horizontal = Dimens.spacing)
                        .padding(top = Dimens.spacing),
                    model = ContextualMessageModel(
                        config = MessageConfig.OneRow(
                            null,
                            description = stringResource(id = ResourceIds.welcomeEmailInfoMessage),
                            iconRes = DrawableRes.messageIcon
                        )
                    )
                )
                // A weight of 1f inside the Column takes all leftover height, which pushes both
                // buttons to the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))
                // Continue needs both flags. For example, an empty email with isEmailValid true
                // still keeps the button disabled, so validity alone is not enough.
                ButtonMolecule(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.spacing),
                    model = ButtonModel(
                        text = stringResource(id = ResourceIds.welcomeEmailContinue),
                        style = ButtonStyle.Primary,
                        onClick = { onAction(WelcomeEmailAction.OnContinueClick) },
                        enabled = state.isEmailEmpty.not() && state.isEmailValid,
                    )
                )
                // The skip click sends OnSkipClick without checking any email state. Only this
                // last button adds the larger bottom spacing.
                ButtonMolecule(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.spacing)
                        .padding(top = Dimens.spacing, bottom = Dimens.spacingLarge),
                    model = ButtonModel(
                        text = stringResource(id = ResourceIds.welcomeEmailSkip),
                        style = ButtonStyle.Secondary,
                        onClick = { onAction(WelcomeEmailAction.OnSkipClick) },
                    )
                )
            }
        },
    )
}

@Composable
private fun EmailInputView(
    state: WelcomeEmailViewState,
    onAction: (WelcomeEmailAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The focus manager is read from the composition so the Done key action can clear focus. Done
    // does not submit; the user must still tap Continue.
    val focusManager = LocalFocusManager.current
    // The field is controlled: it shows state.email, and each keystroke is sent as OnEmailChanged.
    // The text changes only after the view model updates email in the state. The error text, the
    // trailing icon and the Error state all come from the single isEmailValid flag, so they appear
    // and disappear together.
    InputFieldAtom(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.spacing),
        value = state.email,
        model = InputFieldModel(
            label = stringResource(id = ResourceIds.emailLabel),
            assistiveText = if (state.isEmailValid.not()) {
                stringResource(id = ResourceIds.invalidEmailError)
            } else null,
            trailingIcon = if (state.isEmailValid.not())
                DrawableRes.errorIcon else null
        ),
        state = if (state.isEmailValid) InputFieldState.Enabled else InputFieldState.Error,
        keyboardOptions = KeyboardOptions(
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus() }
        ),
        onValueChange = { newValue ->
            onAction(WelcomeEmailAction.OnEmailChanged(newValue))
        },
    )
}
