/*
 * Builds the SIM unlock screen, where the user enters a PUK and then a new PIN twice. The public
 * TeldaLioScreen connects a Hilt-provided TeldaLioViewModel to the shared FeatureTemplateScreen.
 * One-off TeldaLioEvent values from the view model are turned into the three navigation callbacks,
 * while its view state drives what the template shows. Each edit in the form is sent to the view
 * model as a TeldaLioAction, and the fields display whatever puk, pin and repeatPin the current
 * state holds. The isSimUnlocked flag decides whether the template's button is shown and which of
 * the two status composables fills its loading slot.
 */
package teldalio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.util.consumeViewEvents as consumeFilteredViewEvents
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.unwrapState
import app.teldalio.TeldaLioDestination
import app.di5.Drawables
import app.resources.Strings
import app.theme.Dimens
import app.theme.StateColor
import app.icon.IconAtom
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import app.compose.ui.FeatureTemplateScreen
import priverio.PasswordInputField as GsmPasswordInputField

@Composable
fun TeldaLioScreen(
    onNavigateBack: () -> Unit,
    onSimUnrecoverable: () -> Unit,
    onSimUnlocked: (String) -> Unit,
    viewModel: TeldaLioViewModel = hiltViewModel(),
) {
    // The handler is remembered with the three callbacks as keys, so it is rebuilt only when a
    // caller passes new lambdas and otherwise stays the same instance across recompositions.
    val onEvent: (TeldaLioEvent) -> Unit =
        remember(onNavigateBack, onSimUnrecoverable, onSimUnlocked) {
            {
                // Only these three event cases are mapped; OnSimUnlockedSuccess carries the pin,
                // which is passed on unchanged to onSimUnlocked.
                when (it) {
                    TeldaLioEvent.NavigateBack -> onNavigateBack()
                    TeldaLioEvent.OnSimUnrecoverable -> onSimUnrecoverable()
                    is TeldaLioEvent.OnSimUnlockedSuccess -> onSimUnlocked(it.pin)
                }
            }
        }
    // The TeldaLioEvent class is passed as the filter type, and every event delivered for it goes
    // through onEvent above.
    viewModel.consumeFilteredViewEvents(TeldaLioEvent::class, onEvent)

    // collectAsStateWithLifecycle only collects the flow while the lifecycle is at least STARTED,
    // so state updates arriving in the background are picked up once the screen is visible again.
    val teldaLioState = viewModel.viewState.collectAsStateWithLifecycle()

    // This flag is read on each recomposition of this composable and used twice below: it hides
    // the button once the SIM is unlocked and selects the status view in loadingContent.
    val simUnlocked = teldaLioState.unwrapState().isSimUnlocked
    // The same destination object supplies both the route and the nav arguments, so the two cannot
    // come from different destinations.
    val destination = TeldaLioDestination
    FeatureTemplateScreen(
        viewModel = viewModel,
        startDestinationParams = StartDestinationParams(destination.route(), destination.navArguments()),
        topBarConfiguration = TopBarConfiguration(
            title = stringResource(Strings.TITLE_UNLOCK_SIM_SCREEN),
            isLargeTopBar = false,
        ),
        onNavigateBack = { onNavigateBack() },
        showButton = !simUnlocked,
        // Shown while the unlock runs: the spinner, then the unlocked header once it succeeds.
        loadingContent = { if (simUnlocked) UnlockedStatusScreen() else LoadingStatusScreen() },
        content = {
            // The form reads the latest state on every recomposition of the content
            TeldaLioScreen(
                teldaLioState.unwrapState(),
                { viewModel.handleAction(TeldaLioAction.PukChanged(it)) },
                { viewModel.handleAction(TeldaLioAction.PinChanged(it)) },
                { viewModel.handleAction(TeldaLioAction.RepeatPinChanged(it)) },
            )
        },
    )
}

@Composable
private fun LoadingStatusScreen() {
    // verticalScroll keeps the spinner and both labels reachable when the available height is too
    // small. Arrangement.Center places them in the middle of whatever space the column gets.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.spacingMedium())
            .padding(top = Dimens.spacingMedium())
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Box fixes the spinner to the icon size, the same width and height as the success
        // icon in UnlockedStatusScreen.
        Box(
            modifier = Modifier
                .width(Dimens.iconSize())
                .height(Dimens.iconSize()),
        ) {
            CircularProgressIndicator(color = StateColor.FillHighlight.color)
        }
        labelAtom(
            text = stringResource(Strings.LABEL_CHECK_SIM_LOCK_STATUS),
            style = LabelStyle.Title,
            modifier = Modifier.padding(top = Dimens.spacingMedium()),
        )
        labelAtom(
            text = stringResource(Strings.LABEL_PLEASE_WAIT),
            style = LabelStyle.Subtitle,
            modifier = Modifier.padding(top = Dimens.spacingLarge()),
        )
    }
}

/**
 * Stateless overload that only renders uiModel and reports each edit through its callbacks. It
 * keeps no state of its own, so the text in each field changes only when a new model is passed in.
 */
@Composable
private fun TeldaLioScreen(
    uiModel: TeldaLioUiModel,
    onPukChanged: (String) -> Unit,
    onPinChanged: (String) -> Unit,
    onRepeatPinChanged: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.spacingMedium())
            .fillMaxWidth(),
    ) {
        labelAtom(
            text = stringResource(Strings.LABEL_SIM_LOCKED_WARNING),
            style = LabelStyle.Headline,
        )

        labelAtom(
            text = stringResource(Strings.LABEL_CONTACT_YOUR_OPERATOR),
            style = LabelStyle.Body,
            modifier = Modifier.padding(top = Dimens.spacingMedium()),
        )

        labelAtom(
            text = stringResource(Strings.LABEL_ENTER_PUK_AND_NEW_PIN),
            style = LabelStyle.FieldLabel,
            modifier = Modifier.padding(top = Dimens.spacingSection()),
        )

        // The positional arguments are the value, the placeholder, the IME action, the keyboard
        // type and a tag string. The PUK field requests a numeric keyboard and a Next action key.
        GsmPasswordInputField(
            uiModel.puk,
            stringResource(Strings.INPUT_FIELD_PLACEHOLDER_PUK),
            ImeAction.Next,
            KeyboardType.Number,
            "txfPuk",
            modifier = Modifier
                .padding(top = Dimens.spacingLarge()),
            onValueChanged = onPukChanged,
        )

        labelAtom(
            text = stringResource(Strings.LABEL_CHOOSE_NEW_PIN),
            style = LabelStyle.FieldLabel,
            modifier = Modifier
                .padding(top = Dimens.spacingSection()),
        )

        // Both PIN fields use the same placeholder text. They differ only in their tag, their IME
        // action and the callback they report to, so txfPin1 and txfPin2 are what tell them apart.
        GsmPasswordInputField(
            uiModel.pin,
            stringResource(Strings.INPUT_FIELD_PLACEHOLDER_PIN),
            ImeAction.Next,
            KeyboardType.Number,
            "txfPin1",
            modifier = Modifier
                .padding(top = Dimens.spacingLarge()),
            onValueChanged = onPinChanged,
        )

        // ImeAction.Done is used only on this last field of the form; the two fields above it use
        // Next.
        GsmPasswordInputField(
            uiModel.repeatPin,
            stringResource(Strings.INPUT_FIELD_PLACEHOLDER_PIN),
            ImeAction.Done,
            KeyboardType.Number,
            "txfPin2",
            modifier = Modifier
                .padding(top = Dimens.spacingLarge()),
            onValueChanged = onRepeatPinChanged,
        )
    }
}

@Composable
private fun UnlockedStatusScreen() {
    // Unlike LoadingStatusScreen, this column has no top padding and does not scroll.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.spacingMedium()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IconAtom(
            iconRes = Drawables.DRAWABLES_LOGIN_SUCCESS,
            color = StateColor.FillHighlight,
            modifier = Modifier
                .width(Dimens.iconSize())
                .height(Dimens.iconSize()),
        )
        labelAtom(
            text = stringResource(Strings.LABEL_SIM_UNLOCKED),
            style = LabelStyle.Title,
            modifier = Modifier.padding(top = Dimens.spacingMedium()),
        )
    }
}
