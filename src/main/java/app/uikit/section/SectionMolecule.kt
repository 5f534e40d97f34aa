/*
 * Draws a full-width vertical section from a SectionMoleculeModel: icon, title, description, image
 * and then info message, always in that order. A zero resource id or a null message leaves that
 * part out, so a model built with all defaults draws an empty Column.
 */
package app.uikit.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.icon.IconAtom
import app.theme.Dimens
import app.theme.StateColor
import app.ui.extensions.annotatedStringResource
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import uikit.infomessage.InfoMessageAtom
import uikit.infomessage.InfoMessageModel

@Composable
fun SectionMolecule(model: SectionMoleculeModel, modifier: Modifier = Modifier) = Column(modifier = modifier.fillMaxWidth()) {
    // Icon, title and description are each followed by a medium spacer inside their own branch, so
    // the gap appears only when the part above it is shown.
    if (model.icon != 0) {
        IconAtom(iconRes = model.icon, color = StateColor.BackgroundPrimary)
        Spacer(modifier = Modifier.height(Dimens.spacingMedium))
    }

    if (model.title != 0) {
        LabelAtom(
            text = stringResource(model.title),
            style = LabelStyle.Title,
            color = StateColor.TextPrimary
        )
        Spacer(modifier = Modifier.height(Dimens.spacingMedium))
    }

    if (model.description != 0) {
        LabelAtom(
            text = annotatedStringResource(model.description),
            style = LabelStyle.Body,
            color = StateColor.TextPrimary
        )
        Spacer(modifier = Modifier.height(Dimens.spacingMedium))
    }

    if (model.image != 0) {
        // The image gets a small spacer of its own on top of any medium spacer left by the part
        // above, and its horizontal placement comes from imageAlignment.
        Spacer(modifier = Modifier.height(Dimens.spacingSmall))
        Image(
            painter = painterResource(model.image),
            modifier = Modifier.align(model.imageAlignment),
            contentDescription = null
        )
    }

    // No spacer comes before the info message, so it sits directly below whichever part was drawn
    // last.
    model.infoMessage?.let {
        InfoMessageAtom(InfoMessageModel(null, it))
    }
}
