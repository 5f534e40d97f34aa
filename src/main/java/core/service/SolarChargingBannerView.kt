/*
 * Shows a dismissible solar charging card while the view model's state is Visible, and nothing
 * while it is Hidden. Taps on the card's button or dismiss control become
 * SolarChargingBannerViewAction values passed to the view model's handleAction.
 * SolarChargingBannerView consumes the view model's effects and navigates to EvmeRo on
 * OpenSolarCharging. SolarChargingBanner itself holds no state and only renders the card and
 * forwards actions.
 */
package core.service

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.actioncard.ActionCardMolecule as ActionCard
import app.actioncard.ActionCardModel
import app.actioncard.ActionStyle
import app.util5.doNothing
import app.drawables.DrawableRes
import app.di5.ResourceIds
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.compose.tweenSpec
import app.util.consumeViewEvents
import evmero.navigation.navigateToEvmeRo

@Composable
internal fun SolarChargingBanner(
    onViewAction: (SolarChargingBannerViewAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.padding(Dimens.padding),
        contentAlignment = Alignment.Center
    ) {
        // Both the button and the dismiss control only forward an action. The card never hides
        // itself: visibility comes from the state collected in SolarChargingBannerView.
        ActionCard(
            model = ActionCardModel(
                title = stringResource(ResourceIds.solar_charging_banner_title),
                buttonText = stringResource(ResourceIds.solar_charging_banner_action),
                description = stringResource(ResourceIds.solar_charging_banner_description),
                image = DrawableRes.solar_charging_banner_image,
                buttonAction = { onViewAction(SolarChargingBannerViewAction.OnEnableSolarChargingClicked) },
                dismissible = true,
                backgroundColor = StateColor.BackgroundSecondary,
                titleTextColor = StateColor.TextPrimary,
                buttonType = ActionStyle.BUTTON
            ),
            onDismiss = {
                onViewAction(SolarChargingBannerViewAction.OnCloseClicked)
            }
        )
    }
}

@Composable
internal fun SolarChargingBannerView(
    navController: NavController,
    modifier: Modifier = Modifier,
    viewModel: SolarChargingBannerViewModel = hiltViewModel(),
) {
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    // OpenSolarCharging is the only subclass of the sealed event type, so the when needs just this
    // branch. Adding a new event makes a new branch necessary here.
    viewModel.consumeViewEvents { event ->
        when (event) {
            SolarChargingBannerEvent.OpenSolarCharging -> navController.navigateToEvmeRo()
        }
    }
    // This Box animates its size, so switching between Hidden and Visible resizes smoothly. The
    // caller's modifier goes to the banner, not to this Box.
    Box(
        modifier = Modifier.animateContentSize(tweenSpec()),
        contentAlignment = Alignment.Center
    ) {
        when (viewState) {
            SolarChargingBannerState.Hidden -> doNothing()
            SolarChargingBannerState.Visible -> {
                SolarChargingBanner(
                    onViewAction = viewModel::handleAction,
                    modifier = modifier
                )
            }
        }
    }
}
