/*
 * Draws an InfoCardModel in Compose. For a Message, it shows the icon in the muted fill colour,
 * with a column beside it holding the optional title in label style H above the text in style J.
 */
package app.molecule.infocard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.icon.IconAtom
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle

/**
 * A card on the secondary surface with the content's icon beside its title and text.
 */
@Composable
fun InfoCardMolecule(
    model: InfoCardModel,
    modifier: Modifier = Modifier,
) {
    // The whole layout sits in the Message branch, so another InfoCardContent kind would need its
    // own layout here.
    when (val content = model.content) {
        is InfoCardContent.Message -> Row(
            modifier = modifier
                .fillMaxWidth()
                .background(StateColor.SurfaceSecondary.color, RoundedCornerShape(Dimens.cornerRadius))
                .padding(Dimens.spacingMedium),
        ) {
            IconAtom(iconRes = content.icon, color = StateColor.FillPrimaryMuted)
            // Uses a fresh Modifier, not the caller's; its start padding puts small spacing
            // between the icon and the labels.
            Column(modifier = Modifier.padding(start = Dimens.spacingSmall)) {
                // With a null title, no label is drawn and the text moves to the top.
                content.title?.let { LabelAtom(text = it, style = LabelStyle.LabelStyleH) }
                LabelAtom(text = content.text, style = LabelStyle.LabelStyleJ)
            }
        }
    }
}
