/*
 * Renders an information screen as one vertical Column, top to bottom: title, a fixed large gap,
 * header image, callout annotation, a list of sections, and a full-width primary button.
 * InfoListOrganism only fixes this order. Each private helper decides for itself whether to draw
 * anything. A helper skips its part when given an empty string, a zero resource id or an empty
 * list, which are the defaults of InfoListOrganismModel. A partially filled model therefore shows
 * only the parts that were set.
 */
package app.ui.infolist

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.theme.Dimens
import app.theme.StateColor
import com.google.common.collect.ImmutableList
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle.LabelStyleM
import app.uikit.section.SectionMolecule
import app.uikit.section.SectionMoleculeModel
import app.ui.molecules.CallOutMolecule
import app.ui.extensions.annotatedStringResource

@Composable
fun InfoListOrganism(
    model: InfoListOrganismModel,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        drawTitle(model.title)
        // This spacer sits outside drawTitle's check, so it is drawn even when the title is empty,
        // leaving a large gap at the top.
        Spacer(modifier = Modifier.height(Dimens.spacingLarge))
        drawHeaderImage(model.headerImage)
        drawAnnotation(model.annotationTitle, model.annotationDescription)
        drawContent(model.content)
        drawAction(model.actionDescription, model.onActionClicked)
    }
}

@Composable
private fun drawAnnotation(title: String, descriptionRes: Int) {
    // The callout appears when either the title is non-empty or the description resource id is
    // non-zero, so either part alone is enough to show it.
    if (title.isNotEmpty() || descriptionRes != 0) {
        CallOutMolecule(
            title,
            annotatedStringResource(descriptionRes),
            modifier = Modifier.testTag("containerAnnotation")
        )
    }
}

@Composable
private fun drawTitle(title: String) {
    if (title.isNotEmpty()) {
        LabelAtom(
            title,
            style = LabelStyleM,
            modifier = Modifier.testTag("lblTitle"),
            color = StateColor.TextPrimary,
        )
    }
}

@Composable
private fun drawAction(title: String, onClick: () -> Unit) {
    // An empty title hides the button entirely, so onClick can never fire in that case, whatever
    // callback the model holds.
    if (title.isNotEmpty()) {
        ButtonMolecule(
            model = ButtonModel(
                text = title,
                style = ButtonStyle.Primary,
                onClick = onClick,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.spacingMedium)
                .testTag("btnAction")
        )
    }
}

@Composable
private fun drawContent(content: ImmutableList<SectionMoleculeModel>) {
    // An empty list draws nothing at all, not even the inner Column.
    if (content.isNotEmpty()) {
        Column {
            content.forEach {
                // Each section gets medium horizontal padding plus its own top padding from
                // sectionTopPadding, so the gap above each section is set per model rather than
                // here.
                SectionMolecule(
                    model = it,
                    modifier = Modifier.padding(
                        start = Dimens.spacingMedium,
                        end = Dimens.spacingMedium,
                        top = it.sectionTopPadding,
                    )
                )
            }
        }
    }
}

/**
 * With a null content description, accessibility services treat the image as decorative.
 */
@Composable
fun drawHeaderImage(@DrawableRes headerImage: Int, modifier: Modifier = Modifier) {
    // Zero means no image. The trailing spacer sits inside this check, so a missing image leaves
    // no extra gap.
    if (headerImage != 0) {
        Image(
            painter = painterResource(id = headerImage),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(Dimens.cornerRadius))
        )
        Spacer(modifier = Modifier.height(Dimens.spacingLarge))
    }
}
