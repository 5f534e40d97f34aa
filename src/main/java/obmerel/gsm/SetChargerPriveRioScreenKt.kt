/*
 * Builds a GSM settings form (PIN, APN, user, password and number) that sends every edit to the
 * view model as an action and turns the view model's one-shot events into caller callbacks or
 * moves within a nested navigation host. The public composable creates a local nav controller,
 * subscribes to SetPriveRioEvent events and collects the view state. It then renders a
 * FeatureTemplateScreen inside SimUnlockNavHost, with LoadingStatusScreen as the loading content
 * and SetPriveRioScreen as the main content. onEventConsumed maps each event to one outcome.
 */
package obmerel.gsm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import priverio.InputField as GsmTextField
import priverio.PasswordInputField as SecretTextField
import app.gsm.GsmConfigurationState as SimStatusData
import obmerel.gsm.sim.SimUnlockNavHost
import app.teldalio.navigateToTeldaLio
import obmerel.resources.R
import app.util.consumeViewEvents as consumeFilteredViewEvents
import app.util5.empty
import app.connectivity.gsm.SetConfigDestination
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.compose.ui.FeatureTemplateScreen
import app.topbar.unwrapState
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.theme.AppColors
import app.theme.Dimens

/**
 * The caller supplies the outcome callbacks, and Hilt supplies the view model unless one is
 * passed. onSimUnlocked is never reached through an event; it goes only to SimUnlockNavHost.
 * onSimUnrecoverable goes both to the host and to the event mapping, so either path can end the
 * flow.
 */
@Composable
fun SetChargerPriveRioScreen(
    onNavigateBack: () -> Unit,
    onSimUnrecoverable: () -> Unit,
    onSimUnlocked: (String) -> Unit,
    onSimLocked: (SimStatusData) -> Unit,
    onSetConfigSuccess: (SimStatusData) -> Unit,
    onSetConfigFailure: (SimStatusData) -> Unit,
    viewModel: SetChargerPriveRioViewModel = hiltViewModel()
) {
    // This controller belongs to the nested unlock host below, so NavigateToTeldaLioScreen moves
    // within that host and not in the caller's graph.
    val navController = rememberNavController()
    // Only events of type SetPriveRioEvent reach this handler. The local navController is passed
    // on so that events can move inside the nested host.
    viewModel.consumeFilteredViewEvents(SetPriveRioEvent::class) { event ->
        onEventConsumed(
            event,
            navController,
            onNavigateBack,
            onSimUnrecoverable,
            onSimLocked,
            onSetConfigSuccess,
            onSetConfigFailure,
        )
    }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // form does not receive view-state updates while the screen is in the background.
    val state = viewModel.viewState.collectAsStateWithLifecycle()
    // The host is given the same navController that the event handler uses, so navigateToTeldaLio
    // changes this host's back stack.
    SimUnlockNavHost(navController, onSimUnlocked, onSimUnrecoverable) {
        // The template's main button saves through the view model's onRetry.
        FeatureTemplateScreen(
            viewModel = viewModel,
            startDestinationParams = StartDestinationParams(SetConfigDestination.route(), SetConfigDestination.navArguments()),
            topBarConfiguration = TopBarConfiguration(title = stringResource(R.string.gsm_config_title)),
            onNavigateBack = onNavigateBack,
            subtitle = String.empty(),
            loadingContent = { LoadingStatusScreen() },
        ) {
            // The fields show only values taken from the unwrapped state and report edits only
            // through handleAction, so the form keeps no text of its own. Each callback wraps the
            // raw string in the matching PriveRioAction.
            SetPriveRioScreen(
                state.unwrapState(),
                onPinChanged = {
                    viewModel.handleAction(PriveRioAction.PinChanged(it))
                },
                onApnChanged = {
                    viewModel.handleAction(PriveRioAction.ApnChanged(it))
                },
                onUserChanged = {
                    viewModel.handleAction(PriveRioAction.UsernameChanged(it))
                },
                onPasswordChanged = {
                    viewModel.handleAction(PriveRioAction.PasswordChanged(it))
                },
                onNumberChanged = {
                    viewModel.handleAction(PriveRioAction.NumberChanged(it))
                },
            )
        }
    }
}

/**
 * The loading content passed to the template: a spinner with a label below it.
 */
@Composable
private fun LoadingStatusScreen() {
    // verticalScroll keeps the spinner and label reachable when the available height is smaller
    // than they need. When there is room, Arrangement.Center places them in the middle.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.spacingMedium)
            .padding(top = Dimens.spacingMedium)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixes the spinner to a square of Dimens.spacing3xl on each side.
        Box(
            modifier = Modifier
                .width(Dimens.spacing3xl)
                .height(Dimens.spacing3xl)
        ) {
            CircularProgressIndicator(color = AppColors.Primary.color)
        }
        // The top padding separates the label from the spinner by the same spacingMedium gap that
        // the column uses at its top edge.
        LabelAtom(
            text = stringResource(R.string.gsm_config_loading),
            style = LabelStyle.Body,
            modifier = Modifier.padding(top = Dimens.spacingMedium)
        )
    }
}

/**
 * The suppression covers the state plus the five edit callbacks. The form shows its five fields in
 * a fixed order under the title.
 */
@Suppress("LongParameterList")
@Composable
private fun SetPriveRioScreen(
    state: SetChargerPriveRioUiModel,
    onPinChanged: (String) -> Unit,
    onApnChanged: (String) -> Unit,
    onUserChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onNumberChanged: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.spacingMedium)
    ) {
        LabelAtom(text = stringResource(R.string.gsm_config_title), style = LabelStyle.Title)

        // The PIN field is masked and brings up a numeric keyboard. It is the only field with a
        // spacingMedium gap, which sets it apart from the title; the fields after it use
        // spacingSmall.
        SecretTextField(
            state.pin,
            stringResource(R.string.gsm_pin),
            ImeAction.Next,
            KeyboardType.Number,
            "txfPin",
            Modifier.padding(top = Dimens.spacingMedium),
            onPinChanged
        )

        // The APN field is plain text with ImeAction.Next, so focus moves on to the user field.
        GsmTextField(
            state.apn,
            stringResource(R.string.gsm_apn),
            ImeAction.Next,
            KeyboardType.Text,
            "txfApn",
            Modifier.padding(top = Dimens.spacingSmall),
            onApnChanged
        )

        GsmTextField(
            state.username,
            stringResource(R.string.gsm_user),
            ImeAction.Next,
            KeyboardType.Text,
            "txfUser",
            Modifier.padding(top = Dimens.spacingSmall),
            onUserChanged
        )

        // The password field is masked like the PIN but uses a text keyboard, so letters can be
        // entered.
        SecretTextField(
            state.password,
            stringResource(R.string.gsm_password),
            ImeAction.Next,
            KeyboardType.Text,
            "txfPassword",
            Modifier.padding(top = Dimens.spacingSmall),
            onPasswordChanged
        )

        // Last field closes the keyboard instead of moving focus on.
        GsmTextField(
            state.number,
            stringResource(R.string.gsm_number),
            ImeAction.Done,
            KeyboardType.Phone,
            "txfNumber",
            Modifier.padding(top = Dimens.spacingSmall),
            onNumberChanged
        )
    }
}

/**
 * Each event goes to exactly one outcome. Only NavigateToTeldaLioScreen stays inside this screen;
 * every other event is handed to the caller.
 */
private fun onEventConsumed(
    event: SetPriveRioEvent,
    navController: NavController,
    onNavigateBack: () -> Unit,
    onSimUnrecoverable: () -> Unit,
    onSimLocked: (SimStatusData) -> Unit,
    onSetConfigSuccess: (SimStatusData) -> Unit,
    onSetConfigFailure: (SimStatusData) -> Unit,
) {
    // Each success, failure or locked event carries its connectionState unchanged to the caller.
    // NavigateBack and NavigateToTeldaLioScreen forward no data.
    when (event) {
        is SetPriveRioEvent.NavigateBack -> onNavigateBack()
        is SetPriveRioEvent.OnSetConfigSuccess -> onSetConfigSuccess(event.connectionState)
        is SetPriveRioEvent.OnSetConfigFailure -> onSetConfigFailure(event.connectionState)
        is SetPriveRioEvent.OnSimLocked -> onSimLocked(event.connectionState)
        // This branch is matched by equality, not by `is`, so OnSimUnrecoverable is a single
        // object with nothing to forward.
        SetPriveRioEvent.OnSimUnrecoverable -> onSimUnrecoverable()
        is SetPriveRioEvent.NavigateToTeldaLioScreen -> navController.navigateToTeldaLio()
    }
}
