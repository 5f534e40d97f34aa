/*
 * Shows one of two MID configuration messages, or nothing, depending on the view model's state.
 * The composable collects viewState and renders a horizontal communication-error message or a
 * vertical configuration-error message. Either button press becomes RetryAction for the view
 * model. Events coming back from the view model pass through handleEvent, which navigates to the
 * PelreFen route.
 */
package zalraria.jalberen

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.uikit.compose.contentSizeAnimationSpec
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.navigation2.Route
import app.resources.R
import app.util.consumeViewEvents

@Composable
fun MIDConfigurationErrorView(
    navController: NavController,
    modifier: Modifier = Modifier,
    viewModel: MidConfigurationErrorViewModel = hiltViewModel()
) {

    // Collection is lifecycle-aware, so state stops being gathered while the host is below
    // STARTED.
    val state = viewModel.viewState.collectAsStateWithLifecycle()
    // Events arrive as MidConfigurationSettingsAction. Navigation happens only when the view model
    // emits one, never directly from the buttons.
    viewModel.consumeViewEvents { event -> handleEvent(navController, event) }

    // The Box uses a fresh Modifier, so the caller's modifier lands on the message wrapper
    // instead. animateContentSize animates the size change when a message appears or disappears.
    Box(modifier = Modifier.animateContentSize(contentSizeAnimationSpec())) {
        when (state.value) {
            // The hidden state renders nothing and leaves the Box empty.
            ViewState.HiddenState -> {}
            ViewState.ConfigurationErrorState -> {
                ConfigurationErrorView(modifier) { viewModel.handleAction(MidConfigurationErrorAction.RetryAction) }
            }

            ViewState.CommunicationErrorState -> {
                CommunicationErrorView(modifier) { viewModel.handleAction(MidConfigurationErrorAction.RetryAction) }
            }
        }
    }
}

@Composable
private fun CommunicationErrorView(modifier: Modifier = Modifier, onRetry: () -> Unit) {
    Box(modifier = modifier) {
        // Horizontal layout with only a description plus a retry button. The test tag lets UI
        // tests find this message.
        ContextualMessageMolecule(
            model = ContextualMessageModel(
                config = MessageConfig.HorizontalConfig(
                    description = stringResource(R.string.mid_configuration_communication_error_subtitle),
                    mode = MessageConfig.HorizontalConfig.Action.Button(
                        actionText = stringResource(R.string.retry),
                        action = onRetry,
                    ),
                ),
                type = MessageType.Default.instance,
            ),
            modifier = Modifier
                .testTag("ctxMidCommunicationError")
                .fillMaxWidth()
        )
    }
}

@Composable
private fun ConfigurationErrorView(modifier: Modifier = Modifier, onRetry: () -> Unit) {
    Box(modifier = modifier) {
        // Vertical layout with a title, a description and one button. Pressing the button still
        // sends RetryAction, just like the communication-error retry.
        ContextualMessageMolecule(
            model = ContextualMessageModel(
                config = MessageConfig.VerticalConfig(
                    title = stringResource(R.string.mid_configuration_issue_label),
                    description = stringResource(R.string.mid_configuration_issue_description),
                    mode = MessageConfig.VerticalConfig.VerticalMode.OneButton(
                        actionText = stringResource(R.string.mid_configuration_issue_button),
                        action = onRetry
                    ),
                ),
                type = MessageType.Default.instance,
            ),
            modifier = Modifier
                .testTag("ctxMidConfigurationError")
                .fillMaxWidth()
        )
    }
}

private fun handleEvent(navController: NavController, event: MidConfigurationSettingsAction) {
    // Only one event type exists, so this when covers every case.
    when (event) {
        MidConfigurationSettingsAction.OpenMidConfigurationSettings -> {
            navController.navigate(Route.PelreFen.instance.route)
        }
    }
}
