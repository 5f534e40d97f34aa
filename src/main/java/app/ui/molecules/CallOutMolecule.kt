/*
 * Draws a full-width rounded card on the secondary surface color with up to four stacked text
 * labels: title, description, subtitle and footer. Each label appears only when its value is
 * neither null nor empty, so an empty string hides that part just as null does. Gaps between
 * labels use the small and medium spacings, and a small spacer always sits at the top and the
 * bottom.
 */
package app.ui.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle

@Composable
fun CallOutMolecule(
    title: String?,
    description: AnnotatedString?,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    footer: String? = null
) {

    // Null and empty are folded into null here, so the later null checks cover both cases.
    val validTitle = title?.takeIf { it.isNotEmpty() }
    val validDescription = description?.takeIf { it.isNotEmpty() }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(StateColor.SurfaceSecondary.color, RoundedCornerShape(Dimens.cornerRadius)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Spacer(modifier = Modifier.height(Dimens.spacingS))

        // The title's medium bottom padding separates it from whatever comes next, even when no
        // description is shown.
        if (validTitle != null) {
            LabelAtom(
                text = validTitle,
                style = LabelStyle.LabelStyleO,
                color = StateColor.TextPrimary,
                modifier = Modifier.padding(start = Dimens.spacingS, end = Dimens.spacingS, bottom = Dimens.spacingM)
            )
        }
        if (validDescription != null) {
            LabelAtom(
                text = validDescription,
                style = LabelStyle.LabelStyleB,
                color = StateColor.TextPrimary,
                modifier = Modifier.padding(horizontal = Dimens.spacingS)
            )
        }
        // Subtitle and footer each add their own spacer before the label, so an absent one leaves
        // no gap; for example, with only a description the card is small gap, description, small
        // gap.
        subtitle?.takeIf { it.isNotEmpty() }?.let {
            Spacer(modifier = Modifier.height(Dimens.spacingS))
            LabelAtom(
                text = it,
                style = LabelStyle.LabelStyleJ,
                color = StateColor.TextPrimary,
                modifier = Modifier.padding(horizontal = Dimens.spacingS)
            )
        }

        footer?.takeIf { it.isNotEmpty() }?.let {
            Spacer(modifier = Modifier.height(Dimens.spacingM))
            LabelAtom(
                text = it,
                style = LabelStyle.LabelStyleB,
                color = StateColor.TextPrimary,
                modifier = Modifier.padding(horizontal = Dimens.spacingS)
            )
        }

        Spacer(modifier = Modifier.height(Dimens.spacingS))
    }
}
