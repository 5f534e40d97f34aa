/*
 * Renders the V2 automations warning as an animated top banner. Each state yields a visibility
 * flag through isVisible and its text and button through getConfig. The two are matched so that
 * only Hidden both hides the banner and has no content.
 */
package automation.warning

import androidx.compose.ui.draw.clipToBounds
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.banner.bannerEnterTransition
import app.banner.bannerExitTransition
import app.di5.ResourceIds
import dialogs.ButtonConfig
import dialogs.Message
import dialogs.TopBannerMolecule

@Composable
fun AutomationsWarningV2View(
    automationsWarningV2State: AutomationsWarningV2State,
    onRecoverAutomationsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keeps the last shown message so the banner still has content while it animates out
    var lastMessage by remember { mutableStateOf<Message?>(null) }
    val isVisible = automationsWarningV2State.isVisible()
    // getConfig returns null only for Hidden, so on a switch to Hidden the message falls back to
    // lastMessage while isVisible turns false and the banner animates out.
    val message = automationsWarningV2State.getConfig(onRecoverAutomationsClick).also {
        if (it != null) {
            lastMessage = it
        }
    } ?: lastMessage

    AnimatedVisibility(
        visible = isVisible,
        enter = bannerEnterTransition(),
        exit = bannerExitTransition(),
    ) {
        // message stays null only if no non-Hidden state has been seen yet, and then nothing is
        // drawn.
        if (message != null) {
            TopBannerMolecule(
                message = message,
                modifier = modifier.clipToBounds()
            )

        }
    }
}

/**
 * The recover button is clickable only for VisibleWithAction, and enabled per its flag.
 * StoppingCharge and RecoveringAutomations get the same button disabled, and Visible gets text
 * alone.
 */
@Composable
private fun AutomationsWarningV2State.getConfig(onRecoverAutomationsClick: () -> Unit): Message.Static? {
    return when (this) {
        AutomationsWarningV2State.Hidden -> null
        AutomationsWarningV2State.RecoveringAutomations -> Message.Static(stringResource(ResourceIds.automationsWarningRecoveringMessage), createDefaultConfig())
        AutomationsWarningV2State.StoppingCharge -> Message.Static(stringResource(ResourceIds.automationsWarningStoppingChargeMessage), createDefaultConfig())
        is AutomationsWarningV2State.VisibleWithAction -> Message.Static(
            stringResource(ResourceIds.automationsWarningRecoverMessage),
            ButtonConfig.Basic(
                ResourceIds.automationsWarningRecoverButton,
                onRecoverAutomationsClick,
                isRecoverActionEnabled
            )
        )
        AutomationsWarningV2State.Visible -> Message.Static(stringResource(ResourceIds.automationsWarningVisibleMessage))
    }
}

/**
 * Gives the in-progress states a recover button that is disabled and does nothing on click.
 */
private fun createDefaultConfig() = ButtonConfig.Basic(
    buttonTextId = ResourceIds.automationsWarningRecoverButton,
    onClick = { /* no-op */ },
    enabled = false
)

/**
 * Every state except Hidden shows the banner.
 */
private fun AutomationsWarningV2State.isVisible() = when (this) {
    AutomationsWarningV2State.Hidden -> false
    AutomationsWarningV2State.Visible,
    AutomationsWarningV2State.StoppingCharge,
    AutomationsWarningV2State.RecoveringAutomations,
    is AutomationsWarningV2State.VisibleWithAction -> true
}
