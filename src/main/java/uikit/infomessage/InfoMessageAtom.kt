/*
 * Draws an info icon beside a text column with an optional title above a description, both in the
 * muted text color. The title row appears only when the model has a title. The description's top
 * padding switches so the text block starts with the same gap either way.
 */
package uikit.infomessage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.icon.IconAtom
import app.icon.IconResource
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle

@Composable
fun InfoMessageAtom(
    model: InfoMessageModel,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, and this end padding is added inside it, so the text
    // never reaches the trailing edge of the given bounds.
    Row(modifier = modifier.padding(end = Dimens.messageEndPadding())) {
        Column {
            // The icon is padded on three sides; its end padding is the gap between it and the
            // text column.
            IconAtom(
                IconResource.Info,
                StateColor.FillPrimaryMuted,
                Modifier
                    .padding(end = Dimens.iconPadding(), bottom = Dimens.iconPadding(), top = Dimens.iconPadding())
                    .size(Dimens.iconSize()),
            )
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Because title is a val, it is smart-cast to a non-null String for the label below.
            if (model.title != null) {
                Row {
                    LabelAtom(
                        modifier = Modifier.padding(top = Dimens.labelPadding()),
                        text = model.title,
                        style = LabelStyle.LabelStyleI,
                        color = StateColor.TextPrimaryMuted
                    )
                }
            }
            Row {
                // With a title shown, the title's own top padding already spaces the block, so the
                // description gets zero top padding; without one, it takes that padding itself.
                LabelAtom(
                    modifier = Modifier.padding(
                        top = if (model.title == null) Dimens.labelPadding() else 0.dp,
                        bottom = Dimens.labelPadding()
                    ),
                    text = model.description,
                    style = LabelStyle.LabelStyleJ,
                    color = StateColor.TextPrimaryMuted
                )
            }
        }

    }
}
