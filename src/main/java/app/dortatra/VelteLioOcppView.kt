/*
 * Draws the OCPP status block. A full-width divider comes first. Below it, a centred row holds a
 * badge label and the model's title side by side, with the model's description in small muted text
 * underneath. The badge's fill and border colours come from the model, and the test tags let UI
 * tests find each label.
 */
package app.dortatra

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.dorvolio.VelteLioOcppUiModel
import app.resources.R
import app.theme.Dimens
import app.theme.StateColor.StrokeSecondary
import app.theme.StateColor.TextPrimaryMuted
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle

@Composable
public fun VelteLioOcppView(
  model: VelteLioOcppUiModel,
  modifier: Modifier = Modifier
) {
  // Resolved once for the divider only; the badge border uses the model's own border colour
  // instead.
  val border = StrokeSecondary.getColor()
  Column(modifier = modifier) {
    HorizontalDivider(modifier = Modifier.padding(bottom = Dimens.sectionPadding),
        thickness = Dimens.strokeWidth, color = border)
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.sectionPadding),
        horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically)
        {
      Column {
        Row(modifier = Modifier.fillMaxWidth()) {
          // One shape is shared by the background and the border, so the fill and outline corners
          // match.
          val shape = RoundedCornerShape(Dimens.cornerRadius)
          // Modifier order matters: background and border come before padding, so the padding lies
          // inside the coloured badge.
          LabelAtom(stringResource(R.string.ocpp_label), style = LabelStyle.Badge, modifier =
              Modifier.background(model.backgroundColor.getColor(), shape).border(width =
              Dimens.strokeWidth, color = model.borderColor.getColor(), shape = shape).padding(
              horizontal = Dimens.itemSpacing, vertical = Dimens.innerPadding).testTag("lblOcpp"))
          // The title and description are string resource ids held by the model and resolved here
          // at composition.
          LabelAtom(stringResource(model.title), style = LabelStyle.TitleLight, modifier =
              Modifier.padding(start = Dimens.itemSpacing).align(Alignment.CenterVertically)
              .testTag("lblOcppStatus"))
        }
        LabelAtom(stringResource(model.description), style = LabelStyle.Small, color =
            TextPrimaryMuted, modifier =
            Modifier.padding(top = Dimens.innerPadding).testTag("lblOcppStatusDetails"))
      }
    }
  }
}
