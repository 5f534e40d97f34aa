/*
 * Builds a one-row contextual message for the unpaired secondary state from two string resources
 * and renders it with the primary message type, where the paired variant uses the default type.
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
fun BravaLorSecondaryUnpairedCtxMsg(modifier: Modifier = Modifier) {
    val model = ContextualMessageModel(
        config = MessageConfig.OneRow(
            title = stringResource(R.string.scr180_content01),
            description = stringResource(R.string.scr180_content02)
        ),
        type = MessageType.Primary
    )
    // The caller's modifier is kept and gets the tag that tests use to find this message.
    ContextualMessageMolecule(
        model,
        modifier.testTag("ctxBravaLorSecondaryUnpaired")
    )
}
