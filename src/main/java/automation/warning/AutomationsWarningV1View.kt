/*
 * Shows a top banner with one fixed automations warning text, animating it in and out with the
 * shared banner transitions whenever the V1 state switches between Hidden and Visible.
 */
package automation.warning

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.banner.bannerEnterTransition
import app.banner.bannerExitTransition
import app.di5.ResourceIds
import dialogs.Message
import dialogs.TopBannerMolecule

@Composable
fun AutomationsWarningV1View(
    automationsWarningV1State: AutomationsWarningV1State,
    modifier: Modifier = Modifier
) {
    val bannerIsVisible = automationsWarningV1State is AutomationsWarningV1State.Visible

    AnimatedVisibility(
        visible = bannerIsVisible,
        enter = bannerEnterTransition(),
        exit = bannerExitTransition(),
    ) {
        // The caller's modifier goes on the banner inside AnimatedVisibility, not on the animated
        // container.
        TopBannerMolecule(
            message = Message.Static(text = stringResource(ResourceIds.automationsWarningMessage)),
            modifier = modifier
        )
    }
}
