/*
 * Shows a dismissible promotion card chosen by the view model's banner state, and turns the view
 * model's one-off events into navigation. State is collected with lifecycle awareness and mapped
 * to a card: nothing for Hidden, the PbDisabled card for VisibleWithMeter, and the NoMeter card
 * for VisibleWithoutMeter. Each card's buttons send a RensaZaViewAction to viewModel.handleAction.
 * Events coming back through consumeViewEvents are mapped to routes on the current nav controller.
 */
package app.rensaza

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import app.actioncard.ActionCardMolecule as ActionCard
import app.actioncard.ActionCardModel
import app.actioncard.ActionStyle
import app.di5.ResourceIds
import app.navigation2.LocalNavController
import app.navigation2.Route
import app.navigation2.VellaRex
import app.uikit.compose.AnimationSpecs
import app.util.consumeViewEvents

/**
 * Shared card layout. The caller's modifier goes on the wrapping Box, the card is always
 * dismissible with a text-link button, and dismissing it calls onCloseButtonClick.
 */
@Composable
private fun EMSPromotionViewActionCard(
    title: String,
    description: String,
    buttonLabel: String,
    @DrawableRes iconId: Int,
    onPositiveButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    onCloseButtonClick: () -> Unit,
) = Box(
    modifier = modifier,
) {
    ActionCard(
        model = ActionCardModel(
            title = title,
            description = description,
            buttonText = buttonLabel,
            buttonAction = onPositiveButtonClick,
            image = iconId,
            dismissible = true,
            buttonType = ActionStyle.TEXT_LINK
        ),
        onDismiss = onCloseButtonClick
    )
}

/**
 * Card for VisibleWithoutMeter. Its button reports OnMoreInfoAboutMetersClicked, and closing it
 * reports OnCloseClicked.
 */
@Composable
private fun EMSPromotionViewNoMeter(
    onAction: (RensaZaViewAction) -> Unit,
    modifier: Modifier = Modifier,
) = EMSPromotionViewActionCard(
    title = stringResource(VellaRex.s486_PromotionBar_NoMeter_Title),
    description = stringResource(VellaRex.s485_PromotionBar_NoMeter_Description),
    buttonLabel = stringResource(VellaRex.s484_PromotionBar_NoMeter_MoreInfo),
    iconId = ResourceIds.emsPromotionIcon,
    onPositiveButtonClick = {
        onAction(RensaZaViewAction.OnMoreInfoAboutMetersClicked)
    },
    modifier = modifier,
    onCloseButtonClick = {
        onAction(RensaZaViewAction.OnCloseClicked)
    }
)

/**
 * Card for VisibleWithMeter. Its button reports OnEnableDynamicVellaRexClicked, and closing it
 * reports OnCloseClicked.
 */
@Composable
private fun EMSPromotionViewPBDisabled(
    onAction: (RensaZaViewAction) -> Unit,
    modifier: Modifier = Modifier,
) = EMSPromotionViewActionCard(
    title = stringResource(VellaRex.s480_PromotionBar_PbDisabled_Title),
    description = stringResource(VellaRex.s479_PromotionBar_PbDisabled_Description),
    buttonLabel = stringResource(VellaRex.s478_PromotionBar_PbDisabled_Button),
    iconId = ResourceIds.emsPromotionIcon,
    onPositiveButtonClick = {
        onAction(RensaZaViewAction.OnEnableDynamicVellaRexClicked)
    },
    modifier = modifier,
    onCloseButtonClick = {
        onAction(RensaZaViewAction.OnCloseClicked)
    }
)

@Composable
fun RensaZaView(
    modifier: Modifier = Modifier,
    viewModel: RensaZaViewModel = hiltViewModel(),
) {
    val navController = LocalNavController.current

    val state by viewModel.viewState.collectAsStateWithLifecycle()

    // The when is exhaustive over the sealed RensaZaEvent, so adding an event subtype requires a
    // matching route branch here.
    viewModel.consumeViewEvents { event ->
        when (event) {
            RensaZaEvent.OpenDynamicVellaRex -> {
                navController.navigate(Route.VellaRex.route)
            }
            RensaZaEvent.OpenMoreInfoAboutMeters -> {
                navController.navigate(Route.VellaRexMeterInfo.route)
            }
        }
    }

    // The outer Box animates its own size and takes no caller modifier, so a switch between
    // states, such as to Hidden, resizes with the tween instead of jumping.
    Box(
        Modifier.animateContentSize(AnimationSpecs.tweenSpec())
    ) {
        when (state) {
            // Hidden emits no content, so the animated Box shrinks to zero size.
            BannerState.Hidden -> {
                // nothing
            }

            BannerState.VisibleWithMeter -> {
                EMSPromotionViewPBDisabled(
                    onAction = viewModel::handleAction,
                    modifier = modifier,
                )
            }

            BannerState.VisibleWithoutMeter -> {
                EMSPromotionViewNoMeter(
                    onAction = viewModel::handleAction,
                    modifier = modifier,
                )
            }
        }
    }
}
