/*
 * Renders a top-bar icon button from a TopBarButtonModel and fades it in and out with the model's
 * visibility flag. While visible, a loading spinner takes priority over any content. Otherwise the
 * content model chooses between a static tinted icon and a Lottie animation loaded from a raw
 * resource, and either one can be wrapped with a badge. The animated path keys its composition on
 * the animation resource id, so a changed id reloads it. The click callback is passed straight
 * down to the IconButton of whichever variant is shown.
 */
package app.uikit.topbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.compose.TestTag
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import uikit.loading.LoadingAtom

@Composable
fun TopBarButtonAtom(
    state: TopBarButtonModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = ::emptyAction,
    ) {
    // When isVisible turns false, the whole column, spinner or button alike, fades out and leaves
    // composition.
    AnimatedVisibility(
        visible = state.isVisible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Bottom,
        ) {
            when {
                // Loading is checked first, so a model with isLoading true and non-null content
                // shows only the spinner.
                state.isLoading -> LoadingAtom(
                    modifier = Modifier
                        .padding(Dimens.IconSize)
                        .testTag("icnTopBarLoading"),
                    color = StateColor.FillPrimary,
                )

                // A null animation id selects the static image and any other id selects the Lottie
                // variant, where the test tag is placed on the animation rather than on the
                // button.
                state.content != null -> when (state.content.animation) {
                    null -> TopBarMenuButtonImage(
                        content = state.content,
                        onClick = onClick,
                    )

                    else -> TopBarMenuButtonAnimation(
                        animation = state.content.animation,
                        state.content,
                        onClick,
                    )
                }

                else -> Unit
            }
        }
    }
}

@Composable
private fun TopBarMenuButtonAnimation(
    animation: Int,
    content: TopBarButtonContentModel,
    onClick: () -> Unit,
) {
    // Tracks the last animation id seen; it is overwritten during composition, so the key below
    // always reads the current id.
    val animationState = remember { mutableStateOf(animation) }
    if (animationState.value != animation) {
        animationState.value = animation
    }
    // A new animation resource restarts the composition lookup from scratch.
    key(animationState.value) {
        // The composition is parsed from the raw resource and stays null until loading finishes,
        // which AnimatedIconButton and Animation both accept.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animation))
        AnimatedIconButton(
            onClick = onClick,
            composition = composition,
            content = content,
        )
    }
}

@Composable
private fun AnimatedIconButton(
    onClick: () -> Unit,
    composition: LottieComposition?,
    content: TopBarButtonContentModel,
) {
    IconButton(onClick = onClick) {
        // The badge wraps only the animation, not the IconButton itself.
        if (content.hasBadge) {
            BadgedBox(badge = { IconBadge() }) {
                Animation(composition, content.testTag)
            }
        } else {
            Animation(composition, content.testTag)
        }
    }
}

@Composable
private fun Animation(
    composition: LottieComposition?,
    testTag: TestTag,
) {
    LottieAnimation(
        composition = composition,
        modifier = Modifier
            .size(Dimens.AnimationSize)
            .testTag(testTag.value),
    )
}

@Composable
private fun TopBarMenuButtonImage(
    content: TopBarButtonContentModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.testTag(content.testTag.value),
    ) {
        if (content.hasBadge) {
            BadgedBox(badge = { IconBadge() }) {
                Icon(
                    painter = painterResource(content.image),
                    contentDescription = null,
                    tint = StateColor.FillPrimary.color,
                )
            }
        } else {
            Icon(
                painter = painterResource(content.image),
                contentDescription = null,
                tint = StateColor.FillPrimary.color,
            )
        }
    }
}

@Composable
internal fun IconBadge() {
    // Shared by both variants, this is a badge with no content at a fixed size.
    Badge(
        modifier = Modifier.size(Dimens.BadgeSize),
        contentColor = StateColor.BadgeContent.color,
    )
}

/**
 * Default click handler that does nothing, used when the caller passes no onClick.
 */
private fun emptyAction() {}
