/*
 * Shows the security warning as an accent message card with a single dismiss button, animated in
 * and out. SecurityWarningView ties the view model to the screen lifecycle, reads its state stream
 * and passes plain values to SecurityWarningContent. Pressing the button sends Dismiss back to the
 * view model through handleAction. Whether the card shows depends only on the state's isVisible
 * flag.
 */
package charger.securitywarning

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.animateContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.testTag
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dorvolio.observeLifecycle
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.ContextualMessageModel
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.di5.ResourceIds
import app.uikit.compose.AnimationSpecs

@Composable
fun SecurityWarningView(
    modifier: Modifier = Modifier,
    viewModel: SecurityWarningViewModel = hiltViewModel()
) {
    viewModel.observeLifecycle(
        LocalLifecycleOwner.current.lifecycle
    )
    // Collection pauses while the lifecycle is below STARTED. State emitted in the background is
    // picked up as the latest value on return.
    val uiState by viewModel.viewState.collectAsStateWithLifecycle()
    SecurityWarningContent(
        visible = uiState.isVisible,
        title = uiState.title,
        description = uiState.description,
        day = uiState.date.day,
        time = uiState.date.time,
        modifier = modifier,
        onDismiss = { viewModel.dismiss() }
    )
}

private fun SecurityWarningViewModel.dismiss() {
    handleAction(SecurityWarningEvent.Dismiss)
}

@Composable
private fun SecurityWarningContent(
    visible: Boolean,
    @StringRes title: Int,
    @StringRes description: Int,
    day: String,
    time: String,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) {
    // For day "12/03" and time "14:05", this yields "12/03 <separator text> 14:05". The result is
    // placed on its own line under the description.
    val date = "$day ${stringResource(ResourceIds.dateTimeSeparator)} $time"
    // The state starts at false and is then given the real target. As a result, a warning that is
    // already visible still plays its enter animation on first composition. Because remember keeps
    // this state across recompositions, later changes to visible animate from the current
    // position.
    val transitionState = remember { MutableTransitionState(false) }
    transitionState.targetState = visible
    AnimatedVisibility(
        visibleState = transitionState,
        enter = enterTransition(),
        exit = exitTransition()
    ) {
        ContextualMessageMolecule(
            ContextualMessageModel(
                config = MessageConfig.VerticalConfig(
                    title = stringResource(
                        title
                    ),
                    description = "${stringResource(description)}\n$date",
                    mode = MessageConfig.VerticalConfig.VerticalMode.OneButton(
                        actionText = stringResource(
                            ResourceIds.dismissButton
                        ),
                        action = onDismiss
                    )
                ),
                type = MessageType.Accent

            ),
            modifier = modifier
                .animateContentSize(animationSpec = AnimationSpecs.tweenSpec())
                .testTag("cmSecurityWarning")
        )
    }
}
