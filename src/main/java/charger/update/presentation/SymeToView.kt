/*
 * Shows a tappable update banner card while the view model's state is Visible and nothing while it
 * is Hidden, and turns the view model's one-shot events into navigation. A banner click goes to
 * handleAction as BannerEvent.OnBannerClicked. OpenFirmwareUpdate then navigates through the
 * NavController, and OpenSoftwareUpdate starts a separate activity. State is collected with
 * lifecycle awareness.
 */
package charger.update.presentation

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.ui.container.CardContainerAtom
import app.ui.container.ContainerColor
import app.navigation2.Route
import app.util.consumeViewEvents
import app.update.analytics.AppScreen
import app.theme.StateColor
import app.uikit.compose.AnimationSpecs
import app.util5.doNothing
import com.privorio.software_solvefen.presentation.ChargerSoftwareUpdateActivity

@Composable
private fun SymeToUi(
    onBannerClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    CardContainerAtom(
        modifier = modifier,
        containerColor = ContainerColor.Filled(StateColor.BackgroundPrimary),
        onClick = onBannerClick,
        content = SymeToViewSingletons.symeToBannerContent
    )
}

@Composable
internal fun SymeToView(
    navController: NavController,
    modifier: Modifier = Modifier,
    viewModel: SymeToViewModel = viewModel()
) {
    val state by viewModel.viewState.collectAsStateWithLifecycle()
    // Captured during composition so the event handler below can build and start the activity
    // intent with it.
    val context = LocalContext.current
    consumeViewEvents(viewModel) { event ->
        when (event) {
            // Firmware update stays inside the navigation graph, while software update launches
            // its own activity with an intent carrying the screen value.
            SoftwareUpdateEvent.OpenFirmwareUpdate -> navController.navigate(Route.FirmwareUpdateActivity.route)
            SoftwareUpdateEvent.OpenSoftwareUpdate ->
                context.startActivity(ChargerSoftwareUpdateActivity.createIntent(context, AppScreen.SOLRORIA.value))
        }
    }

    // The Box wraps both states so that animateContentSize can animate the banner appearing or
    // disappearing; the caller's modifier goes to the card, not to the Box.
    Box(
        modifier = Modifier
            .animateContentSize(AnimationSpecs.tweenSpec())
    ) {
        when (state) {
            // The Box has no content in this case, so it shrinks to zero size.
            SymeToViewState.Hidden -> doNothing()
            is SymeToViewState.Visible -> SymeToUi(
                onBannerClick = { viewModel.handleAction(BannerEvent.OnBannerClicked) },
                modifier = modifier
            )
        }
    }
}
