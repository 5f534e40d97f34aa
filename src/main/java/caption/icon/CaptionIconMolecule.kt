/*
 * Draws a caption row of icons and a label, picking one of three layouts from the CaptionModel
 * variant. CaptionIconMolecule adds outer padding and a test tag, then dispatches to the single,
 * coupled or progress style. Each style draws its icons through IconAtom, adds a spacer, and ends
 * with CaptionLabelAtom, which fixes the caption label style.
 */
package caption.icon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.icon.IconAtom
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom

@Composable
fun CaptionIconMolecule(model: CaptionModel, modifier: Modifier = Modifier) {

  // Bottom padding uses spacingBottom while the other sides use spacingMedium; the tag lets UI
  // tests find the row.
  Row(
    modifier = modifier
      .wrapContentWidth()
      .padding(horizontal = Dimens.spacingMedium)
      .padding(top = Dimens.spacingMedium, bottom = Dimens.spacingBottom)
      .testTag(tag = "captionIcon"),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Each CaptionModel subclass maps to one private style; a new subclass needs its own branch
    // here.
    when (model) {
      is CaptionModel.CaptionSingleModel -> CaptionIconSingleStyle(model = model.item)
      is CaptionModel.CaptionCoupledModel -> CaptionIconCoupledStyle(
        startModel = model.startItem,
        endModel = model.endItem,
      )

      is CaptionModel.CaptionProgressModel -> CaptionIconProgressStyle(model = model.item)
    }
  }
}

@Composable
private fun CaptionIconCoupledStyle(
  startModel: CaptionSingleIconModel,
  endModel: CaptionSingleIconModel,
) {
  Row(
    horizontalArrangement = Arrangement.Start,
  ) {
    // The start icon stacks above the end icon, and both share one label.
    Column {
      IconAtom(
        iconRes = startModel.iconResource,
        color = startModel.iconColor,
      )
      IconAtom(
        iconRes = endModel.iconResource,
        color = endModel.iconColor,
      )
    }
    Spacer(modifier = Modifier.width(Dimens.spacingSmall))
    // The texts join with " + ", so "A" and "B" show "A + B"; only startModel's textColor and
    // isTextScaled apply.
    CaptionLabelAtom(
      text = "${startModel.text} + ${endModel.text}",
      color = startModel.textColor,
      isTextScaled = startModel.isTextScaled,
    )
  }
}

@Composable
private fun CaptionIconProgressStyle(model: CaptionProgressIconModel) {
  Row(
    horizontalArrangement = Arrangement.Start,
  ) {
    // The progress icon, if any, is drawn on top of the background icon
    Box(contentAlignment = Alignment.Center) {
      IconAtom(
        iconRes = model.backgroundResource,
        color = model.backgroundColor,
      )
      // When progressResource is null, only the background icon shows and progressColor goes
      // unused.
      model.progressResource?.let {
        IconAtom(
          iconRes = it,
          color = model.progressColor,
        )
      }
    }
    Spacer(modifier = Modifier.width(Dimens.spacingSmall))
    CaptionLabelAtom(
      text = model.text,
      color = model.textColor,
      isTextScaled = model.isTextScaled,
    )
  }
}

@Composable
private fun CaptionIconSingleStyle(model: CaptionSingleIconModel) {
  Row(
    horizontalArrangement = Arrangement.Start,
  ) {
    Column {
      IconAtom(
        iconRes = model.iconResource,
        color = model.iconColor,
      )
    }
    // Here iconSize sets only the gap, not the icon: SMALL maps to spacingSmall and MEDIUM to
    // spacingMedium.
    Spacer(modifier = Modifier.width(model.iconSize.dimension()))
    CaptionLabelAtom(
      text = model.text,
      color = model.textColor,
      isTextScaled = model.isTextScaled,
    )
  }
}

/**
 * isTextScaled is passed on as softWrap; all three callers pass it explicitly, so the true default
 * is unused here.
 */
@Composable
private fun CaptionLabelAtom(
  text: String,
  color: StateColor,
  isTextScaled: Boolean = true,
) {
  labelAtom(
    text = text,
    style = LabelStyle.Caption,
    color = color,
    softWrap = isTextScaled,
  )
}

/**
 * The when is an expression, so a new IconSize value fails to compile until it is mapped here.
 */
private fun IconSize.dimension() = when (this) {
  IconSize.SMALL -> Dimens.spacingSmall
  IconSize.MEDIUM -> Dimens.spacingMedium
}
