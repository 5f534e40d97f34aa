/*
 * Shows the charger's current passcode and a link to change it. The screen reads the passcode from
 * the view model's state and shows it in a pill-shaped label. A tap on the link sends an action to
 * the view model and does not navigate. Navigation starts only when a
 * PasscodeEffect.OnChangePasscode event comes back from the view model. It then runs on a nav
 * controller local to this screen, whose host wraps the template screen.
 */
package app.bluetooth.passcode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.res.R
import app.compose.ui.FeatureTemplateScreen
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.unwrapState
import app.util.consumeViewEvents as consumeFilteredViewEvents
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.ui.textlink.TextLinkModel
import app.ui.textlink.TextLinkMolecule
import app.ui.textlink.TextLinkSize
import app.theme.Dimens
import app.theme.StateColor
import valvitec.ValviTecDestination
import valvitec.ValviTecNavHost
import feature.setblepin.navigation.navigateToSetNewChargerEvnoRel
import androidx.navigation.compose.rememberNavController

@Composable
fun ValviTecScreen(
    onNavigateBack: () -> Unit,
    onEvnoRelChanged: () -> Unit,
    viewModel: ValviTecViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so the label may lag until the
    // screen is visible again.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    // The remembered controller stays the same across recompositions; the event handler and
    // ValviTecNavHost must share this one instance for navigation to reach the host.
    val navController = rememberNavController()

    // Only events of type PasscodeEffect are handled here; other event types from the view model
    // are filtered out.
    viewModel.consumeFilteredViewEvents(PasscodeEffect::class) { event ->
        when (event) {
            PasscodeEffect.OnChangePasscode -> navController.navigateToSetNewChargerEvnoRel()
        }
    }

    // The trailing lambda is the start content of the nested host, and onEvnoRelChanged is handed
    // to the host rather than called here.
    ValviTecNavHost(navController, onEvnoRelChanged) {

        FeatureTemplateScreen(
            viewModel = viewModel,
            startDestinationParams = StartDestinationParams(
                destination = ValviTecDestination.route(),
                destinationArgs = ValviTecDestination.navArguments()
            ),
            topBarConfiguration = TopBarConfiguration(
                title = stringResource(R.string.bt_pin_settings_title)
            ),
            onNavigateBack = onNavigateBack,
            subtitle = stringResource(id = R.string.bt_pin_current),
        ) {
            // The click only forwards an action; the resulting navigation arrives later through
            // the event handler above.
            ValviTecScreenContent(
                passcodeValue = viewState.unwrapState().passcodeValue,
                onChangePasscode = { viewModel.handleAction(PasscodeAction.OnChangePasscode) },
            )
        }
    }
}

@Composable
private fun ValviTecScreenContent(
    passcodeValue: String,
    onChangePasscode: () -> Unit
) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(Dimens.spacing)
    ) {
        // Modifier order matters: the first padding acts as an outer margin, then the background
        // is drawn, and the second padding sits inside it. RoundedCornerShape(50) means 50 percent
        // corners, which gives a capsule.
        LabelAtom(
            text = passcodeValue,
            style = LabelStyle.Emphasized,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = Dimens.spacingLarge, bottom = Dimens.spacingExtraLarge)
                .background(StateColor.SurfaceSecondary.color, RoundedCornerShape(50))
                .padding(vertical = Dimens.spacing, horizontal = Dimens.spacingLarge),
            textAlign = TextAlign.Center
        )
        TextLinkMolecule(
            TextLinkModel.TextLinkStandAloneModel(
                message = stringResource(id = R.string.bt_pin_change_pin),
                action = onChangePasscode,
                size = TextLinkSize.Regular
            )
        )
    }
}
