/*
 * Shows a top banner that slides in and out, driven by the view model's state. TopBannerView
 * collects that state in a lifecycle-aware way and passes its fields to TopBannerContent.
 * TopBannerContent animates the banner towards the given visibility and shows the resolved title
 * and description resources, adding a percentage when progress is set.
 */
package topbanner

import androidx.compose.ui.draw.clipToBounds
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.banner.bannerEnterTransition
import app.banner.bannerExitTransition
import dialogs.Message
import dialogs.TopBannerMolecule

@Composable
internal fun TopBannerView(
    modifier: Modifier = Modifier,
    viewModel: TopBannerViewModel = hiltViewModel()
) {
    // Collection follows the lifecycle, so the state stops updating while the screen is not at
    // least started.
    val state by viewModel.viewState.collectAsStateWithLifecycle()
    TopBannerContent(state.isVisible, state.title, state.description, modifier, state.progress)
}

@Composable
fun TopBannerContent(
    visible: Boolean,
    title: Int,
    description: Int,
    modifier: Modifier = Modifier,
    progress: Int? = null,
) {
    // The state starts hidden, so a first visible value animates the banner in rather than showing
    // it at once. Because it is remembered, each recomposition only moves the target and leaves a
    // running animation in place.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = false } }
    visibleState.targetState = visible

    AnimatedVisibility(
        visibleState = visibleState,
        modifier = modifier.clipToBounds(),
        enter = bannerEnterTransition(),
        exit = bannerExitTransition()
    ) {
        // With a progress value the description is followed by the percentage
        val descriptionText = progress?.let {
            "${stringResource(description)} ${it}%"
        } ?: stringResource(description)

        TopBannerMolecule(
            Message.Timed(stringResource(title), descriptionText)
        )
    }
}
