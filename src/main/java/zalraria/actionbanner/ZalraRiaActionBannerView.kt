/*
 * Draws an ActionBannerModel as a clickable card that shows and hides with the shared banner enter
 * and exit transitions as the model's isVisible flag changes. Inside, a row lays out the leading
 * graphic, a text column with the title and optional description, and a round action button at the
 * end. A tap anywhere on the card calls onClick, and the model alone decides what is drawn.
 */
package zalraria.actionbanner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.banner.bannerEnterTransition
import app.banner.bannerExitTransition
import app.icon.IconAtom
import app.theme.Dimens
import app.theme.StateColor
import app.ui.container.CardContainerAtom
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import resources.DrawableRes

@Composable
fun ZalraRiaActionBannerView(
    model: ActionBannerModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts hidden so the banner animates in once it becomes visible
    val state = remember { MutableTransitionState(false).apply { targetState = false } }
    // This runs on every recomposition, outside remember, so each new model moves the transition.
    // Because the state starts at false, a model that is already visible on first composition
    // still plays the enter animation.
    state.targetState = model.isVisible

    // The transition state is passed in place of a plain Boolean so the animation follows the
    // target set above. The caller's modifier goes on this animated wrapper, not on the card.
    AnimatedVisibility(
        visibleState = state,
        modifier = modifier,
        enter = bannerEnterTransition(),
        exit = bannerExitTransition()
    ) {
        // The whole card is the click target. The trailing button has no handler of its own, so it
        // only marks the action.
        CardContainerAtom(
            onClick = onClick
        ) {
            Row(
                modifier = Modifier.padding(10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Image draws the resource as it is, with no content description. Icon is drawn
                // through IconAtom and tinted with the highlight colour.
                when (model.drawable) {
                    is ActionBannerModel.Drawable.Image -> {
                        Image(
                            painter = painterResource(model.drawable.resource),
                            contentDescription = null,
                            modifier = Modifier
                        )
                    }
                    is ActionBannerModel.Drawable.Icon -> {
                        IconAtom(model.drawable.resource, StateColor.TextHighlight)
                    }
                }

                Spacer(modifier = Modifier.width(Dimens.horizontalSpacing()))
                // weight(1f) gives the text all the width left after the graphic, the two spacers
                // and the fixed-size button, so long text wraps rather than pushing the button out
                // of the row.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    horizontalAlignment = Alignment.Start,
                ) {
                    LabelAtom(
                        text = stringResource(model.title),
                        style = LabelStyle.Title
                    )

                    // A null description skips both the spacer and the label, so a banner with
                    // only a title has no extra gap under it.
                    model.description?.let { description ->
                        Spacer(modifier = Modifier.height(Dimens.verticalSpacing()))
                        LabelAtom(
                            text = stringResource(description),
                            style = LabelStyle.Description
                        )
                    }
                }

                Spacer(modifier = Modifier.width(Dimens.horizontalSpacing()))

                // A circle of actionButtonSize filled with the tertiary colour, with the action
                // icon centred in it.
                Box(
                    modifier = Modifier
                        .size(Dimens.actionButtonSize())
                        .background(StateColor.FillTertiary.color, shape = CircleShape)
                ) {
                    IconAtom(
                        iconRes = DrawableRes.bannerActionIcon,
                        color = StateColor.FillPrimary,
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
        }
    }
}
