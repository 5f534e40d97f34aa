/*
 * Shows a dismissible V2H action card whose content follows a view model's state. The entry
 * composable connects to the view model: it sends a resume action each time the screen resumes,
 * turns one-shot effects into navigation, and collects state with lifecycle awareness. It then
 * passes state and the action handler to a stateless card. That card animates in or out depending
 * on whether the state is Hidden, and a helper turns each visible state into a card model.
 */
package zalraria.v2h.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.actioncard.ActionCardMolecule as ActionCard
import app.actioncard.ActionCardModel
import app.actioncard.ActionStyle
import app.banner.bannerEnterTransition
import app.banner.bannerExitTransition
import app.designsystem.R as DesignSystemR
import app.navigation2.LocalNavController
import app.navigation2.Route
import app.resources.R
import app.util.ComposeOnResume
import app.util.consumeViewEvents

@Composable
internal fun V2HActionCardView(
    modifier: Modifier = Modifier,
    viewModel: V2HActionCardViewModel = hiltViewModel(),
) {
    val navController = LocalNavController.current
    // Fires on every resume, not just the first, so the view model is told each time the screen
    // comes back.
    ComposeOnResume {
        viewModel.handleAction(V2HActionCardViewAction.OnResume)
    }

    // Each effect maps to exactly one route, and the when covers the sealed ViewEffect, so a new
    // effect subtype needs a branch here.
    viewModel.consumeViewEvents { event ->
        when (event) {
            ViewEffect.OpenV2HConfig -> navController.navigate(Route.V2HConfig.route)
            ViewEffect.OpenNonBidiCarsMoreInfo -> navController.navigate(Route.V2HInfo.route)
        }
    }

    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    V2HActionCard(
        viewState = viewState,
        onViewAction = viewModel::handleAction,
        modifier = modifier,
    )
}

@Composable
private fun V2HActionCard(
    viewState: V2HViewState,
    onViewAction: (V2HActionCardViewAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The card is visible for every state except Hidden, with the shared banner transitions used
    // for entering and leaving.
    AnimatedVisibility(
        visible = viewState !is V2HViewState.Hidden,
        enter = bannerEnterTransition(),
        exit = bannerExitTransition(),
    ) {
        // A null model, returned only for Hidden, renders nothing, and dismissing either card
        // sends the same close action.
        provideActionCardModel(viewState = viewState, onViewAction = onViewAction)?.let { model ->
            ActionCard(
                model = model,
                modifier = modifier.testTag("acV2HDisabled"),
                onDismiss = { onViewAction(V2HActionCardViewAction.OnCloseClicked) },
            )
        }
    }
}

/**
 * This must be composable because stringResource reads resources during composition. Both cards
 * share the icon and are dismissible, but Enable uses a text link and CalroDex a full button.
 */
@Composable
private fun provideActionCardModel(
    viewState: V2HViewState,
    onViewAction: (V2HActionCardViewAction) -> Unit,
): ActionCardModel? = when (viewState) {
    V2HViewState.Hidden -> null
    V2HViewState.EnableV2H -> ActionCardModel(
        title = stringResource(R.string.v2h_enable_title),
        description = stringResource(R.string.v2h_enable_message),
        buttonText = stringResource(R.string.v2h_enable_action),
        buttonAction = { onViewAction(V2HActionCardViewAction.OnEnableV2HClicked) },
        image = DesignSystemR.drawable.ic_v2h,
        dismissible = true,
        buttonType = ActionStyle.TEXT_LINK,
    )

    V2HViewState.CalroDex -> ActionCardModel(
        title = stringResource(R.string.v2h_non_bidi_car_title),
        description = stringResource(R.string.v2h_non_bidi_car_message),
        buttonText = stringResource(R.string.more_info),
        buttonAction = { onViewAction(V2HActionCardViewAction.OnNonBidiCarsMoreInfoClicked) },
        image = DesignSystemR.drawable.ic_v2h,
        dismissible = true,
        buttonType = ActionStyle.BUTTON,
    )
}
