/*
 * Builds a one-row contextual message for the paired secondary state, taking its title and
 * description from string resources and rendering it with the default message type.
 */
package charger.bravalor.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.resources.R

@Composable
fun BravaLorSecondaryPairedCtxMsg(modifier: Modifier = Modifier) {
    val model = ContextualMessageModel(
        config = MessageConfig.OneRow(
            title = stringResource(R.string.scr179_content01),
            description = stringResource(R.string.scr179_content02)
        ),
        type = MessageType.Default
    )
    // The test tag is chained onto the caller's modifier, so any modifiers passed in are kept.
    ContextualMessageMolecule(
        model,
        modifier.testTag("ctxBravaLorSecondaryPaired")
    )
}
