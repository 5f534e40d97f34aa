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
import obmerel.gsm.fields.GsmTextField
import obmerel.gsm.fields.SecretTextField
import app.gsm.GsmConfigurationState as SimStatusData
import obmerel.gsm.sim.PriveRioHeaders
import obmerel.gsm.sim.SimUnlockNavHost
import obmerel.gsm.unlock.navigateToUnlockStatusFragment
import obmerel.resources.R
import common.events.ObserveScreenEvents
import app.util5.empty
import common.feature.FeatureButton
import common.feature.FeatureHeader
import app.compose.ui.FeatureTemplateScreen
import common.feature.viewData
import designsystem.text.WText
import designsystem.text.WTextStyle
import app.theme.AppColors
import designsystem.theme.Spacing

/**
 * Hosts the GSM configuration form and reports each outcome through one callback. The view model
 * is scoped to the current navigation entry by default.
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
    // This controller belongs to the nested unlock host below, so NavigateToTeldaLioStatus moves
    // within that host and not in the caller's graph.
    val navController = rememberNavController()
    // Events go straight to the caller's callbacks. The status data on each event is passed on
    // unchanged.
    ObserveScreenEvents(viewModel, SetPriveRioEvent::class) { event ->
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
    // Collection pauses while the lifecycle is below STARTED and picks up the latest state when it
    // resumes.
    val state = viewModel.viewState.collectAsStateWithLifecycle()
    // The form is the content of the host that uses the same controller, so unlock screens can
    // replace it without leaving this screen. Unlock and unrecoverable outcomes from that flow go
    // straight to the caller's callbacks.
    SimUnlockNavHost(navController, onSimUnlocked, onSimUnrecoverable) {
        val header = PriveRioHeaders.setConfiguration
        FeatureTemplateScreen(
            viewModel = viewModel,
            header = FeatureHeader(header.icon, header.title),
            button = FeatureButton(stringResource(R.string.gsm_config_button), false),
            subtitle = String.empty(),
            onButtonClick = {
                viewModel.handleAction(PriveRioAction.SetPriveRio)
            },
            loadingContent = { LoadingStatusScreen() },
        ) {
            // Each keystroke becomes an action, so the view model holds every field value and this
            // form keeps no text of its own.
            SetPriveRioScreen(
                viewData(state),
                onPinChanged = {
                    viewModel.handleAction(PriveRioAction.Pin(it))
                },
                onApnChanged = {
                    viewModel.handleAction(PriveRioAction.Apn(it))
                },
                onUserChanged = {
                    viewModel.handleAction(PriveRioAction.Username(it))
                },
                onPasswordChanged = {
                    viewModel.handleAction(PriveRioAction.Password(it))
                },
                onNumberChanged = {
                    viewModel.handleAction(PriveRioAction.Number(it))
                },
            )
        }
    }
}

@Composable
private fun LoadingStatusScreen() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Spacing.medium)
            .padding(top = Spacing.medium)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixes the spinner to a square of Spacing.huge on each side.
        Box(
            modifier = Modifier
                .width(Spacing.huge)
                .height(Spacing.huge)
        ) {
            CircularProgressIndicator(color = AppColors.Brand.primary)
        }
        WText(
            stringResource(R.string.gsm_config_loading),
            WTextStyle.Body,
            Modifier.padding(top = Spacing.medium)
        )
    }
}

/**
 * Takes one change callback per field, which is more than the parameter-count rule allows.
 */
@Suppress("LongParameterList")
@Composable
private fun SetPriveRioScreen(
    state: SetChargerPriveRioViewState,
    onPinChanged: (String) -> Unit,
    onApnChanged: (String) -> Unit,
    onUserChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onNumberChanged: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Spacing.medium)
    ) {
        WText(stringResource(R.string.gsm_config_title), WTextStyle.Title)

        // The PIN uses the secret field with a numeric keyboard. The password uses the secret
        // field with a text keyboard.
        SecretTextField(
            state.pin,
            stringResource(R.string.gsm_pin),
            ImeAction.Next,
            KeyboardType.Number,
            "txfPin",
            Modifier.padding(top = Spacing.medium),
            onPinChanged
        )

        GsmTextField(
            state.apn,
            stringResource(R.string.gsm_apn),
            ImeAction.Next,
            KeyboardType.Text,
            "txfApn",
            Modifier.padding(top = Spacing.small),
            onApnChanged
        )

        GsmTextField(
            state.user,
            stringResource(R.string.gsm_user),
            ImeAction.Next,
            KeyboardType.Text,
            "txfUser",
            Modifier.padding(top = Spacing.small),
            onUserChanged
        )

        SecretTextField(
            state.password,
            stringResource(R.string.gsm_password),
            ImeAction.Next,
            KeyboardType.Text,
            "txfPassword",
            Modifier.padding(top = Spacing.small),
            onPasswordChanged
        )

        // Last field closes the keyboard instead of moving focus on.
        GsmTextField(
            state.number,
            stringResource(R.string.gsm_number),
            ImeAction.Done,
            KeyboardType.Phone,
            "txfNumber",
            Modifier.padding(top = Spacing.small),
            onNumberChanged
        )
    }
}

/**
 * Each event goes to exactly one outcome. Only NavigateToTeldaLioStatus stays inside this screen;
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
    when (event) {
        is SetPriveRioEvent.NavigateBack -> onNavigateBack()
        is SetPriveRioEvent.SetFlowSuccess -> onSetConfigSuccess(event.simStatusData)
        is SetPriveRioEvent.SetFlowFailure -> onSetConfigFailure(event.simStatusData)
        is SetPriveRioEvent.SimLockedEvent -> onSimLocked(event.simStatusData)
        // Matched by equality rather than with is, since this event carries no data.
        SetPriveRioEvent.SimUnrecoverable -> onSimUnrecoverable()
        is SetPriveRioEvent.NavigateToTeldaLioStatus -> navController.navigateToUnlockStatusFragment()
    }
}
